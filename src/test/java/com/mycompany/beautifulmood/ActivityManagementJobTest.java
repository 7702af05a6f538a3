/*
 * Creates a habit with a reminder on the Date activity so the habits server holds a copy. Through
 * the mood entry's activity picker it then exercises the add dialog: an empty Add closes it, a
 * taken name is refused, and a new group is made on the fly. It then renames one activity,
 * including a refused blank name, and renames the habit's activity to check that the local habit
 * and the server file follow. Each step's screen text feeds the next tap.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.serverFile;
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

/**
 * Job: from the activity picker a new group and a new activity are added (an empty name closes the dialog, a taken one is
 * refused), an activity is renamed (a blank name is refused), and renaming the activity of a habit sends its new name to
 * the habits server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagementJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void activitiesAndGroupsAreAddedAndRenamed() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String calendar = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // a habit of the activity Date with a reminder, so the habits server keeps it
        String habit = device.step("tap " + index(calendar, "Button \" + Start Habit \""));
        // Today's short English weekday name, for example "Mon", padded with three spaces on each
        // side, is the button label.
        habit = device.step("tap " + index(habit, "Button \"   " + new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date()) + "   \""));
        // The icon label is searched only after the Reminder label, so it is the reminder's
        // toggle.
        habit = device.step("tap " + index(habit, "Label \"[icon]\"", index(habit, "Label \"Reminder\"")));
        calendar = device.step("tap " + index(habit, "Button \"Save\""));

        String mood = device.step("tap " + index(calendar, "Button \" + Mood \""));
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        String picker = device.step("tap " + index(mood, "Button \" + Activities \""));
        picker = device.step("tap " + index(picker, "Button \"Got it!\""));
        // The element just before the Activities label is the add control. Its number is reused at
        // the second tap, so it must not change between screens.
        int add = index(picker, "Label \"Activities\"") - 1;
        String dialog = device.step("tap " + add);
        assertTrue(dialog, dialog.contains("Label \"New Activity\""));
        // An Add with nothing typed closes the dialog without adding anything.
        picker = device.step("tap " + index(dialog, "Button \"Add\""));
        assertFalse(picker, picker.contains("New Activity"));

        dialog = device.step("tap " + add);
        // Exercise already exists, so the Add is refused with a message.
        dialog = device.step("type " + index(dialog, "TextField \"(Enter new activity here...)\"") + " Exercise");
        dialog = device.step("tap " + index(dialog, "Button \"Add\""));
        assertTrue(dialog, dialog.contains("Label \"Activity already exists\""));
        dialog = device.step("tap " + index(dialog, "Button \"Got it!\""));
        // The Default button is the one after the Group label, not some other Default on the
        // screen.
        String groups = device.step("tap " + index(dialog, "Button \"Default\"", index(dialog, "Label \"Group\"")));
        groups = device.step("tap " + (index(groups, "Label \"Select Group\"") - 1));
        groups = device.step("type " + index(groups, "TextField \"(Enter new group here...)\"") + " Health");
        // Searching from the New Group label picks the group dialog's Add rather than the activity
        // dialog's Add.
        dialog = device.step("tap " + index(groups, "Button \"Add\"", index(groups, "Label \"New Group\"")));
        assertTrue(dialog, dialog.contains("Button \"Health\""));
        // The refused name is still in the field, so the field is found by that text.
        dialog = device.step("type " + index(dialog, "TextField \"Exercise\"") + " Yoga");
        picker = device.step("tap " + index(dialog, "Button \"Add\""));
        assertTrue(picker, picker.contains("Button \"   Yoga   \"") && !picker.contains("New Activity"));
        List<String[]> added = new SettingsDatabase().queryRows("SELECT AG.GroupName, AT.IsEnabled FROM ActivityTypes AT"
                + " JOIN ActivityGroups AG ON AG.ActivityGroupID = AT.ActivityGroupID WHERE AT.ActivityType = ?", "Yoga");
        assertEquals(1, added.size());
        assertEquals("Health", added.get(0)[0]);
        // The new activity sits in the new group and is stored as enabled (1).
        assertEquals("1", added.get(0)[1]);

        // The element after the Activities label opens the activity list. In that list, the
        // element after a name edits it.
        String list = device.step("tap " + (index(picker, "Label \"Activities\"") + 1));
        String edit = device.step("tap " + (index(list, "Label \"Yoga\"") + 1));
        // A single space counts as blank.
        edit = device.step("type " + index(edit, "TextField \"Yoga\"") + " ");
        edit = device.step("tap " + index(edit, "Button \"Save\""));
        assertTrue(edit, edit.contains("Label \"Activity name cannot be blank\""));
        edit = device.step("tap " + index(edit, "Button \"Got it!\""));
        // After the refusal the field is found by its hint text, not by a name.
        edit = device.step("type " + index(edit, "TextField \"(Enter activity name here...)\"") + " Stretching");
        list = device.step("tap " + index(edit, "Button \"Save\""));
        assertTrue(list, list.contains("Label \"Stretching\"") && !list.contains("Label \"Yoga\""));
        // Exactly one row, so the rename updated the existing activity rather than adding another.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT 1 FROM ActivityTypes WHERE ActivityType = ?", "Stretching").size());

        edit = device.step("tap " + (index(list, "Label \"Date\"") + 1));
        edit = device.step("type " + index(edit, "TextField \"Date\"") + " Date night");
        list = device.step("tap " + index(edit, "Button \"Save\""));
        assertTrue(list, list.contains("Label \"Date night\""));
        // The habit's own name changed together with its activity's name.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT 1 FROM Habits H JOIN ActivityTypes AT ON AT.ActivityTypeID = H.ActivityTypeID"
                + " WHERE H.HabitName = ? AND AT.ActivityType = ?", "Date night", "Date night").size());
        String kept = serverFile(home.getRoot(), "habits.json");
        // The server's copy of the habit carries the new activity name.
        assertTrue(kept, kept.contains("\"selectedString\":\"Date night\""));
    }
}
