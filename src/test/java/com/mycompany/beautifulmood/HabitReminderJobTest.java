/*
 * Stores a daily habit with a midnight reminder, then fires that reminder's notification to open
 * the form that completes the habit. The test picks the habit's first mood button, saves without a
 * mood, and lands back on the month screen. It checks that a tracked activity now exists for
 * today, that today's calendar panel lists the activity rather than a pending habit, and that a
 * second firing of the same reminder finds nothing left to complete.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.storeHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a habit reminder opens the form that completes today's habit, and the completed habit shows on the day's panel. */
@RunWith(RobolectricTestRunner.class)
public class HabitReminderJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void reminderOpensTheHabitFormAndCompletesTheHabit() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        firstRunWithTheme(device, device.start(null), "Forest");
        SettingsDatabase db = new SettingsDatabase();
        // storeHabit needs the activity type id, so it is read by the type's name.
        int date = db.queryInt("SELECT ActivityTypeID FROM ActivityTypes WHERE ActivityType = 'Date'");
        // the activity every day, reminded at midnight, so it is due whenever the test runs
        int id = storeHabit("Date", date, -1, 0, 1);

        // The tag has the form habits-<habit id>-<reminder number>, the same form that local
        // reminders schedule.
        String form = device.step("notify habits-" + id + "-0");
        assertTrue(form, form.contains("Form name=HabitForm") && form.contains("Label \"Date\""));
        // the habit's first mood, then Save Without Mood and its Save
        String chosen = device.step("tap " + index(form, "Button \"[icon]\"", index(form, "Label \"Date\"")));
        String asked = device.step("tap " + index(chosen, "Button \" Save Without Mood \""));
        String month = device.step("tap " + index(asked, "Button \"Save\""));
        assertTrue(month, month.contains("Form name=BujoForm"));
        // Dividing both timestamps by 86400 compares whole days; for example 172800 and 172900
        // both give 2, so any time of day matches today.
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM ActivitiesTracked A JOIN TrackingDetails T ON T.TrackingDetailsID = A.TrackingDetailsID"
                + " WHERE A.ActivityTypeID = " + date + " AND T.TrackingDate / 86400 = " + DateUtils.computeTimestamp(new Date(), false) / 86400));

        // the calendar's panel of today lists the entry with the activity, no longer as a habit to do
        String calendar = device.step("tap " + index(month, "Label \"[icon]\" uiid=Container"));
        // Matches a heading of a three-letter day, a three-letter month, a day number and a
        // four-digit year; the first match starts today's panel.
        Matcher heading = Pattern.compile("Label \"\\w{3}, \\w{3} \\d+ \\d{4}\"").matcher(calendar);
        assertTrue(calendar, heading.find());
        String today = calendar.substring(heading.start());
        assertTrue(today, today.contains("Label \"Date\"") && !today.contains("Label \"Habit\""));
        // Once the habit is done for today, the same reminder opens no form for it.
        String again = device.step("notify habits-" + id + "-0");
        assertTrue(again, again.contains("Whoops, looks like we can't find any habits for you to complete right now."));
        assertFalse(again, again.contains("Label \"Date\""));
    }
}
