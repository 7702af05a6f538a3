/*
 * Checks crash protection in its default, on state. A half-entered mood with a time and journal
 * text is written to crashData.txt when the app pauses. A new start offers it back, and Yes
 * restores every field. Because Yes reopens the entry without saving it, the following start
 * offers it again, and No deletes the file without storing any mood.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static com.mycompany.beautifulmood.Screens.mood;
import static com.mycompany.beautifulmood.Screens.newStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: with crash protection on, a mood left open when the app stops is offered back at the next start (switched off: CrashProtectionSwitchJobTest). */
@RunWith(RobolectricTestRunner.class)
public class CrashProtectionJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void unsavedMoodIsOfferedBack() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String entry = menuItem(device, firstRunWithTheme(device, device.start(null), "Forest"), "Add Mood");
        entry = device.step("tap " + index(entry, "Let's go!"));
        // The second mood button, which the restored entry later shows as Bad (4).
        entry = device.step("tap " + mood(entry, 2));
        // The first button after the Picker opens the time picker.
        String picker = device.step("tap " + index(entry, "Button \"", index(entry, "Picker")));
        picker = device.step("tap " + index(picker, "Button \"   07   \""));
        // Taking the last 45 on screen sets the minutes.
        picker = device.step("tap " + last(picker, "Button \"   45   \""));
        picker = device.step("tap " + index(picker, "Button \"   A.M.   \""));
        entry = device.step("tap " + last(picker, "Button \"Ok\""));
        String journal = device.step("tap " + index(entry, "+ Journal"));
        journal = device.step("type " + index(journal, "(Write here...)") + " Half typed; to finish");
        device.step("tap " + last(journal, "Button \"Ok\""));
        // Pausing is what leaves crashData.txt behind.
        device.step("pause");
        File crashData = new File(home.getRoot(), "crashData.txt");
        assertTrue(crashData.exists());

        // The app keeps its state in statics for as long as its process lives, so each new start is a process of its own.
        // The next start offers it; Yes brings back what was entered.
        String resumed = newStart(home.getRoot(), month -> {
            assertTrue(month, month.contains("Form name=BujoForm") && month.contains("Label \"Mood Recovered\"")
                    && month.contains("We noticed that you had an unsaved mood open when the app was closed."));
            return "tap " + last(month, "Button \"Yes\"");
        });
        // Every part of the entry returns: the time, the mood and the journal text.
        assertTrue(resumed, resumed.contains("Form name=MoodSelectionForm") && resumed.contains("Button \"07:45 AM\"")
                && resumed.contains("Button \"Bad (4)\"") && resumed.contains("Label \"Half typed; to finish\""));

        // left unsaved again, it is offered again; No drops it
        String month = newStart(home.getRoot(), offered -> "tap " + last(offered, "Button \"No\""));
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Mood Recovered"));
        // No deletes the kept file and stores no mood.
        assertFalse(crashData.exists());
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }
}
