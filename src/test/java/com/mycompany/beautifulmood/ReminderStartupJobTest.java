package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job (G3): each start schedules on the phone the daily reminder and the habit reminders that Settings left on. */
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
        settings.putDouble("NotificationsTime", 8 * 60 + 30);
        settings.execute("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", "Walk", 1, -1, DateUtils.computeTimestamp(new Date(), false), -1, 21 * 60, 1, -1);
        settings.execute("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES (?, ?, ?)", 1, 1, 0);

        // The app keeps its state in statics for as long as its process lives, so the new start is a process of its own.
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getRoot().getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Reader out = new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8);
        Writer in = new OutputStreamWriter(second.getOutputStream(), StandardCharsets.UTF_8);
        String start = next(out);
        in.write("quit\n");
        in.flush();
        assertTrue(second.waitFor(120, TimeUnit.SECONDS));
        assertTrue(start, start.contains("notification daily-BM-notification \"How are you doing?\" at " + next(8, 30) + "\n"));
        assertTrue(start, start.contains("notification habits-1-0 \"Walk\" at " + next(21, 0) + "\n"));
        String kept = new String(Files.readAllBytes(home.getRoot().toPath().resolve("localHabitNotifications.txt")), StandardCharsets.UTF_8);
        assertTrue(kept, kept.equals("habits-1-0;"));
    }

    /** The next screen the device prints, up to its prompt. */
    private static String next(Reader out) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        return text.toString();
    }

    /** The next time of day at hour:minute, as the device prints it. */
    private static String next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(Calendar.DATE, 1);
        return at.getTime().toString();
    }
}
