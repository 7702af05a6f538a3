/*
 * Checks that a reminder notification, after a first run that set the theme, lands on the mood
 * selection form with its greeting. The daily reminder flag is written straight into the settings
 * database rather than through the screens.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: with the daily reminder on, opening the app from it shows the mood entry screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderOpensMoodEntryJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void dailyReminderOpensTheMoodScreen() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        firstRunWithTheme(device, device.start(null), "Forest");
        // the daily reminder on, as the first mood screen's "Let's go!" leaves it (DailyReminderPromptJobTest)
        new SettingsDatabase().putDouble("NotificationsEnabled", 1);

        // The notify command hands the device a notification under the tag HabitNotifications
        // declares, and returns the screen it opens.
        String screen = device.step("notify " + HabitNotifications.NOTIFICATION_TAG);
        assertTrue(screen, screen.contains("Form name=MoodSelectionForm") && screen.contains("How are you doing today?"));
        assertTrue(screen, screen.contains("Hi Ann,"));
    }
}
