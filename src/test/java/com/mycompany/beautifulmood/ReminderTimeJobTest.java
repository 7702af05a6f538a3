/*
 * Moves the daily reminder time through the Notifications card and checks both the local setting
 * and the server's copy. A successful change stores minutes after midnight in NotificationsTime
 * and sends the time, converted to GMT minutes, for the user's RemoteUserID. With the test servers
 * stopped, the change fails with a message and both values stay as they were. The servers are
 * started again right after the offline attempt, so the later reads of users.json find them
 * running.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.chooseTime;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a new time is sent to the server; offline the old time comes back with the code's message. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTimeJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void reminderTimeMoves() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Notifications");
        // Taps the line two below the Daily Notifications label. After this, chooseTime can find
        // the time button showing 08:00 PM.
        card = device.step("tap " + (index(card, "Label \"Daily Notifications\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        int user = settings.getInt("RemoteUserID");

        card = chooseTime(device, card, "08:00 PM", "07", "30", "A.M.");
        assertTrue(card, card.contains("Button \"07:30 AM\"") && !card.contains("Couldn't"));
        assertEquals(7 * 60 + 30, settings.getInt("NotificationsTime"));
        // floorMod keeps the result in 0..1439 even when the subtraction goes negative. For
        // example, with an offset of 600, 450-600 = -150 wraps to 1290.
        int gmt = Math.floorMod(7 * 60 + 30 - DateUtils.calculateGmtOffset(), 24 * 60);
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"userID\":" + user + ",\"notificationTimeGMT\":" + gmt + ","));

        server.Servers.stop();
        String offline = chooseTime(device, card, "07:30 AM", "09", "15", "P.M.");
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't change notification time, please ensure you are connected to the internet and try again"));
        // The old 450 stays stored after the failed change, and the server still holds the earlier
        // GMT minute.
        assertEquals(7 * 60 + 30, settings.getInt("NotificationsTime"));
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"notificationTimeGMT\":" + gmt + ","));
    }
}
