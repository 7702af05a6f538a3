/*
 * Drives the app on a simulated device through the month screen's rating dialog. It seeds ten mood
 * entries two days apart and gives the previous month a theme row, then rates 9 and checks the
 * store link and the AppRated flag. Next it resets UserHasSeenRatingScreen in the settings
 * database to make the dialog come back, rates 7 to reach the mail path, resets the flag again and
 * declines. Each step feeds the screen text from device.step into index or nextMonth to find the
 * next thing to tap, so the steps must run in this order.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.nextMonth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after ten entries over two weeks the month screen asks once for a rating; 8 stars or more lead to the store, fewer to a mail, "No Thanks" stores the date. */
@RunWith(RobolectricTestRunner.class)
public class RatingJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void ratingLeadsToStoreOrMailOnce() throws Exception {
        // Set before the Device is created, so the app's files go to this test's empty temporary
        // folder.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        month = device.step("tap " + index(month, "Button \"Got it!\""));
        int now = DateUtils.getTimestamp(new java.util.Date());
        // Timestamps are in seconds. The loop enters days 20, 18, and so on down to 2 before now,
        // which is ten entries, each with mood 3 and value 3.0.
        for (int day = 20; day > 0; day -= 2) {
            enterMood(now - day * 86400, 3, 3.0);
        }
        // the month before gets the same theme, so that the arrows render a month screen again
        DateRange before = new DateRange(DateUtils.addMonths(new java.util.Date(), -1), "Month");
        // The SELECT reuses each existing row's TrackingTypeID, ColorSwatchID and ObjectID. The
        // bound parameters replace only the start and end epochs with the previous month's.
        new SettingsDatabase().execute("INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID)"
                + " SELECT TrackingTypeID, ColorSwatchID, ?, ?, ObjectID FROM ColorHistory", before.start, before.end);
        // The icon button opens the rating dialog, whose slider starts at 0 in the range 0..10.
        String rate = device.step("tap " + index(month, "Button \"[icon]\""));
        assertTrue(rate, rate.contains("Rate Us") && rate.contains("Slider \"0 (0..10)\""));
        // 9 is at or above the 8-star threshold, so Ok must lead to the store dialog.
        rate = device.step("type " + index(rate, "Slider") + " 9");
        String store = device.step("tap " + index(rate, "Button \"Ok\""));
        assertTrue(store, store.contains("Rate On Store"));
        String after = device.step("tap " + index(store, "Button \"Go To Store\""));
        assertTrue(after, after.startsWith("opened https://play.google.com/store/apps/details?id="));
        // AppRated is read as an int after the store link is opened. The arrow step below then
        // checks that the dialog stays hidden.
        assertEquals(1, new SettingsDatabase().getInt("AppRated"));
        // shown once: the next month screen asks nothing
        after = device.step("tap " + nextMonth(after));
        // The month screen reached by the arrow is recognised by the button showing the current
        // month's name.
        assertTrue(after, after.contains("Button \"" + DateUtils.getMonthNameOf(new java.util.Date()) + "\"") && !after.contains("Rate Us"));

        // were it shown again, fewer than 8 stars ask for a mail, and "No Thanks" keeps the date
        new SettingsDatabase().putDouble("UserHasSeenRatingScreen", 0);
        // Resetting UserHasSeenRatingScreen to 0 is enough to bring the dialog back, even though
        // AppRated is still 1.
        rate = device.step("tap " + index(after, "Button \"[icon]\""));
        // 7 is below 8, so Ok opens Tell Us Why instead of the store.
        rate = device.step("type " + index(rate, "Slider") + " 7");
        String why = device.step("tap " + index(rate, "Button \"Ok\""));
        assertTrue(why, why.contains("Tell Us Why?"));
        after = device.step("tap " + index(why, "Button \"Write\""));
        assertTrue(after, after.startsWith("mail to info@journal-app.example subject \"Suggestions for Beautiful Mood\""));
        // Reset again so the arrow raises the dialog once more. The assert then checks that
        // neither a link nor a mail was produced on the way.
        new SettingsDatabase().putDouble("UserHasSeenRatingScreen", 0);
        rate = device.step("tap " + nextMonth(after));
        assertFalse(rate.contains("opened") || rate.contains("mail"));
        device.step("tap " + index(rate, "Button \"No Thanks\""));
        // The decline date is stored as the text that DateUtils.formatNow(false) gives for today.
        assertEquals(DateUtils.formatNow(false), new SettingsDatabase().getSetting("DateRatingDeclined"));
    }
}
