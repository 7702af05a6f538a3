/*
 * Runs first-run setup and checks the month screen's welcome tip, which closing the tips records
 * as seen. Moods are then written straight to the database and the month screen is reopened
 * through the calendar's eye button. Nine entries give no rating prompt; a tenth brings it up and
 * marks it as seen. Finally the stored What's New id is set lower and the app starts in a new
 * process, which must show What's New and neither the rating prompt nor the welcome again.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.eye;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the month screen's one-time welcome, the rating prompt once ten entries span two weeks, and What's New for an older version's user. */
@RunWith(RobolectricTestRunner.class)
public class MonthPromptsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void welcomeRatingAndWhatsNew() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        assertTrue(month, month.contains("Welcome to the main display screen!"));
        // Closing the tips is what sets the seen flag checked on the next line.
        month = closeTips(device, month);
        SettingsDatabase db = new SettingsDatabase();
        assertEquals(1, db.getInt("HasSeenUseActivityColorsInBujoScreenPopUp"));

        // nine entries over three weeks are not enough
        int now = (int) (System.currentTimeMillis() / 1000);
        // Days 20 down to 12 before now: nine entries, one day (86400 seconds) apart.
        for (int day = 20; day > 11; day--) {
            enterMood(now - day * 86400, 4, 8);
        }
        // Reopening the month screen through the calendar's eye button runs the prompt checks
        // again.
        month = device.step("tap " + eye(calendar(device, month)));
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Rate Us"));

        // the tenth shows the rating prompt
        enterMood(now - 11 * 86400, 4, 8);
        String rating = device.step("tap " + eye(calendar(device, month)));
        // The rating slider starts at 0 on a 0 to 10 range.
        assertTrue(rating, rating.contains("Rate Us") && rating.contains("Slider \"0 (0..10)\""));
        assertEquals(1, db.getInt("UserHasSeenRatingScreen"));
        // The first device is paused before the separate start below.
        device.step("pause");

        // a user of a version before What's New number 11; the app keeps its state in statics, so the new start is a process of its own
        db.putString("WhatsNewID", "10");
        String restarted = Screens.newStart(home.getRoot());
        assertTrue(restarted, restarted.contains("Form name=BujoForm") && restarted.contains("What's New In Beautiful Mood?")
                && restarted.contains("Button \"Ok, Awesome!\""));
        // The rating prompt and the welcome were already marked seen, so they stay hidden after
        // the restart.
        assertFalse(restarted, restarted.contains("Rate Us") || restarted.contains("Welcome to the main display screen!"));
    }
}
