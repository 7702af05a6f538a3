package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs J2-J4 and G3: the Notifications card turns the daily reminder on and off, moves its time and keeps it on the phone. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private Device device;

    private String notificationsCard() throws InterruptedException {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        device = new Device();
        String settings = openSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // the card's header ends with its open button
        return device.step("tap " + (index(settings, "Label \"Notifications\"") + 2));
    }

    private String users() throws Exception {
        return new String(Files.readAllBytes(home.getRoot().toPath().resolve("server/users.json")), StandardCharsets.UTF_8);
    }

    /** J2: offline the switch stays off with the code's message; online it registers with the server, and off tells it. */
    @Test
    public void dailyReminderOnAndOff() throws Exception {
        String card = notificationsCard();
        int toggle = index(card, "Label \"Daily Notifications\"") + 2;
        SettingsDatabase settings = new SettingsDatabase();

        server.Servers.stop();
        String offline = device.step("tap " + toggle);
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't enable notifications, please ensure you are connected to the internet and try again"));
        assertTrue(offline, line(offline, toggle).endsWith("name=notSelectedLabel"));
        assertEquals(0, settings.getInt("NotificationsEnabled"));

        String on = device.step("tap " + toggle);
        on = device.step("tap " + index(on, "Button \"Got it!\""));
        assertTrue(on, line(on, toggle).endsWith("name=isSelectedLabel") && !on.contains("Couldn't"));
        assertEquals(1, settings.getInt("NotificationsEnabled"));
        int user = settings.getInt("RemoteUserID");
        assertTrue(user > 0);
        // the server keeps 8 P.M. in GMT
        int gmt = Math.floorMod(20 * 60 - DateUtils.calculateGmtOffset(), 24 * 60);
        assertTrue(users(), users().contains("\"userID\":" + user + ",\"notificationTimeGMT\":" + gmt + ","));

        String off = device.step("tap " + toggle);
        assertTrue(off, line(off, toggle).endsWith("name=notSelectedLabel") && !off.contains("Couldn't"));
        assertEquals(0, settings.getInt("NotificationsEnabled"));
        assertTrue(users(), users().contains("\"userID\":" + user + ",\"notificationTimeGMT\":-1,"));
    }

    /** Picks a time in the "Select Time" dialog opened from the button showing the current one. */
    private String chooseTime(String card, String current, String hour, String minute, String half) throws InterruptedException {
        String picker = device.step("tap " + index(card, "Button \"" + current + "\""));
        picker = device.step("tap " + index(picker, "Button \"   " + hour + "   \"", index(picker, "Label \"Hour\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + minute + "   \"", index(picker, "Label \"Minute\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + half + "   \""));
        return device.step("tap " + index(picker, "Button \"Ok\""));
    }

    /** J3: a new time is sent to the server; offline the old time comes back with the code's message. */
    @Test
    public void reminderTimeMoves() throws Exception {
        String card = notificationsCard();
        card = device.step("tap " + (index(card, "Label \"Daily Notifications\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        int user = settings.getInt("RemoteUserID");

        card = chooseTime(card, "08:00 PM", "07", "30", "A.M.");
        assertTrue(card, card.contains("Button \"07:30 AM\"") && !card.contains("Couldn't"));
        assertEquals(7 * 60 + 30, settings.getInt("NotificationsTime"));
        int gmt = Math.floorMod(7 * 60 + 30 - DateUtils.calculateGmtOffset(), 24 * 60);
        assertTrue(users(), users().contains("\"userID\":" + user + ",\"notificationTimeGMT\":" + gmt + ","));

        server.Servers.stop();
        String offline = chooseTime(card, "07:30 AM", "09", "15", "P.M.");
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't change notification time, please ensure you are connected to the internet and try again"));
        assertEquals(7 * 60 + 30, settings.getInt("NotificationsTime"));
        assertTrue(users(), users().contains("\"notificationTimeGMT\":" + gmt + ","));
    }

    /** J4 (and J3's local branch): local reminders schedule the daily reminder and each habit's with a reminder; off cancels them. */
    @Test
    public void localReminders() throws Exception {
        String card = notificationsCard();
        card = device.step("tap " + (index(card, "Label \"Daily Notifications\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        int today = DateUtils.computeTimestamp(new Date(), false);
        // a daily habit and one every third day with reminders, one without
        String[][] habits = {{"Walk", "540", "1"}, {"Read", "1080", "3"}, {"Stretch", "-1", "1"}};
        for (String[] habit : habits) {
            settings.execute("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", habit[0], 1, -1, today, -1, Integer.parseInt(habit[1]), 1, -1);
            settings.execute("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES (?, ?, ?)",
                    settings.queryInt("SELECT MAX(HabitID) FROM Habits"), Integer.parseInt(habit[2]), 0);
        }
        int local = index(card, "Label \"Enable locally\"") + 2;

        server.Servers.stop();
        String offline = device.step("tap " + local);
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't enable local notifications, please ensure you are connected to the internet and try again"));
        assertTrue(offline, line(offline, local).endsWith("name=notSelectedLabel"));
        assertEquals(0, settings.getInt("enableLocalNotifications"));
        // the notice about reopening after a reboot, and the error
        offline = device.step("tap " + last(offline, "Button \"Got it!\""));
        offline = device.step("tap " + last(offline, "Button \"Got it!\""));

        String on = device.step("tap " + local);
        assertTrue(on, on.contains("notification daily-BM-notification \"How are you doing?\" at " + next(20, 0) + "\n"));
        assertTrue(on, on.contains("notification habits-1-0 \"Walk\" at " + next(9, 0) + "\n") && on.contains("notification habits-2-0 \"Read\""));
        String file = new String(Files.readAllBytes(home.getRoot().toPath().resolve("localHabitNotifications.txt")), StandardCharsets.UTF_8);
        // the daily habit repeats from one reminder; the other gets one each third day, at most 15
        assertTrue(file, file.startsWith("habits-1-0;habits-2-0;habits-2-1;") && !file.contains("habits-1-1;") && !file.contains("habits-3-")
                && file.split(";").length <= 16);
        assertEquals(1, settings.getInt("enableLocalNotifications"));
        assertTrue(users(), users().contains("\"localNotifications\":1"));

        // J3 with local reminders: the new time is scheduled on the phone
        String moved = chooseTime(on, "08:00 PM", "06", "45", "A.M.");
        assertTrue(moved, moved.contains("notification daily-BM-notification \"How are you doing?\" at " + next(6, 45) + "\n"));
        assertEquals(6 * 60 + 45, settings.getInt("NotificationsTime"));

        String off = device.step("tap " + local);
        assertTrue(off, line(off, local).endsWith("name=notSelectedLabel") && !off.contains("Couldn't"));
        assertTrue(b.a.w.t.e0().notifications.toString(), b.a.w.t.e0().notifications.isEmpty());
        assertEquals(0, settings.getInt("enableLocalNotifications"));
        // the server takes over: the daily time and each habit with a reminder
        assertTrue(users(), users().contains("\"notificationTimeGMT\":" + Math.floorMod(6 * 60 + 45 - DateUtils.calculateGmtOffset(), 24 * 60) + ",")
                && users().contains("\"localNotifications\":0"));
        assertEquals(2, settings.queryInt("SELECT COUNT(*) FROM Habits WHERE RemoteID > 0"));
        assertEquals("-1", settings.queryRows("SELECT RemoteID FROM Habits WHERE HabitName = ?", "Stretch").get(0)[0]);
    }

    /** The next time of day at hour:minute, as the device prints it. */
    private static String next(int hour, int minute) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, minute);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(java.util.Calendar.DATE, 1);
        return at.getTime().toString();
    }
}
