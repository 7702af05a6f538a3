/*
 * Seeds one Terrible mood at 2 PM today with the Sad specific mood, and opens it from the day view
 * with Edit Mood. The editor then changes the mood, drives the time picker button by button to
 * 8:15 P.M., and takes a typed journal note. Save must return to the day view with the new values.
 * One joined query checks that the same TrackingDetails row holds the new colour, detailed mood,
 * time of day and note, and still one specific mood. A final count checks that no second entry was
 * created.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.entry;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: Edit Mood on a day's entry changes its mood, time and note in place. */
@RunWith(RobolectricTestRunner.class)
public class EditMoodJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void editChangesTheEntryInPlace() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // a Terrible mood today at 2 PM, feeling Sad, as the mood screen saves it
        Calendar two = Calendar.getInstance();
        two.set(Calendar.HOUR_OF_DAY, 14);
        two.set(Calendar.MINUTE, 0);
        // Mood 1 with a detailed value of 2.0; the editor shows it as "Sad (2)".
        int id = enterMood(DateUtils.computeTimestamp(two.getTime(), true), 1, 2.0);
        SettingsDatabase db = new SettingsDatabase();
        db.execute("INSERT INTO SpecificMoodsTracked (TrackingDetailsID, SpecificMoodID) SELECT ?, SpecificMoodID FROM SpecificMoods WHERE MoodType = ?",
                id, "Sad");

        String day = calendar(device, month);
        String bubble = device.step("tap " + entry(day, "Label \"02:00 PM\""));
        String edit = device.step("tap " + index(bubble, "Button \"Edit Mood\""));
        // The editor opens filled from the entry: its time button, and its specific mood with the
        // detailed value in brackets.
        assertTrue(edit, edit.contains("Label \"Edit Mood\"") && edit.contains("Button \"02:00 PM\"") && edit.contains("Button \"Sad (2)\""));
        // Picks the mood found by the mood helper for 5. The rows below expect ColorID 5 and a
        // detailed value of 10.0, and the button label follows as "Sad (10)".
        edit = device.step("tap " + mood(edit, 5));
        String picker = device.step("tap " + index(edit, "Button \"02:00 PM\""));
        // Picker buttons are padded with three spaces on each side. The hour is set first, then
        // the minute, then P.M., and Ok closes the picker.
        picker = device.step("tap " + index(picker, "Button \"   08   \""));
        picker = device.step("tap " + last(picker, "Button \"   15   \""));
        picker = device.step("tap " + index(picker, "Button \"   P.M.   \""));
        edit = device.step("tap " + last(picker, "Button \"Ok\""));
        // The note is typed at the position of the "(Write here...)" field. Ok returns to the
        // editor, which must still be open before Save.
        String journal = device.step("tap " + index(edit, "+ Journal"));
        journal = device.step("type " + index(journal, "(Write here...)") + " Dinner with Bo");
        edit = device.step("tap " + last(journal, "Button \"Ok\""));
        assertTrue(edit, edit.contains("Button \"08:15 PM\"") && edit.contains("Button \"Sad (10)\""));
        day = device.step("tap " + last(edit, "Button \"Save\""));

        // The old time must be gone rather than listed beside the new one, which shows the entry
        // was changed in place.
        assertFalse(day, day.contains("Label \"Edit Mood\"") || day.contains("Label \"02:00 PM\""));
        assertTrue(day, day.contains("Label \"Sad\"") && day.contains("Label \"08:15 PM\"") && day.contains("Label \"Dinner with Bo\""));
        // TrackingDate % 86400 reduces the stored timestamp to seconds within its day. The
        // subquery counts the specific moods still tied to the row.
        List<String[]> rows = db.queryRows("SELECT TD.ColorID, TD.MoodIntDetailed, TD.TrackingDate % 86400, PT.PromptNotes,"
                + " (SELECT COUNT(*) FROM SpecificMoodsTracked SMT WHERE SMT.TrackingDetailsID = TD.TrackingDetailsID)"
                + " FROM TrackingDetails TD JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingDetailsID = ?", id);
        assertEquals(1, rows.size());
        assertEquals("5", rows.get(0)[0]);
        // A delta of 0 requires the detailed value to be exactly 10.0.
        assertEquals(10.0, Double.parseDouble(rows.get(0)[1]), 0);
        // 8:15 P.M. is (20 * 60 + 15) * 60 = 72900 seconds into the day.
        assertEquals(Integer.toString((20 * 60 + 15) * 60), rows.get(0)[2]);
        assertEquals("Dinner with Bo", rows.get(0)[3]);
        assertEquals("1", rows.get(0)[4]);
        // Still one row, so saving the edit added no entry.
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }
}
