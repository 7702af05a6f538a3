/*
 * Opens the Display settings card and reads the colour of the premium card's log-in link,
 * expecting the light palette's teal. Tapping Dark Mode must only ask for confirmation, leaving
 * DarkMode at "0". Yes must return to a rebuilt SettingsForm with the switch selected, store "1",
 * and draw the same link in the dark palette's teal. Comparing against new ColorTheme instances
 * ties the check to the palette values rather than fixed numbers.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the confirmation's Yes stores DarkMode and rebuilds the settings in the dark colours. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void darkMode() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        int toggle = index(card, "Label \"Dark Mode\"") + 2;
        SettingsDatabase settings = new SettingsDatabase();
        // the premium card's log-in link is drawn in the palette's teal
        String[] colour = new String[1];
        // The colour is read inside runAndWait and compared only after the call returns. Both
        // sides are compared as strings of the same int.
        b.a.w.t.e0().runAndWait(() -> colour[0] = Integer.toString(shown(b.a.w.i.h(), "Log In To Existing Account").K0().fgColor));
        assertEquals(Integer.toString(new ColorTheme(false).tealColor), colour[0]);

        String dialog = device.step("tap " + toggle);
        assertTrue(dialog, dialog.contains("Are you sure that you want to enable Dark Mode?") && dialog.contains("Remove Light Images"));
        // The dialog alone changes nothing; the setting stays "0" until Yes is tapped.
        assertEquals("0", settings.getSetting("DarkMode"));
        card = device.step("tap " + index(dialog, "Button \"Yes\""));
        assertTrue(card, card.contains("Form name=SettingsForm") && !card.contains("Are you sure") && !card.contains("Could not enable dark mode"));
        assertTrue(card, line(card, index(card, "Label \"Dark Mode\"") + 2).endsWith("name=isSelectedLabel"));
        assertEquals("1", settings.getSetting("DarkMode"));
        // The colour is read again after the rebuild; the same link must now use the dark palette.
        b.a.w.t.e0().runAndWait(() -> colour[0] = Integer.toString(shown(b.a.w.i.h(), "Log In To Existing Account").K0().fgColor));
        assertEquals(Integer.toString(new ColorTheme(true).tealColor), colour[0]);
    }
}
