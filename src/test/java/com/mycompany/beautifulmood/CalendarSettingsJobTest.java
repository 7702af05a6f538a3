/*
 * Sets the week start and the clock type on the Calendar settings card. It then checks that both
 * are stored at once, that the calendar's week row runs from Monday to Sunday, and that a new mood
 * entry shows its time on a 24-hour clock. Screen positions are found by searching the screen
 * text, and some are then moved by fixed offsets.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the Calendar card's week start and clock type are stored, and the calendar and entry times follow them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void mondayAnd24HourClock() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Calendar");
        // Each choice on the card is stored as soon as it is tapped, because the asserts below run
        // without any save step.
        card = device.step("tap " + index(card, "Button \"   Monday   \""));
        card = device.step("tap " + index(card, "Button \"   24 Hour   \""));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(1, settings.getInt("WeekStartsMonday"));
        assertEquals(1, settings.getInt("Use24HourClock"));

        // back to the month screen, then its calendar
        String month = device.step("tap " + (last(card, "Label \"[icon]\"") - 2));
        String calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        int monday = index(calendar, "Label \"Mo\"");
        // Su sits six positions after Mo, so the week row runs Monday through Sunday.
        assertTrue(calendar, line(calendar, monday + 6).endsWith("Label \"Su\""));
        calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        // Tapping Ok on the calendar's settings dialog keeps the week start that the card stored.
        assertEquals(1, settings.getInt("WeekStartsMonday"));

        // the menu's Add Mood shows the entry's time on the 24-hour clock
        String menu = device.step("tap " + (last(calendar, "Label \"[icon]\"") - 2));
        String mood = device.step("tap " + (index(menu, "Label \"Add Mood\"") - 4));
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm"));
        // The time button, three positions after the picker starts, must read HH:MM with hours
        // from 00 to 23 and no AM/PM.
        assertTrue(mood, line(mood, index(mood, "Picker \"") + 3).matches(".*Button \"([01][0-9]|2[0-3]):[0-5][0-9]\""));
    }
}
