/*
 * Records moods through the screens and checks them against the settings database. A mood chosen
 * from the menu's Add Mood is saved with the time its screen shows and a journal note, and is read
 * back by joining TrackingDetails to PromptsTracked. A second mood, added from the calendar's day
 * view, must show beside the first. A third is chosen but never saved: it must raise a discard
 * prompt and leave the row count at two. The time parsed from the first entry screen is used again
 * later to find the first mood's label on the day view.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static com.mycompany.beautifulmood.Screens.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a mood chosen on the mood selection screen is saved with the time it shows and its note, and two moods of a day both show. */
@RunWith(RobolectricTestRunner.class)
public class RecordMoodJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void moodsAreSavedAndShownAndUnsavedOneAsksFirst() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");

        // the menu's Add Mood: a mood for today at the time shown, with a journal note
        String entry = menuItem(device, month, "Add Mood");
        // A new user's first entry opens on an introduction screen, and its Let's go! must be
        // tapped before a mood can be chosen.
        assertTrue(entry, entry.contains("Form name=MoodSelectionForm") && entry.contains("How were you doing?"));
        entry = device.step("tap " + index(entry, "Let's go!"));
        entry = device.step("tap " + mood(entry, 1));
        // the time shown, now; the notification prompt over a new user's first entry has its own 08:00 PM
        Matcher time = Pattern.compile("Button \"((\\d\\d):(\\d\\d) ([AP])M)\"").matcher(entry);
        assertTrue(entry, time.find() && entry.contains("Button \"Terrible (2)\""));
        // Converts the 12-hour time to minutes after midnight. Taking the hour modulo 12 turns 12
        // into 0, then PM adds 720. For example, 07:45 PM gives 7*60+45+720 = 1185, and 12:10 AM
        // gives 10.
        int minutes = Integer.parseInt(time.group(2)) % 12 * 60 + Integer.parseInt(time.group(3)) + (time.group(4).equals("P") ? 720 : 0);
        String journal = device.step("tap " + index(entry, "+ Journal"));
        journal = device.step("type " + index(journal, "(Write here...)") + " Walked the dog");
        // last takes the final Ok on the screen, not the first match.
        entry = device.step("tap " + last(journal, "Button \"Ok\""));
        month = device.step("tap " + index(entry, "Button \" Save \""));
        assertTrue(month, month.contains("Form name=BujoForm"));

        // The join keeps only tracking-type-1 entries that have a prompt row. Exactly one row
        // therefore means one saved mood with its note. The columns come back as strings: ColorID,
        // TrackingDate, PromptNotes.
        List<String[]> saved = new SettingsDatabase().queryRows("SELECT TD.ColorID, TD.TrackingDate, PT.PromptNotes FROM TrackingDetails TD"
                + " JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingTypeID = ?", 1);
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0)[0]);
        assertEquals("Walked the dog", saved.get(0)[2]);
        // the app keeps local time as if it were UTC
        assertEquals(minutes * 60, Long.parseLong(saved.get(0)[1]) % 86400);

        // the calendar's + Mood: a second mood the same day; both show
        String day = calendar(device, month);
        entry = device.step("tap " + index(day, "Button \" + Mood \""));
        entry = device.step("tap " + mood(entry, 4));
        // Got it! is tapped only when the screen shows it; otherwise an empty command is passed to
        // step.
        entry = device.step(entry.contains("Got it!") ? "tap " + index(entry, "Got it!") : "");
        day = device.step("tap " + index(entry, "Button \" Save \""));
        // The day view must list both moods: the first by its label and its parsed time, the
        // second labelled Good.
        assertTrue(day, day.contains("Form name=CalendarForm") && day.contains("Label \"Terrible\"") && day.contains("Label \"" + time.group(1) + "\"")
                && day.contains("Label \"Good\""));
        // Counting every TrackingDetails row checks that the calendar save added exactly one.
        assertEquals(2, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));

        // leaving a chosen but unsaved mood asks first
        entry = device.step("tap " + index(day, "Button \" + Mood \""));
        // the rows' animation is skipped by a tap
        entry = device.step("tap " + (index(entry, "name=AnimationSkip") + 1));
        // Mood 3 is chosen but Save is never tapped, so back must raise the discard dialog. After
        // Yes, the count staying at 2 shows nothing was written.
        entry = device.step("tap " + mood(entry, 3));
        String asked = device.step("back");
        assertTrue(asked, asked.contains("Discard Changes?") && asked.contains("Are you sure you want to discard this entry without saving?"));
        device.step("tap " + last(asked, "Button \"Yes\""));
        assertEquals(2, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }
}
