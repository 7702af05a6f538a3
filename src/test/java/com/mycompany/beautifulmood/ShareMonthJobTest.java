/*
 * Drives the month screen's share flow on a device three times, once per share option. First it
 * seeds moods for today and the two days before, so the share dialog can show a three-day streak.
 * Each round reopens the dialog from the month screen that the previous share returned to. It
 * checks that the step's output starts with the recorded image share and that a readable picture
 * was written to the app home.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the month screen's share icon offers Original, Long and Square with the streak, and each shares screenshot.png. */
@RunWith(RobolectricTestRunner.class)
public class ShareMonthJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void eachOptionSharesTheMonthPicture() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // a three-day streak up to today
        int today = DateUtils.computeTimestamp(new java.util.Date(), false);
        for (int day = 0; day < 3; day++) {
            // With day 0, 1 and 2 the timestamps are today+3600, today−82800 and today−169200: one
            // hour after today's computed value, and the same hour on the two days before.
            enterMood(today - day * 86400 + 3600, 3, 3.0);
        }
        // The share request line is the same for all three options, since only the picture's
        // layout differs, so one expected prefix serves every round.
        String expected = "share text \"null\" file " + new File(home.getRoot(), "screenshot.png").getPath() + " image/png\n";
        for (String option : new String[] {"Original", "Long", "Square"}) {
            // the share icon comes before the help icon, the last icon button
            String share = device.step("tap " + (last(month, "Button \"[icon]\"") - 2));
            assertTrue(share, share.contains("Label \"Share\"") && share.contains("Include Streak (3 days)"));
            // The option is looked up with the Share label's position passed as a third argument,
            // which ties the tap to the dialog just opened.
            month = device.step("tap " + index(share, "Label \"" + option + "\"", index(share, "Share\"")));
            assertTrue(option + "\n" + month, month.startsWith(expected) && !month.contains("Include Streak"));
            // ImageIO.read returns null for a file no reader can decode, so a non-null result
            // proves a real picture was written.
            assertNotNull(ImageIO.read(new File(home.getRoot(), "screenshot.png")));
            // Deleting the picture means the next round's read can only see the file that round
            // wrote.
            new File(home.getRoot(), "screenshot.png").delete();
        }
    }
}
