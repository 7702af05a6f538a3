package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: opening the app on a three-day streak shows "New Streak Achievement!", whose Long option shares the streak picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareStreakJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void streakAchievementSharesItsPicture() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        assertTrue(firstRunWithTheme(device, screen, "Forest").contains("Form name=BujoForm"));
        device.step("pause");
        // moods today and the two days before
        int now = DateUtils.getTimestamp(new Date());
        for (int day = 0; day < 3; day++) {
            new SettingsDatabase().execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                    + " VALUES (1, ?, ?, ?, ?, -1, ?)", now - day * 86400, 3, "mood" + day, 3.0, now);
        }

        // The app keeps its state in statics for as long as its process lives, so the next start is a process of its own.
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getRoot().getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Reader out = new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8);
        Writer in = new OutputStreamWriter(second.getOutputStream(), StandardCharsets.UTF_8);
        String achievement = next(out);
        assertTrue(achievement, achievement.contains("New Streak Achievement!") && achievement.contains("Ann! You've been keeping track of your moods for 3 days straight")
                && achievement.contains("Label \"3 Days\""));

        in.write("tap " + index(achievement, "Label \"Long\"") + "\nquit\n");
        in.flush();
        String shared = next(out);
        assertTrue(second.waitFor(120, TimeUnit.SECONDS));
        assertTrue(shared, shared.startsWith("share text \"null\" file " + new File(home.getRoot(), "screenshot.png").getPath() + " image/png\n"));
        assertTrue(new File(home.getRoot(), "screenshot.png").length() > 0);
    }

    /** The next screen the device prints, up to its prompt. */
    private static String next(Reader out) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        return text.toString();
    }
}
