/*
 * Checks the year export that only December's share dialog offers. Each later month up to December
 * gets a copy of the first-run theme row in ColorHistory, and the month arrow is stepped forward
 * after each copy. On December, the share icon's dialog must offer "Export Entire Year!", and
 * tapping it must share a readable screenshot.png. The test then gives November the same theme,
 * cancels, steps back one month and checks that November's share dialog has no year export.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.nextMonth;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.Date;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: December's share dialog offers "Export Entire Year!", which composes the year's months into screenshot.png and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareYearJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void decemberSharesTheWholeYear() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // the months after this one up to December get the same theme, and the arrows lead to December
        Date now = new Date();
        // The loop runs 12 − getMonth(now) times: in October (month 10) ahead takes 1 and 2,
        // adding November and December and tapping forward twice, while in December it adds
        // nothing.
        for (int ahead = 1; ahead <= 12 - DateUtils.getMonth(now); ahead++) {
            DateRange later = new DateRange(DateUtils.addMonths(now, ahead), "Month");
            // Copies ColorHistoryID 1, the first row in a fresh database, keeping its theme,
            // swatch and object while binding the new month's start and end epochs in their place.
            new SettingsDatabase().execute("INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID)"
                    + " SELECT TrackingTypeID, ColorSwatchID, ?, ?, ObjectID FROM ColorHistory WHERE ColorHistoryID = 1", later.start, later.end);
            month = device.step("tap " + nextMonth(month));
        }
        String share = device.step("tap " + (last(month, "Button \"[icon]\"") - 2));
        assertTrue(share, share.contains("Button \"Export Entire Year!\""));
        String shared = device.step("tap " + index(share, "Button \"Export Entire Year!\""));
        assertTrue(shared, shared.startsWith("share text \"null\" file " + new File(home.getRoot(), "screenshot.png").getPath() + " image/png\n"));
        // The export's progress text must be gone by the time the share is reported.
        assertFalse(shared, shared.contains("Exporting theme images"));
        assertNotNull(ImageIO.read(new File(home.getRoot(), "screenshot.png")));

        // any other month offers no year export: November, with the same theme
        DateRange november = new DateRange(DateUtils.addMonths(now, 11 - DateUtils.getMonth(now)), "Month");
        // NOT EXISTS skips the copy when November already has a row, as it does whenever the
        // forward loop passed through November, so the theme is never stored twice for that month.
        new SettingsDatabase().execute("INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID)"
                + " SELECT TrackingTypeID, ColorSwatchID, ?, ?, ObjectID FROM ColorHistory WHERE ColorHistoryID = 1"
                + " AND NOT EXISTS (SELECT 1 FROM ColorHistory WHERE StartEpoch = ?)", november.start, november.end, november.start);
        // Cancel on the share result returns to December, and the first icon button then steps
        // back one month.
        month = device.step("tap " + index(shared, "Button \"Cancel\""));
        month = device.step("tap " + index(month, "Button \"[icon]\""));
        assertTrue(month, month.contains("Button \"November\""));
        share = device.step("tap " + (last(month, "Button \"[icon]\"") - 2));
        assertTrue(share, share.contains("Label \"Share\"") && !share.contains("Export Entire Year!"));
    }
}
