/*
 * Stores a mood for the day before yesterday, then saves today's mood through the app, which
 * leaves yesterday as the only gap. The month screen must then offer the missed day, and accepting
 * opens the mood form with its date picker set to yesterday.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after today's mood, a streak broken only by yesterday offers yesterday's entry. */
@RunWith(RobolectricTestRunner.class)
public class MissingMoodJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void missingYesterdayIsOffered() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // a mood at noon of the day before yesterday
        enterMood(DateUtils.computeTimestamp(DateUtils.addDays(new Date(), -2), false) + 43200, 3, 6);
        // Saving today's mood is the point where the check for a missed yesterday runs.
        month = Screens.saveTodaysMood(device, month);
        assertTrue(month, month.contains("Missing Mood") && month.contains("you missed entering a mood yesterday"));
        // The stored highest streak is 1 after these two entries.
        assertEquals(1, new SettingsDatabase().getInt("HighestStreak"));
        String yesterday = device.step("tap " + index(month, "Yes I Do!"));
        // The picker shows the date in the form EEE MMM dd, yyyy with English names, so it matches
        // this formatter's output for yesterday.
        assertTrue(yesterday, yesterday.contains("Form name=MoodSelectionForm") && yesterday.contains("Picker \""
                + new SimpleDateFormat("EEE MMM dd, yyyy", Locale.ENGLISH).format(DateUtils.addDays(new Date(), -1)) + "\""));
    }
}
