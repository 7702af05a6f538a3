/*
 * Checks the #2021nderful challenge from its join dialog onward. Declining stores nothing, while
 * signing up stores a started pack with 31 prompts. Choosing a reminder time saves it locally and
 * registers a habit in the server's habits file, keyed by the remote id kept with the pack. The
 * month picker then steps back to January 2021, where a day shows the pack's prompt at the
 * reminder time, and answering from there adds a response without adding prompts.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.chooseTime;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the #2021nderful challenge's join dialog stores the pack with its 31 prompts, a reminder time registers it on the server, and the calendar offers each January 2021 day its prompt, which keeps the answer given there. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void signUpStoresThePackAndItsPrompts() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        firstRunWithTheme(device, device.start(null), "Forest");
        AppController app = MyApplicationStub.getApp().appState;
        // the banner that opens it shows only in December 2020, so the test opens its dialog as the banner does
        b.a.w.t.e0().runAndWait(() -> new ChallengeController(app).showJoinDialog(new b.a.w.q()));
        String join = device.print();
        assertTrue(join, join.contains("#2021nderful Challenge") && join.contains("Button \"Sign Me Up!\""));
        device.step("tap " + index(join, "Button \"No Thanks\""));
        // Declining leaves no started pack.
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM PromptPacksStarted"));

        // The dialog is opened again the same way, because No Thanks closed the first one.
        b.a.w.t.e0().runAndWait(() -> new ChallengeController(app).showJoinDialog(new b.a.w.q()));
        String ready = device.step("tap " + index(device.print(), "Button \"Sign Me Up!\""));
        assertTrue(ready, ready.contains("Your challenge is all ready to go!") && ready.contains("Container hidden\n"));
        // Signing up alone creates the 31 prompt rows; this is the first started pack on the fresh
        // database, so its id is 1.
        assertEquals(31, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE PromptPacksStartedID = 1"));
        String on = device.step("tap " + index(ready, "Enable Notifications"));
        // Changes the reminder from its shown 08:00 PM to 07:30 PM.
        on = chooseTime(device, on, "  08:00 PM  ", "07", "30", "P.M.");
        assertTrue(on, on.contains("Button \"  07:30 PM  \""));
        device.step("tap " + index(on, "Button \"Got It!\""));

        // the reminder is registered as a habit on the server, and its id is kept with the started pack
        List<String[]> started = new SettingsDatabase().queryRows("SELECT PromptPackID, RemindTime, RemoteHabitID FROM PromptPacksStarted");
        assertEquals(1, started.size());
        // The pack id is 1 and the reminder is stored as minutes after midnight: 7:30 PM gives 19
        // × 60 + 30 = 1170.
        assertEquals(List.of("1", Integer.toString(19 * 60 + 30)), List.of(started.get(0)).subList(0, 2));
        String habits = serverFile(home.getRoot(), "habits.json");
        // The habit entry is found under the RemoteHabitID stored locally, and it carries the
        // pack's name and the same 1170 minutes.
        assertTrue(habits, habits.contains("\"" + started.get(0)[2] + "\":{\"selectedString\":\"#2021nderful\"") && habits.contains("\"reminderTime\":1170"));

        // the calendar offers each January 2021 day its prompt: the month picker goes back to January 2021
        String calendar = device.step("tap " + index(device.print(), "Label \"[icon]\" uiid=Container"));
        Calendar today = Calendar.getInstance();
        // The calendar's title button, written in the same MMM yyyy form, opens the month picker
        // on the current year.
        String months = device.step("tap " + index(calendar, "Button \"" + new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(today.getTime()) + "\""));
        // Each pass goes back one year until the picker shows 2021; the loop does not run when the
        // current year is 2021.
        for (int year = today.get(Calendar.YEAR); year > 2021; year--) {
            // the first arrow after the year's name goes back a year
            months = device.step("tap " + index(months, "Button \"[icon]\"", index(months, "Label \"" + year + "\"")));
        }
        months = device.step("tap " + index(months, "Button \"   Jan   \""));
        // The last Ok on screen is the one that confirms the month picker.
        calendar = device.step("tap " + last(months, "Button \"Ok\""));
        assertTrue(calendar, calendar.contains("Button \"Jan 2021\""));
        String third = device.step("tap " + index(calendar, "Button \"3\""));
        // the pack's prompt for that day, at the reminder time, to be completed from there
        int pack = index(third, "Label \"#2021nderful\"");
        // The reminder time label must come directly after the pack's label.
        assertTrue(third, third.contains("Label \"Sun, Jan 03 2021\"") && index(third, "Label \"07:30 PM\"", pack) == pack + 1);
        String options = device.step("tap " + pack);
        assertTrue(options, options.contains("Button \"Complete Journal\""));

        // the answer saved from there goes to the pack's own prompt for that day
        String entry = device.step("tap " + index(options, "Button \"Complete Journal\""));
        entry = device.step("type " + index(entry, "TextField \"(Write here...)\"") + " Learn to rest");
        String asked = device.step("tap " + index(entry, "Button \" Save Without Mood \""));
        device.step("tap " + last(asked, "Button \"Save\""));
        // Answering a prompt adds no prompt rows, so there are still 31.
        assertEquals(31, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE PromptPacksStartedID = 1"));
        // Exactly one response with that text, and it sits on a pack prompt that is now linked to
        // a tracking entry.
        assertEquals(1, new SettingsDatabase().queryRows("SELECT R.PromptsSingleID FROM PromptsSingleResponses R JOIN PromptsSingle PS"
                + " ON PS.PromptsSingleID = R.PromptsSingleID WHERE PS.TrackingDetailsID IS NOT NULL AND R.PromptResponse = ?", "Learn to rest").size());
    }
}
