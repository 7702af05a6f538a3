/*
 * Adds a Journal Prompt habit on today's weekday and a daily journal prompt for today. It then
 * completes both from today's panel in the calendar. Each one opens HabitForm, takes a typed
 * answer and returns to the panel, where the answer follows its prompt and the pending marker
 * disappears. The database checks confirm where each answer was stored, including an entry saved
 * without a mood.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.day;
import static com.mycompany.beautifulmood.Screens.entry;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: "Complete Habit" and "Complete Journal" on the day's panel open the form that records them, and the day shows them done. */
@RunWith(RobolectricTestRunner.class)
public class CompleteHabitJournalJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void habitAndJournalAreCompletedFromTheDay() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        Date today = new Date();
        // today's daily journal prompt, as the bundled list gives one for its own days
        new SettingsDatabase().execute("INSERT INTO DailyPrompts (ID, PromptText, DateEpoch) VALUES (?, ?, ?)",
                100, "What was the best part of today?", new DateRange(today, "Day").start);
        String calendar = calendar(device, month);
        // a journal habit on today's weekday
        String habit = device.step("tap " + index(calendar, "Button \" + Start Habit \""));
        habit = device.step("tap " + index(habit, "Button \"   Journal Prompt   \""));
        // The weekday button is named by today's three-letter English day name, with padding.
        habit = device.step("tap " + index(habit, "Button \"   " + new SimpleDateFormat("EEE", Locale.ENGLISH).format(today) + "   \""));
        calendar = device.step("tap " + index(habit, "Button \"Save\""));
        calendar = device.step("tap " + day(calendar, DateUtils.getDayOfMonth(today)));
        // The pending habit shows the General Notes prompt after a Habit label.
        assertTrue(calendar, index(calendar, "Label \"General Notes\"") > index(calendar, "Label \"Habit\""));

        String actions = device.step("tap " + entry(calendar, "Label \"General Notes\""));
        String form = device.step("tap " + index(actions, "Button \"Complete Habit\""));
        assertTrue(form, form.contains("Form name=HabitForm"));
        // The first icon button after the General Notes label opens the writing field.
        form = device.step("tap " + index(form, "Button \"[icon]\"", index(form, "Label \"General Notes\"")));
        form = device.step("type " + index(form, "TextField \"(Write here...)\"") + " Grateful for tea");
        form = device.step("tap " + index(form, "Button \" Save Without Mood \""));
        // Save Without Mood brings up a further screen here, whose last Save button finishes the
        // habit.
        calendar = device.step("tap " + last(form, "Button \"Save\""));
        // The answer follows its prompt and the Habit label is gone, so the habit counts as done
        // today.
        assertTrue(calendar, index(calendar, "Label \"Grateful for tea\"") > index(calendar, "Label \"General Notes\"")
                && !calendar.contains("Label \"Habit\""));
        // Exactly one tracked answer is linked to the General Notes prompt.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT 1 FROM PromptsTracked PT JOIN Prompts P ON P.PromptID = PT.PromptID"
                + " WHERE P.PromptName = ? AND PT.PromptNotes = ?", "General Notes", "Grateful for tea").size());

        actions = device.step("tap " + entry(calendar, "Label \"What was the best part of today?\""));
        form = device.step("tap " + index(actions, "Button \"Complete Journal\""));
        assertTrue(form, form.contains("Form name=HabitForm") && form.contains("Label \"What was the best part of today?\""));
        form = device.step("type " + index(form, "TextField \"(Write here...)\"") + " The walk");
        // Here Save Without Mood leads straight back to the calendar, with no further Save.
        calendar = device.step("tap " + index(form, "Button \" Save Without Mood \""));
        assertTrue(calendar, index(calendar, "Label \"The walk\"") > index(calendar, "Label \"What was the best part of today?\"")
                && !calendar.contains("Label \"Daily Journal Prompt\""));
        // The response's prompt row keeps the journal question as its header.
        List<String[]> answers = new SettingsDatabase().queryRows("SELECT PS.PromptHeader FROM PromptsSingleResponses R"
                + " JOIN PromptsSingle PS ON PS.PromptsSingleID = R.PromptsSingleID WHERE R.PromptResponse = ?", "The walk");
        assertEquals(1, answers.size());
        assertEquals("What was the best part of today?", answers.get(0)[0]);
        // The saves without a mood leave at least one TrackingDetails row with ColorID -1.
        assertFalse(new SettingsDatabase().queryRows("SELECT 1 FROM TrackingDetails WHERE ColorID = ?", -1).isEmpty());
    }
}
