/*
 * Checks the calendar's search filter on two stored moods. One is a day-1 Terrible mood with an
 * Exercise activity; the other is a day-2 Amazing mood with a journal note. A keyword filter, then
 * an activity filter, decides which day's panel lists its mood and whether day 1 keeps its colour.
 * Clear Search, and likewise an empty keyword, bring back the unfiltered month. Rows are inserted
 * straight into the database, so the test depends on the table and column names used here.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.iconColor;
import static com.mycompany.beautifulmood.Screens.iconOf;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the calendar's search filters the month by a keyword of a journal note or by an activity, and clearing it restores the month. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSearchJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void keywordAndActivityFilterTheMonth() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String welcome = device.start(null);
        // recording moods is a job of its own: an exercised terrible first, an amazing second with a journal note
        SettingsDatabase db = new SettingsDatabase();
        // storeMood's return value is used as the TrackingDetailsID. The INSERT...SELECT looks up
        // the activity type's id by its name, so nothing is inserted if no type is named Exercise.
        db.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue)"
                + " SELECT ?, ActivityTypeID, 1, 0 FROM ActivityTypes WHERE ActivityType = ?", storeMood(1, 1), "Exercise");
        // The note hangs on the day-2 mood under PromptID 1; only this text contains the keyword
        // searched for below.
        db.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (?, 1, ?)", storeMood(2, 5), "A picnic in the park");
        String month = closeTips(device, firstRunWithTheme(device, welcome, "Forest"));
        String calendar = calendar(device, month);
        // Day 1's dot colour before any filter, kept to compare with after filtering and after
        // clearing.
        int terrible = iconColor("1");

        // The last round container label on the calendar opens its menu.
        String menu = device.step("tap " + last(calendar, "Label \"[icon]\" uiid=Container"));
        // The first icon label after the menu's Add Mood entry opens the search choices.
        String search = device.step("tap " + index(menu, "Label \"[icon]\"", index(menu, "Label \"Add Mood\"")));
        String keyword = device.step("tap " + iconOf(search, "By Keyword"));
        // Typing into the field applies the filter and returns to the calendar, with the active
        // search shown as a button.
        calendar = device.step("type " + index(keyword, "TextField \"(Enter filter here...)\"") + " picnic");
        assertTrue(calendar, calendar.contains("Button \" Search: picnic \""));
        // Day 1's mood has no picnic note, so its dot loses the Terrible colour while the filter
        // is on.
        assertNotEquals(terrible, iconColor("1"));
        String day = device.step("tap " + index(calendar, "Button \"2\""));
        assertTrue(day, day.contains("Label \"A picnic in the park\""));
        day = device.step("tap " + index(day, "Button \"1\""));
        // Day 1 is filtered out, so its panel shows the no-match message instead of the mood.
        assertTrue(day, day.contains("No moods found matching filter") && !day.contains("Label \"Terrible\""));

        // Tapping the active search button reopens the search choices, where Clear Search drops
        // the filter.
        search = device.step("tap " + index(day, "Button \" Search: picnic \""));
        calendar = device.step("tap " + iconOf(search, "Clear Search"));
        assertFalse(calendar, calendar.contains("Search: picnic") || calendar.contains("No moods found matching filter"));
        // Clearing restores day 1's original colour.
        assertEquals(terrible, iconColor("1"));

        menu = device.step("tap " + last(calendar, "Label \"[icon]\" uiid=Container"));
        search = device.step("tap " + index(menu, "Label \"[icon]\"", index(menu, "Label \"Add Mood\"")));
        String activities = device.step("tap " + iconOf(search, "By Activity"));
        calendar = device.step("tap " + index(activities, "Button \"   Exercise   \""));
        assertTrue(calendar, calendar.contains("Button \" Search: Exercise \""));
        day = device.step("tap " + index(calendar, "Button \"2\""));
        // The activity filter inverts the result: day 2 has no Exercise, while day 1 does.
        assertTrue(day, day.contains("No moods found matching filter") && !day.contains("A picnic in the park"));
        day = device.step("tap " + index(day, "Button \"1\""));
        assertTrue(day, day.contains("Label \"Terrible\""));

        // an empty keyword is no filter
        search = device.step("tap " + index(day, "Button \" Search: Exercise \""));
        keyword = device.step("tap " + iconOf(search, "By Keyword"));
        // The command ends after the index, so the typed text is empty.
        calendar = device.step("type " + index(keyword, "TextField \"(Enter filter here...)\"") + " ");
        // The empty keyword replaces the Exercise filter and leaves no search at all, so every day
        // is shown again.
        assertFalse(calendar, calendar.contains("Search: "));
        assertEquals(terrible, iconColor("1"));
    }
}
