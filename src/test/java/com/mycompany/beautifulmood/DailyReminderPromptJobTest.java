/*
 * Starts the app fresh, picks the Forest theme and goes to the calendar. NotificationsEnabled must
 * still be -1 there, the state before the user has been asked. Opening the mood screen must show
 * the reminder request with its default 8:00 P.M. time. Let's go! must keep the mood screen,
 * remove the request, store notifications on at 1200 minutes and store a positive remote user id.
 * The last check reads the server's users.json and expects an entry keyed by the device's push id
 * with that user id and a GMT time.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the first mood screen asks to allow the daily reminder; "Let's go!" turns it on and registers with the server. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderPromptJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void firstMoodScreenAsksForTheReminder() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        screen = firstRunWithTheme(device, screen, "Forest");
        assertTrue(screen, screen.contains("Form name=BujoForm"));
        screen = calendar(device, screen);
        // Checked before the mood screen opens, so -1 is the unanswered state in which the request
        // is shown.
        assertEquals(-1, new SettingsDatabase().getInt("NotificationsEnabled"));

        screen = device.step("tap " + index(screen, "Button \" + Mood \""));
        // Each expected text is also the assertion message, so a failure names the missing text.
        for (String shown : new String[] {"Form name=MoodSelectionForm", "How are you doing today?", "Please allow notifications",
                "Enable Notifications", "Send at", "8:00 P.M.", "Let's go!"}) {
            assertTrue(shown, screen.contains(shown));
        }
        screen = device.step("tap " + index(screen, "Button \"Let's go!\""));
        assertTrue(screen, screen.contains("Form name=MoodSelectionForm"));
        // The request is shown only until answered: after the tap, the form is the same but the
        // button is gone.
        assertFalse(screen, screen.contains("Let's go!"));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(1, settings.getInt("NotificationsEnabled"));
        // The time is stored as minutes after midnight: 20 * 60 = 1200 for 8 P.M.
        assertEquals(20 * 60, settings.getInt("NotificationsTime"));
        // the user id is the replacement server's answer for this device's push key; the server keeps the reminder time sent
        assertTrue(settings.getInt("RemoteUserID") > 0);
        String users = serverFile(home.getRoot(), "users.json");
        // The match runs on the raw JSON text, so the push id must be the first key of its object
        // and userID its first field.
        assertTrue(users, users.contains("{\"" + NotificationManager.getPushId() + "\":{\"userID\":" + settings.getInt("RemoteUserID") + ",")
                && users.contains("notificationTimeGMT"));
    }
}
