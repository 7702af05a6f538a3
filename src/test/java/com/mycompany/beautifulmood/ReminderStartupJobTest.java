/*
 * Checks what a fresh start of the app schedules from stored settings. After one first run the
 * device is paused, then the Notifications card's values and a habit are written directly.
 * newStart then launches again on the same home folder and returns the scheduled notifications as
 * text. localHabitNotifications.txt in that folder keeps the scheduled habit ids. The server's
 * users.json must still tie the device's push key to the first user. Switching the daily flag off
 * and starting again must drop the daily reminder while keeping the habit's.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.newStart;
import static com.mycompany.beautifulmood.Screens.nextTime;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static com.mycompany.beautifulmood.Screens.storeHabit;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: each start schedules on the phone the daily reminder and the habit reminders that Settings left on, as the same notification user. */
@RunWith(RobolectricTestRunner.class)
public class ReminderStartupJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void startSchedulesLocalReminders() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        assertTrue(firstRunWithTheme(device, device.start(null), "Forest").contains("Form name=BujoForm"));
        device.step("pause");

        // what the Notifications card stores with local reminders on at 8:30 A.M., and a daily habit at 9 P.M.
        SettingsDatabase settings = new SettingsDatabase();
        settings.putDouble("NotificationsEnabled", 1);
        settings.putDouble("enableLocalNotifications", 1);
        // Stored as minutes after midnight: 8*60+30 = 510 for 8:30 A.M.
        settings.putDouble("NotificationsTime", 8 * 60 + 30);
        // 21 * 60 = 1260 is 9 P.M., in the same minutes-after-midnight form.
        storeHabit("Walk", 1, -1, 21 * 60, 1);

        String start = newStart(home.getRoot());
        // nextTime gives the next occurrence of that hour and minute as the start prints it. The
        // trailing newline stops the match at the end of the time.
        assertTrue(start, start.contains("notification daily-BM-notification \"How are you doing?\" at " + nextTime(8, 30) + "\n"));
        assertTrue(start, start.contains("notification habits-1-0 \"Walk\" at " + nextTime(21, 0) + "\n"));
        String kept = new String(Files.readAllBytes(home.getRoot().toPath().resolve("localHabitNotifications.txt")), StandardCharsets.UTF_8);
        // The file must hold exactly one habit id followed by a semicolon, so the daily reminder
        // is not kept there.
        assertTrue(kept, kept.equals("habits-1-0;"));
        // the phone keeps its push key: the new start's notification user is the first start's
        String users = serverFile(home.getRoot(), "users.json");
        // No userID 2 in users.json means the second start registered no new user.
        assertTrue(users, users.contains("\"deviceID\":\"" + b.a.l.w.e("push_key", "") + "\"") && !users.contains("\"userID\":2"));

        // with Daily Notifications switched off, the next start schedules only the habit's reminder
        settings.putDouble("NotificationsEnabled", 0);
        start = newStart(home.getRoot());
        assertTrue(start, !start.contains("daily-BM-notification") && start.contains("notification habits-1-0 \"Walk\" at " + nextTime(21, 0) + "\n"));
    }
}
