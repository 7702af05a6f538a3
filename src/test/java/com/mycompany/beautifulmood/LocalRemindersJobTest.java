/*
 * Turns on daily notifications and then local reminders, checking the reminders scheduled on the
 * device, the localHabitNotifications.txt file, the settings and the server's users.json. Enabling
 * local reminders first fails while the server is stopped and leaves everything off. A second
 * attempt schedules the daily reminder and one reminder for each habit that has a reminder time.
 * Moving the daily time reschedules it on the phone. Turning local reminders off cancels them all
 * and hands the daily time and the habits with reminders to the server.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.chooseTime;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.nextTime;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static com.mycompany.beautifulmood.Screens.storeHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: local reminders schedule the daily reminder, also at a new reminder time, and each habit's with a reminder; off cancels them. */
@RunWith(RobolectricTestRunner.class)
public class LocalRemindersJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void localReminders() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Notifications");
        // The Daily Notifications toggle sits two entries after its label.
        card = device.step("tap " + (index(card, "Label \"Daily Notifications\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        // a daily habit and one every third day with reminders, one without
        String[][] habits = {{"Walk", "540", "1"}, {"Read", "1080", "3"}, {"Stretch", "-1", "1"}};
        // The fourth argument is minutes after midnight, -1 for none, so 540 is 9:00 and 1080 is
        // 18:00; the fifth is the number of days between repeats.
        for (String[] habit : habits) storeHabit(habit[0], 1, -1, Integer.parseInt(habit[1]), Integer.parseInt(habit[2]));
        // Position of the Enable locally toggle, reused for every tap and check below.
        int local = index(card, "Label \"Enable locally\"") + 2;

        // The server is started again right after the refused tap, so the later steps can reach
        // it.
        server.Servers.stop();
        String offline = device.step("tap " + local);
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't enable local notifications, please ensure you are connected to the internet and try again"));
        // After the failure the toggle stays unselected.
        assertTrue(offline, line(offline, local).endsWith("name=notSelectedLabel"));
        assertEquals(0, settings.getInt("enableLocalNotifications"));
        // the notice about reopening after a reboot, and the error
        offline = device.step("tap " + last(offline, "Button \"Got it!\""));
        // last picks the topmost Got it! button, so the first tap closes the notice and the second
        // closes the error.
        offline = device.step("tap " + last(offline, "Button \"Got it!\""));

        String on = device.step("tap " + local);
        // The daily reminder defaults to 20:00, at its next occurrence as computed by nextTime.
        assertTrue(on, on.contains("notification daily-BM-notification \"How are you doing?\" at " + nextTime(20, 0) + "\n"));
        assertTrue(on, on.contains("notification habits-1-0 \"Walk\" at " + nextTime(9, 0) + "\n") && on.contains("notification habits-2-0 \"Read\""));
        String file = new String(Files.readAllBytes(home.getRoot().toPath().resolve("localHabitNotifications.txt")), StandardCharsets.UTF_8);
        // the daily habit repeats from one reminder; the other gets one each third day, at most 15
        assertTrue(file, file.startsWith("habits-1-0;habits-2-0;habits-2-1;") && !file.contains("habits-1-1;") && !file.contains("habits-3-")
                && file.split(";").length <= 16);
        // The flag is stored only once enabling succeeds.
        assertEquals(1, settings.getInt("enableLocalNotifications"));
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"localNotifications\":1"));

        // with local reminders, a new reminder time is scheduled on the phone
        String moved = chooseTime(device, on, "08:00 PM", "06", "45", "A.M.");
        // The new time, 6:45 A.M., replaces the 20:00 reminder.
        assertTrue(moved, moved.contains("notification daily-BM-notification \"How are you doing?\" at " + nextTime(6, 45) + "\n"));
        // Stored as minutes after midnight: 6 * 60 + 45 = 405.
        assertEquals(6 * 60 + 45, settings.getInt("NotificationsTime"));

        String off = device.step("tap " + local);
        // Turning the toggle off raises no error message.
        assertTrue(off, line(off, local).endsWith("name=notSelectedLabel") && !off.contains("Couldn't"));
        // The notifications list reached through b.a.w.t.e0() is empty, so every scheduled
        // reminder was cancelled.
        assertTrue(b.a.w.t.e0().notifications.toString(), b.a.w.t.e0().notifications.isEmpty());
        // The server's time is 405 minus the GMT offset, wrapped into one day: an offset of 60
        // gives 345, and an offset of -600 gives floorMod(1005, 1440) = 1005.
        assertEquals(0, settings.getInt("enableLocalNotifications"));
        // the server takes over: the daily time and each habit with a reminder
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"notificationTimeGMT\":" + Math.floorMod(6 * 60 + 45 - DateUtils.calculateGmtOffset(), 24 * 60) + ",")
                && serverFile(home.getRoot(), "users.json").contains("\"localNotifications\":0"));
        // Only Walk and Read have reminders, so only they get a server id.
        assertEquals(2, settings.queryInt("SELECT COUNT(*) FROM Habits WHERE RemoteID > 0"));
        // Stretch has no reminder and keeps the RemoteID of -1.
        assertEquals("-1", settings.queryRows("SELECT RemoteID FROM Habits WHERE HabitName = ?", "Stretch").get(0)[0]);
    }
}
