/*
 * Builds a three-day streak, then restarts the app so that start-up itself announces the streak
 * achievement. A first run with the Forest theme reaches the month form, and a pause ends that
 * session. Moods are then written directly for today and the two prior days. Screens.newStart runs
 * the next start and hands the achievement screen to the lambda, which checks it and answers with
 * the tap on Long. The returned screen must begin with the shared picture's request, and the
 * picture file must not be empty.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.Date;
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
        // The pause ends the first session before the moods are stored, so only the next start can
        // react to them.
        device.step("pause");
        // moods today and the two days before
        int now = DateUtils.getTimestamp(new Date());
        for (int day = 0; day < 3; day++) {
            // Subtracting 86400 seconds per step gives the same time of day on today, yesterday
            // and the day before.
            enterMood(now - day * 86400, 3, 3.0);
        }

        // The app keeps its state in statics for as long as its process lives, so the next start is a process of its own.
        String shared = Screens.newStart(home.getRoot(), achievement -> {
            assertTrue(achievement, achievement.contains("New Streak Achievement!") && achievement.contains("Ann! You've been keeping track of your moods for 3 days straight")
                    && achievement.contains("Label \"3 Days\""));
            // The lambda's return value is the step command that newStart runs next, and the
            // screen it produces comes back as shared.
            return "tap " + index(achievement, "Label \"Long\"");
        });
        assertTrue(shared, shared.startsWith("share text \"null\" file " + new File(home.getRoot(), "screenshot.png").getPath() + " image/png\n"));
        // A length above zero shows the share wrote actual image bytes, not just an empty file.
        assertTrue(new File(home.getRoot(), "screenshot.png").length() > 0);
    }
}
