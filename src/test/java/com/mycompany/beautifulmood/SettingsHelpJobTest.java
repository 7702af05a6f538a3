/*
 * After a Forest first run, opens Settings and taps the info button beside its heading. It checks
 * that the dialog explains the cards and shows the version row and a Contact Us button. Tapping
 * Contact Us must print a mail command whose subject carries the reminder-server user id, which is
 * -1 for a user not yet registered.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openSettings;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the settings header's info button explains each card, and "Contact Us" writes to support. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void infoDialogAndContactMail() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String settings = openSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        assertTrue(settings, settings.contains("Form name=SettingsForm"));
        // the info button sits beside the heading
        String info = device.step("tap " + (index(settings, "Label \"Settings\"") + 1));
        // Each text is asserted on its own, so a failure names exactly the piece that is missing.
        for (String shown : new String[] {"Settings Info", "Set up daily reminders to enter your mood.", "Date and time settings.",
                "Label \"Version\"", "Label \"126\"", "Button \"Contact Us\""}) {
            assertTrue(shown, info.contains(shown));
        }
        String mailed = device.step("tap " + index(info, "Button \"Contact Us\""));
        // a new user has no id from the reminder server yet
        assertTrue(mailed, mailed.startsWith("mail to support@mail.example subject \"In App Message (-1)\"\n"));
    }
}
