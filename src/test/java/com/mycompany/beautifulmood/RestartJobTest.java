/*
 * Drives a first run in a device inside this JVM and checks that pause and then resume print the
 * same month screen. It then starts a second process on the same app.home folder and expects that
 * start to open straight on the month screen, with no welcome or theme chooser. The app.home
 * property is set before the Device is built so that both runs share one data folder.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.newStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after the first run, pause and resume show the month screen again, and a new start on the same data folder opens it. */
@RunWith(RobolectricTestRunner.class)
public class RestartJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void monthScreenAfterResumeAndRestart() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        String month = firstRunWithTheme(device, screen, "Sea Shells");
        assertTrue(month, month.contains("Form name=BujoForm"));

        device.step("pause");
        // Resume must reprint exactly the same screen text, not merely the same form.
        assertEquals(month, device.step("resume"));
        device.step("pause");

        // The app keeps its state in statics for as long as its process lives, so the new start is a process of its own.
        String restarted = newStart(home.getRoot());
        assertTrue(restarted, restarted.contains("Form name=BujoForm") && restarted.contains("Label \"Good\""));
        assertFalse(restarted, restarted.contains("Hello there!") || restarted.contains("Select Theme"));
    }
}
