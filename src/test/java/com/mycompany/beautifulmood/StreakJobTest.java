/*
 * Checks the streak milestone reached by saving today's mood through the screens, after moods for
 * the two previous days were written directly. The month screen returned by the save must show the
 * achievement text, the three-day label, the Long and Original share options and a Close button.
 * The HighestStreak setting must then hold 3.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after today's mood, the third day in a row shows the streak milestone with its share options, and the highest streak is kept. */
@RunWith(RobolectricTestRunner.class)
public class StreakJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void thirdDayInARowIsAMilestone() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // moods at noon of the two days before
        for (int days = 1; days <= 2; days++) {
            // addDays(now, -days) picks yesterday and the day before, and 43200 seconds, twelve
            // hours, is added to each day's computed timestamp.
            enterMood(DateUtils.computeTimestamp(DateUtils.addDays(new Date(), -days), false) + 43200, 3, 6);
        }
        // Today's mood completes the third day and is entered through the screens, so the
        // milestone appears on the screen the save itself returns.
        month = Screens.saveTodaysMood(device, month);
        for (String shown : new String[] {"New Streak Achievement!", "Ann! You've been keeping track of your moods for 3 days straight.",
                "Label \"3 Days\"", "Label \"Long\"", "Label \"Original\"", "Button \"Close\""}) {
            assertTrue(month, month.contains(shown));
        }
        // HighestStreak must equal the streak just shown, read back from stored settings.
        assertEquals(3, new SettingsDatabase().getInt("HighestStreak"));
    }
}
