/*
 * Runs a day's to-do list on the calendar screen. An empty to-do is refused with a dialog, and
 * then two are added. The second is edited through its row's action menu, and the first is deleted
 * after a confirmation naming it. The edited one is then completed, which opens the habit form
 * with its text, and saved without a mood. The database must finally hold only that to-do, linked
 * to a completed entry whose ColorID is -1.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.entry;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: to-dos added to a day (a blank one refused) are listed there, and one is edited, one deleted and one completed. */
@RunWith(RobolectricTestRunner.class)
public class ToDoListJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void toDosAreAddedEditedDeletedAndCompleted() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String calendar = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String editor = device.step("tap " + index(calendar, "Button \" + To Do List \""));
        // Saving with the field empty keeps the editor open and shows the blank warning, which Got
        // it! dismisses.
        editor = device.step("tap " + index(editor, "Button \"Save\""));
        assertTrue(editor, editor.contains("Label \"To do cannot be blank\""));
        editor = device.step("tap " + index(editor, "Button \"Got it!\""));
        editor = device.step("type " + index(editor, "TextField \"(Type what you need to do here...)\"") + " Buy milk");
        calendar = device.step("tap " + index(editor, "Button \"Save\""));
        // Each new to-do reopens the editor from the calendar, since saving returns there.
        editor = device.step("tap " + index(calendar, "Button \" + To Do List \""));
        editor = device.step("type " + index(editor, "TextField \"(Type what you need to do here...)\"") + " Call mom");
        calendar = device.step("tap " + index(editor, "Button \"Save\""));
        assertTrue(calendar, calendar.contains("Label \"Buy milk\"") && calendar.contains("Label \"Call mom\""));

        // entry() locates the row for the label, and tapping it opens that to-do's actions.
        String actions = device.step("tap " + entry(calendar, "Label \"Call mom\""));
        editor = device.step("tap " + index(actions, "Button \"Edit To Do\""));
        // Typing into the field holding "Call mom" replaces its text, so the old text is gone from
        // the list after saving.
        editor = device.step("type " + index(editor, "TextField \"Call mom\"") + " Call dad");
        calendar = device.step("tap " + index(editor, "Button \"Save\""));
        assertTrue(calendar, calendar.contains("Label \"Call dad\"") && !calendar.contains("Call mom"));

        actions = device.step("tap " + entry(calendar, "Label \"Buy milk\""));
        String confirm = device.step("tap " + index(actions, "Button \"Delete To Do\""));
        assertTrue(confirm, confirm.contains("Are you sure you want to delete this to do (Buy milk)?"));
        // Tapping Delete in the confirmation removes the row and returns straight to the calendar.
        calendar = device.step("tap " + index(confirm, "Button \"Delete\""));
        assertFalse(calendar, calendar.contains("Buy milk"));

        actions = device.step("tap " + entry(calendar, "Label \"Call dad\""));
        String form = device.step("tap " + index(actions, "Button \"Complete To Do\""));
        assertTrue(form, form.contains("Form name=HabitForm") && form.contains("Label \"Call dad\""));
        // Save Without Mood followed by the form's last Save button stores the completion with no
        // mood.
        form = device.step("tap " + index(form, "Button \" Save Without Mood \""));
        calendar = device.step("tap " + last(form, "Button \"Save\""));
        // the done to-do is listed under the day's entry, and no open one is left
        assertTrue(calendar, index(calendar, "Label \"Call dad\"") > index(calendar, "Label \"To Do List\"") && !calendar.contains("To Do \u221e"));
        // A completion saved without a mood is stored with ColorID -1, so binding -1 finds it
        // through CompletedTrackingID.
        List<String[]> toDos = new SettingsDatabase().queryRows("SELECT T.ToDoString FROM ToDoList T"
                + " JOIN TrackingDetails TD ON TD.TrackingDetailsID = T.CompletedTrackingID WHERE TD.ColorID = ?", -1);
        assertEquals(1, toDos.size());
        assertEquals("Call dad", toDos.get(0)[0]);
        // One row in the whole table: Buy milk was removed outright, while the completed to-do is
        // kept and linked to its entry.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT 1 FROM ToDoList").size());
    }
}
