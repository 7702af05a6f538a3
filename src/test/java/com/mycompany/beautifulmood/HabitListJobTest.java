/*
 * Drives the app on a simulated Device through text commands, where each step returns a dump of
 * the screen and "tap N" picks line N of that dump, found with index(). The test builds one habit
 * in the editor, then disables it, re-enables it and deletes it. After each change it checks the
 * habits table, the server's habits.json and the scheduled reminders. The order of steps matters:
 * the enable is first tried with the server stopped, so the refusal can be seen before the server
 * is restarted.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static com.mycompany.beautifulmood.Screens.storeHabit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: the habit list shows the habits; Disable and Enable change a habit and its reminders here and on the server, or show
 * why not; Delete removes it and its reminders after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitListJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void habitsAreDisabledEnabledAndDeleted() throws Exception {
        // Set before the Device is built, so that serverFile can read the server's files under
        // this rule's fresh folder.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        SettingsDatabase db = new SettingsDatabase();
        // a journal prompt habit kept only on the phone, every day without a reminder
        storeHabit("General Notes", -1, 11, -1, 1);
        // reminders kept on the phone; only the editor sends a habit with a reminder to the server
        String settings = Screens.habitSettings(device, month);
        // The switch for the "Enable locally" label sits two lines below it in the dump.
        settings = device.step("tap " + (index(settings, "Enable locally") + 2));
        String editor = device.step("tap " + index(settings, "Start Habit"));
        device.step("tap " + index(editor, "Button \"   Mon   \""));
        device.step("tap " + (index(editor, "Label \"Reminder\"") + 2));
        String saved = device.step("tap " + index(editor, "Button \"Save\""));
        // The HabitID is kept so that later queries and reminded() can find this habit after its
        // row changes state.
        int id = db.queryInt("SELECT HabitID FROM Habits WHERE HabitName = 'Date'");

        String list = device.step("tap " + (index(saved, "Label \"Habits\"") + 2));
        assertTrue(list, list.contains("Label \"General Notes\"") && list.contains("Every day") && list.contains("Every week on Monday"));
        // The row's tappable container is two lines above its name label; row+3 and row-2 below
        // are offsets from this line.
        int row = index(list, "Label \"Date\"") - 2;
        String actions = device.step("tap " + row);
        String disabled = device.step("tap " + index(actions, "Disable Habit"));
        assertTrue(disabled, line(disabled, row + 3).endsWith("Label \"DISABLED\""));
        assertEquals(0, db.queryInt("SELECT IsEnabled FROM Habits WHERE HabitID = " + id));
        assertTrue(serverFile(home.getRoot(), "habits.json").contains("\"isEnabled\":0"));
        assertFalse(reminded(id));

        // With the server down the enable must fail, which shows as the refusal text while
        // IsEnabled stays at 0.
        server.Servers.stop();
        actions = device.step("tap " + row);
        String refused = device.step("tap " + index(actions, "Enable Habit"));
        assertTrue(refused, refused.contains("If the error persists, return to the settings page and try to enable this habit again later."));
        assertEquals(0, db.queryInt("SELECT IsEnabled FROM Habits WHERE HabitID = " + id));
        // Restarted so that the enable in the next block can reach the server.
        server.Servers.start();
        // a journal prompt habit with a reminder, saved while the other is disabled
        editor = device.step("tap " + index(refused, "Start Habit"));
        device.step("tap " + index(editor, "Journal Prompt"));
        device.step("tap " + index(editor, "Button \"   Tue   \""));
        device.step("tap " + (index(editor, "Label \"Reminder\"") + 2));
        list = device.step("tap " + (index(device.step("tap " + index(editor, "Button \"Save\"")), "Label \"Habits\"") + 2));
        row = index(list, "Label \"Date\"") - 2;
        actions = device.step("tap " + row);
        String enabled = device.step("tap " + index(actions, "Enable Habit"));
        // An enabled row's status label is empty instead of showing DISABLED.
        assertTrue(enabled, line(enabled, row + 3).endsWith("Label \"\""));
        assertEquals(1, db.queryInt("SELECT IsEnabled FROM Habits WHERE HabitID = " + id));
        assertTrue(serverFile(home.getRoot(), "habits.json").contains("\"isEnabled\":1"));
        assertTrue(reminded(id));

        actions = device.step("tap " + row);
        String asked = device.step("tap " + index(actions, "Delete Habit"));
        assertTrue(asked, asked.contains("Are you sure that you want to delete - Date? This cannot be undone."));
        String deleted = device.step("tap " + index(asked, "Delete it!"));
        // The deleted row's line now renders as a hidden container.
        assertTrue(deleted, line(deleted, row - 2).contains("Container hidden"));
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM Habits WHERE HabitID = " + id)
                + db.queryInt("SELECT COUNT(*) FROM HabitsWeekday WHERE HabitID = " + id));
        // Three habits were made (General Notes, Date and the journal prompt); deleting one leaves
        // 2.
        assertEquals(2, db.queryInt("SELECT COUNT(*) FROM Habits"));
        assertFalse(serverFile(home.getRoot(), "habits.json").contains("\"Date\""));
        assertFalse(reminded(id));
    }

    /** Whether a local reminder of the habit is scheduled. */
    private static boolean reminded(int id) {
        // The trailing dash keeps habit 1 from matching reminders of habit 12, since "habits-12-"
        // does not start with "habits-1-".
        return b.a.w.t.e0().notifications.keySet().stream().anyMatch(n -> n.getId().startsWith("habits-" + id + "-"));
    }
}
