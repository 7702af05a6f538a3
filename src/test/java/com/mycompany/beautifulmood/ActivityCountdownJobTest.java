/*
 * Plans a to-do for the 5th of next month and checks that today's Countdowns panel shows it with
 * the right number of days left. It then plans a second to-do for today, completes it through the
 * habit form and checks the database. Taps reuse element numbers found on earlier screens. The
 * final queries show the completed to-do replaced by a tracked activity while the countdown stays.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.day;
import static com.mycompany.beautifulmood.Screens.entry;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: an activity planned for a later day counts down on today's panel, and one planned for today, completed, records the activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCountdownJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void plannedActivityCountsDownAndCompletingRecordsIt() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String calendar = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // the 5th of next month; the month's arrows follow its name
        int previous = index(calendar, "Button \"[icon]\"");
        calendar = device.step("tap " + index(calendar, "Button \"[icon]\"", previous));
        calendar = device.step("tap " + day(calendar, 5));
        String picker = device.step("tap " + index(calendar, "Button \" + Activity To Do \""));
        assertTrue(picker, picker.contains("Label \"Select Activity To Do\""));
        String editor = device.step("tap " + index(picker, "Button \"   Read   \""));
        assertTrue(editor, editor.contains("Label \"To Do - Read\"") && editor.contains("Label \"Countdown\""));
        calendar = device.step("tap " + index(editor, "Button \"Save\""));
        assertTrue(calendar, calendar.contains("Label \"Read\""));

        // Reuses the arrow number from the first calendar. This assumes the arrow keeps its number
        // on next month's screen.
        calendar = device.step("tap " + previous);
        Date today = new Date();
        calendar = device.step("tap " + day(calendar, DateUtils.getDayOfMonth(today)));
        // Start of the 5th of next month (first day plus 4) minus the start of today, in days. For
        // example, on the 28th of a 30-day month the 5th is 7 days away, so the label reads "7
        // days".
        int daysLeft = (new DateRange(DateUtils.addDays(DateUtils.getFirstDayOfMonth(DateUtils.addMonths(today, 1)), 4), "Day").start
                - new DateRange(today, "Day").start) / 86400;
        int countdowns = index(calendar, "Label \"Countdowns\"");
        // Within the Countdowns section, the Read label comes before its days label.
        assertTrue(calendar, index(calendar, "Label \"Read\"", countdowns) < index(calendar, "Label \"" + daysLeft + " days\"", countdowns));

        // The calendar is back on today, so this to-do is planned for today.
        picker = device.step("tap " + index(calendar, "Button \" + Activity To Do \""));
        editor = device.step("tap " + index(picker, "Button \"   Exercise   \""));
        calendar = device.step("tap " + index(editor, "Button \"Save\""));
        String actions = device.step("tap " + entry(calendar, "Label \"Exercise\""));
        String form = device.step("tap " + index(actions, "Button \"Complete To Do\""));
        assertTrue(form, form.contains("Form name=HabitForm") && form.contains("Label \"Exercise\""));
        // the activity's own mood, the first of the row
        form = device.step("tap " + index(form, "Button \"[icon]\"", index(form, "Label \"Exercise\"")));
        form = device.step("tap " + index(form, "Button \" Save Without Mood \""));
        // last picks the final Save, since more than one Save can be on the form at this point.
        calendar = device.step("tap " + last(form, "Button \"Save\""));
        assertTrue(calendar, calendar.contains("Form name=CalendarForm") && calendar.contains("Label \"Exercise\""));
        List<String[]> tracked = new SettingsDatabase().queryRows("SELECT A.ColorID FROM ActivitiesTracked A"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = A.ActivityTypeID WHERE AT.ActivityType = ?", "Exercise");
        assertEquals(1, tracked.size());
        // ColorID 1 comes from the first icon of the row tapped above.
        assertEquals("1", tracked.get(0)[0]);
        List<String[]> planned = new SettingsDatabase().queryRows("SELECT AT.ActivityType FROM ActivitiesToDo TD"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = TD.ActivityTypeID WHERE TD.IsCountdown = ?", 1);
        assertEquals(1, planned.size());
        assertEquals("Read", planned.get(0)[0]);
        // Read is the only countdown and only one to-do row is left, so completing Exercise
        // removed its to-do.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT 1 FROM ActivitiesToDo").size());
    }
}
