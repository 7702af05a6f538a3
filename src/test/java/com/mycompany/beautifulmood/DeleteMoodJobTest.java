/*
 * Seeds two moods for today through Screens.enterMood and SQL, then deletes the later one from the
 * day's calendar view. The later mood gets a specific mood, a journal note, an activity, and a
 * to-do marked complete by it. Cancel on the confirmation must leave both entries and all child
 * rows. Yes must remove the entry with its specific moods, prompts and activities, and keep the
 * earlier entry and the to-do's text. CHILDREN sums the three child tables so a single number
 * covers them.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.entry;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: Delete Mood asks first; Cancel keeps the entry, Yes removes it and what hangs on it. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMoodJobTest {
    /**
     * One scalar query adding three counts. With the seed below it must be 3, and 0 once its only
     * owner is deleted.
     */
    private static final String CHILDREN = "SELECT (SELECT COUNT(*) FROM SpecificMoodsTracked) + (SELECT COUNT(*) FROM PromptsTracked)"
            + " + (SELECT COUNT(*) FROM ActivitiesTracked)";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void deleteAsksThenRemovesTheEntryAndItsChildren() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // two moods today, at 7 AM and 2 PM; the later one has a specific mood, a note and an activity
        SettingsDatabase db = new SettingsDatabase();
        int earlier = enterMood(today(7), 4, 8.0);
        // The later mood is also passed the lowest ActivityTypeID from ActivityTypes.
        int later = enterMood(today(14), 1, 2.0, db.queryInt("SELECT MIN(ActivityTypeID) FROM ActivityTypes"));
        // INSERT ... SELECT adds one row for every specific mood of type Sad, so the count depends
        // on the bundled SpecificMoods rows.
        db.execute("INSERT INTO SpecificMoodsTracked (TrackingDetailsID, SpecificMoodID) SELECT ?, SpecificMoodID FROM SpecificMoods WHERE MoodType = ?",
                later, "Sad");
        db.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) SELECT ?, PromptID, ? FROM Prompts WHERE PromptName = ?",
                later, "Missed the bus", "General Notes");
        // and completed an open-ended to-do
        db.execute("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID) VALUES (?, 0, -1, -1, 0, -1, ?)",
                "Water the plants", later);
        assertEquals(3, db.queryInt(CHILDREN));

        String day = calendar(device, month);
        // Both entries must show before deleting; the note belongs to the later one.
        assertTrue(day, day.contains("Label \"Missed the bus\"") && day.contains("Label \"07:00 AM\""));
        // entry finds the tap target for the entry with this time label; the tap opens its
        // actions.
        String bubble = device.step("tap " + entry(day, "Label \"02:00 PM\""));
        String asked = device.step("tap " + index(bubble, "Button \"Delete Mood\""));
        assertTrue(asked, asked.contains("Label \"Delete Mood?\"")
                && asked.contains("Are you sure that you want to delete this mood? This cannot be undone."));
        // last takes the final Cancel in the text, the one in the confirmation.
        day = device.step("tap " + last(asked, "Button \"Cancel\""));
        assertFalse(day, day.contains("Delete Mood?"));
        // Cancel must leave the database untouched: two entries and three child rows.
        assertEquals(2, db.queryInt("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals(3, db.queryInt(CHILDREN));

        bubble = device.step("tap " + entry(day, "Label \"02:00 PM\""));
        asked = device.step("tap " + index(bubble, "Button \"Delete Mood\""));
        day = device.step("tap " + last(asked, "Button \"Yes\""));
        assertFalse(day, day.contains("Label \"02:00 PM\"") || day.contains("Missed the bus") || day.contains("Delete Mood?"));
        // The earlier entry stays with the word Good for mood 4. The completed to-do's text
        // remains although the entry that completed it is gone.
        assertTrue(day, day.contains("Label \"07:00 AM\"") && day.contains("Label \"Good\"") && day.contains("Water the plants\"") && !day.contains("To Do List\""));
        // TrackingDetailsID > 0 matches every row, so the first row is the only one left and must
        // be the earlier entry.
        assertEquals(Integer.toString(earlier), db.queryRows("SELECT TrackingDetailsID FROM TrackingDetails WHERE TrackingDetailsID > ?", 0).get(0)[0]);
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals(0, db.queryInt(CHILDREN));
    }

    /** Today at the hour, as the app stores a mood's time. */
    private static int today(int hour) {
        // Sets the hour and zeroes the minute on the current time; seconds and milliseconds are
        // left as they are. computeTimestamp(..., true) gives the stored value, so today(14) shows
        // as "02:00 PM".
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        return DateUtils.computeTimestamp(at.getTime(), true);
    }
}
