package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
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

/** Job: with the daily reminder on (its user registered with the server), opening the app from it shows the mood entry screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderOpensMoodEntryJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void dailyReminderOpensTheMoodScreen() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        screen = firstRunWithTheme(device, screen, "Forest");
        // calendar (first button of the bottom bar), its first-use settings, then a mood for today
        screen = device.step("tap " + index(screen, "Label \"[icon]\"", index(screen, "Label \"Good\"")));
        screen = device.step("tap " + index(screen, "Button \"Ok\""));
        screen = device.step("tap " + index(screen, "Button \" + Mood \""));
        device.step("tap " + index(screen, "Button \"Let's go!\""));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(1, settings.getInt("NotificationsEnabled"));
        // the notification user's id is the replacement server's answer for this device's push key
        String users = new String(Files.readAllBytes(home.getRoot().toPath().resolve("server/users.json")), StandardCharsets.UTF_8);
        assertTrue(users, users.contains("{\"" + NotificationManager.getPushId() + "\":{\"userID\":" + settings.getInt("RemoteUserID") + ","));
        assertTrue(settings.getInt("RemoteUserID") > 0);

        screen = device.step("back");
        assertTrue(screen, screen.contains("Form name=BujoForm"));
        screen = device.step("notify " + HabitNotifications.NOTIFICATION_TAG);
        assertTrue(screen, screen.contains("Form name=MoodSelectionForm") && screen.contains("How are you doing today?"));
        assertTrue(screen, screen.contains("Hi Ann,"));
    }
}
