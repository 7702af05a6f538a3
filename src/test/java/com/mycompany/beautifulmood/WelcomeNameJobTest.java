/*
 * Runs the welcome screen's name step on the text Device from a fresh home folder. Next with an
 * empty field shows the Name must be entered dialog over the greeting, and dismissing it leaves
 * the Name setting empty. Typing Ann into the field then opens ThemeChooserForm, greeting Ann, and
 * stores the name.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: on the welcome screen Next with no name asks for one; a name is stored and the first-run theme chooser opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeNameJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void nameIsNeededThenStored() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        // the Next button is the round icon drawn last before the footer
        String asked = device.step("tap " + index(screen, "Label \"[icon]\" uiid=Container"));
        assertTrue(asked, asked.contains("Name must be entered") && asked.contains("Hello there!"));
        screen = device.step("tap " + index(asked, "Button \"Got it!\""));
        assertTrue(screen, screen.contains("Hello there!") && !screen.contains("Name must be entered"));
        // A new SettingsDatabase reads back what the app has stored at this point.
        assertEquals("", new SettingsDatabase().getSetting("Name"));

        // The type step alone leads to the theme chooser, with no second tap on Next.
        String chooser = device.step("type " + index(screen, "TextField \"(Enter your first name)\"") + " Ann");
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Hello Ann!"));
        assertEquals("Ann", new SettingsDatabase().getSetting("Name"));
    }
}
