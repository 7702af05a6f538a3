/*
 * Enables habits in the habit settings and creates two habits. One is on the activity Date for
 * Mondays and Wednesdays with a 9:30 reminder; the other is on the General Notes prompt every 2
 * days with no reminder. For the first, the test checks the refusal without days, the preview's
 * circled days, its rows in Habits, HabitsWeekday and HabitDates, the server's habits.json and the
 * reminders listed on screen. It then edits the first habit to add Friday and 18:15 and checks
 * that its rows and the server copy changed. markedDays walks the preview's component tree, and
 * mondaysAndWednesdaysOfThreeMonths builds the expected day numbers.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a habit for an activity and one for a journal prompt are started, previewed, reminded, sent to the server and edited. */
@RunWith(RobolectricTestRunner.class)
public class HabitEditorJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void habitsAreSavedRemindedAndEdited() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String settings = Screens.habitSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // The switch two entries after "Enable locally" is turned on before any habit is started.
        settings = device.step("tap " + (index(settings, "Enable locally") + 2));
        SettingsDatabase db = new SettingsDatabase();

        String editor = device.step("tap " + index(settings, "Start Habit"));
        // The new habit starts on the activity Date, shown in its picker; the habit later saved is
        // named Date.
        assertTrue(editor, editor.contains("Label \"Start Habit\"") && editor.contains("Picker \"Date\""));
        // Saving with no weekday chosen must be refused and must write no habit.
        String refused = device.step("tap " + index(editor, "Button \"Save\""));
        assertTrue(refused, refused.contains("Please choose at least one day."));
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM Habits"));

        // These steps drop their results and reuse positions from the editor text captured
        // earlier, so the editor layout must not shift across them.
        device.step("tap " + index(editor, "Button \"   Mon   \""));
        device.step("tap " + index(editor, "Button \"   Wed   \""));
        // The reminder switch is two entries after its label; once on, its picker shows 20:00.
        device.step("tap " + (index(editor, "Label \"Reminder\"") + 2));
        // Typing 9:30 is stored as 9 * 60 + 30 = 570 minutes.
        device.step("type " + index(editor, "Picker \"20:00\"") + " 9:30");
        String preview = device.step("tap " + index(editor, "Button \"Preview\""));
        assertTrue(preview, preview.contains("Habit Preview") && preview.contains("Habit will continue indefinitely..."));
        // Reads the circled days from the current form and compares them, in display order, with
        // every Monday and Wednesday from today to the end of the month after next.
        assertEquals(mondaysAndWednesdaysOfThreeMonths(), markedDays(b.a.w.t.e0().O()));
        // back returns to the editor without saving.
        device.step("back");

        String saved = device.step("tap " + index(editor, "Button \"Save\""));
        List<String[]> habit = db.queryRows("SELECT HabitID, ActivityTypeID, PromptID, RemindTime, RemoteID FROM Habits WHERE HabitName = ?", "Date");
        assertEquals(1, habit.size());
        assertEquals("570", habit.get(0)[3]);
        assertTrue(Integer.parseInt(habit.get(0)[4]) > 0);
        assertEquals(Integer.toString(db.queryInt("SELECT ActivityTypeID FROM ActivityTypes WHERE ActivityType = 'Date'")), habit.get(0)[1]);
        // PromptID -1 on this habit, whose ActivityTypeID is set.
        assertEquals("-1", habit.get(0)[2]);
        // Day numbers 1 and 3 stand for Monday and Wednesday here; Friday shows up as 5 after the
        // edit.
        assertEquals("1,3", String.join(",", column(db.queryRows("SELECT Day FROM HabitsWeekday WHERE HabitID = ? ORDER BY Day", habit.get(0)[0]))));
        // The id is concatenated into the SQL as the digit string read from the database.
        assertTrue(db.queryInt("SELECT COUNT(*) FROM HabitDates WHERE HabitID = " + habit.get(0)[0]) > 0);
        // the replacement server gave the habit its id, which the app keeps
        String sent = serverFile(home.getRoot(), "habits.json");
        assertTrue(sent, sent.contains("\"remoteHabitID\":" + habit.get(0)[4] + ",") && sent.contains("\"monday\":1") && sent.contains("\"wednesday\":1"));
        // each due day is reminded once, at 9:30 on a Monday or Wednesday
        Set<String> reminders = new HashSet<>();
        for (String line : saved.split("\n")) {
            // Reminder lines start with the habit's id. The date follows the text "\" at ", whose
            // 5 characters are skipped.
            if (line.startsWith("notification habits-" + habit.get(0)[0] + "-")) {
                String when = line.substring(line.indexOf("\" at ") + 5);
                assertTrue(line, line.contains("\"Date\"") && when.matches("(Mon|Wed) .* 09:30:00 .*"));
                // Set.add returns false for a repeat, so any date reminded twice fails the test.
                assertTrue(line, reminders.add(when));
            }
        }
        // An empty set would pass the loop, so at least one reminder must exist.
        assertTrue(saved, !reminders.isEmpty());

        // a journal prompt every 2 days, without a reminder
        settings = device.step("tap " + (index(saved, "Label \"Habits\"") + 2));
        editor = device.step("tap " + index(settings, "Start Habit"));
        device.step("tap " + index(editor, "Journal Prompt"));
        device.step("tap " + index(editor, "Button \"   Every   \""));
        // The count field is the entry right after the Every label.
        device.step("type " + (index(editor, "Label \"Every\"") + 1) + " 2");
        saved = device.step("tap " + index(editor, "Button \"Save\""));
        // The prompt habit must have EveryX 2 with TimeType 0, which the list below shows as
        // "Every 2 days".
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM Habits H JOIN HabitsDayNumber D ON D.HabitID = H.HabitID JOIN Prompts P ON P.PromptID = H.PromptID"
                + " WHERE P.PromptName = 'General Notes' AND H.RemindTime = -1 AND D.EveryX = 2 AND D.TimeType = 0"));

        // the list shows both; editing the activity's habit changes its own rows
        settings = device.step("tap " + (index(saved, "Label \"Habits\"") + 2));
        assertTrue(settings, settings.contains("Every week on Monday, Wednesday") && settings.contains("09:30 AM") && settings.contains("Every 2 days"));
        // The habit row's action entry sits two entries before the habit's name.
        String actions = device.step("tap " + (index(settings, "Label \"Date\"") - 2));
        editor = device.step("tap " + index(actions, "Edit Habit"));
        // The editor opens with the stored 570 shown as 9:30.
        assertTrue(editor, editor.contains("Label \"Edit Habit\"") && editor.contains("Picker \"9:30\""));
        device.step("tap " + index(editor, "Button \"   Fri   \""));
        device.step("type " + index(editor, "Picker \"9:30\"") + " 18:15");
        device.step("tap " + index(editor, "Button \"Save\""));
        // Still two habits, so editing updated the row rather than adding one.
        assertEquals(2, db.queryInt("SELECT COUNT(*) FROM Habits"));
        // 18:15 is 18 * 60 + 15 = 1095 minutes.
        assertEquals(1095, db.queryInt("SELECT RemindTime FROM Habits WHERE HabitID = " + habit.get(0)[0]));
        assertEquals("1,3,5", String.join(",", column(db.queryRows("SELECT Day FROM HabitsWeekday WHERE HabitID = ? ORDER BY Day", habit.get(0)[0]))));
        sent = serverFile(home.getRoot(), "habits.json");
        // The server copy must carry the new day and time, so the edit is sent as well as stored.
        assertTrue(sent, sent.contains("\"friday\":1") && sent.contains("\"reminderTime\":1095"));
    }

    private static List<String> column(List<String[]> rows) {
        // Keeps only the first column of each row, in row order.
        List<String> values = new ArrayList<>();
        for (String[] row : rows) values.add(row[0]);
        return values;
    }

    /** The preview's day numbers whose circle is drawn, in order. */
    private static List<Integer> markedDays(b.a.w.n component) {
        List<Integer> days = new ArrayList<>();
        // Anything but a b.a.w.q ends this branch with no days.
        if (!(component instanceof b.a.w.q)) return days;
        List<b.a.w.n> children = ((b.a.w.q) component).children();
        // A day cell is taken to be exactly two b.a.w.g0 children, the second holding only digits.
        // The day counts when the first child's opacity is 255.
        if (children.size() == 2 && children.get(0) instanceof b.a.w.g0 && children.get(1) instanceof b.a.w.g0
                && ((b.a.w.g0) children.get(1)).h6().matches("\\d+")) {
            if (children.get(0).K0().opacity == 255) days.add(Integer.parseInt(((b.a.w.g0) children.get(1)).h6()));
            return days;
        }
        // Otherwise the children are searched depth first, so days come out in component order.
        for (b.a.w.n child : children) days.addAll(markedDays(child));
        return days;
    }

    /** Mondays and Wednesdays from today to the end of the month after next. */
    private static List<Integer> mondaysAndWednesdaysOfThreeMonths() {
        List<Integer> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // The target month is wrapped with % 12: November is month 10, and (10 + 2) % 12 = 0 is
        // January.
        int lastMonth = (day.get(Calendar.MONTH) + 2) % 12;
        // The loop has no condition and ends only on the target month's last day, so it walks day
        // by day for about three months.
        for (; ; day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY) days.add(day.get(Calendar.DAY_OF_MONTH));
            // Checked after the day is added, so the final day of the month after next is itself
            // counted.
            if (day.get(Calendar.MONTH) == lastMonth && day.get(Calendar.DAY_OF_MONTH) == day.getActualMaximum(Calendar.DAY_OF_MONTH)) return days;
        }
    }
}
