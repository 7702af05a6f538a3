/*
 * Runs the app on a simulated device and checks the calendar from end to end. On the first visit
 * it stores the clock and week-start choices. It dots each day in its mood's theme colour, lists a
 * tapped day's entry and keeps the day view. Each step sends a text command and gets the next
 * screen back as text for the assertions to search, while the database is read directly to confirm
 * what the taps stored.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.eye;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.iconColor;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the calendar asks once for clock and week start, dots each day in its mood's colour, lists a tapped day's entries and keeps the day view. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void calendarShowsTheMonthAndADay() throws Exception {
        // Set before the Device is created, so the app's data goes into this test's own empty
        // temporary folder.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String welcome = device.start(null);
        // recording moods is a job of its own
        storeMood(1, 1);
        // Day 1 gets mood 1 and day 2 gets mood 5, as the colour and day-panel checks below rely
        // on.
        storeMood(2, 5);
        String month = closeTips(device, firstRunWithTheme(device, welcome, "Forest"));

        // the calendar button follows the legend
        String calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        // Only the first visit to the calendar brings its settings dialog over the month.
        assertTrue(calendar, calendar.contains("Form name=CalendarForm") && calendar.contains("Calendar Settings"));
        calendar = device.step("tap " + index(calendar, "Button \"   24 Hour   \""));
        calendar = device.step("tap " + index(calendar, "Button \"   Monday   \""));
        calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        assertFalse(calendar, calendar.contains("Calendar Settings"));
        SettingsDatabase db = new SettingsDatabase();
        // Both choices are stored as 1 once the dialog's Ok is tapped.
        assertEquals(1, db.getInt("Use24HourClock"));
        assertEquals(1, db.getInt("WeekStartsMonday"));
        // With Monday as the week start, the Mo label comes before Su in the screen text.
        assertTrue(calendar, index(calendar, "Label \"Mo\"") < index(calendar, "Label \"Su\""));
        // today is selected, with the add buttons
        assertTrue(calendar, calendar.contains("Button \" + Mood \"") && calendar.contains("Button \" + To Do List \""));

        // Reads the current month's theme colours in ColorID order, keyed by the month's start
        // epoch from DateRange.
        List<String[]> colors = db.queryRows("SELECT CSD.Color FROM ColorHistory CH JOIN ColorSwatchDetails CSD"
                + " ON CSD.ColorSwatchID = CH.ColorSwatchID WHERE CH.StartEpoch = ? ORDER BY CSD.ColorID", new DateRange(new Date(), "Month").start);
        // Mood 1 takes the first swatch colour (index 0) and mood 5 the fifth (index 4), so day 1
        // and day 2 must be dotted in exactly those.
        assertEquals(Integer.parseInt(colors.get(0)[0]), iconColor("1"));
        assertEquals(Integer.parseInt(colors.get(4)[0]), iconColor("2"));

        String day = device.step("tap " + index(calendar, "Button \"1\""));
        // Only day 1's entry is listed: Terrible at 12:00, and not day 2's Amazing.
        assertTrue(day, day.contains("Label \"Terrible\"") && day.contains("Label \"12:00\"") && !day.contains("Label \"Amazing\""));

        // the third button after the month's title: < >, then the month/day view pair
        int title = index(day, "Button \"" + DateUtils.formatMonthYearOpt(new Date(), true) + "\"");
        // Each inner call gives the start for the next search, so the outer call lands on the
        // third icon button after the month's title.
        String dayView = device.step("tap " + index(day, "Button \"[icon]\"", index(day, "Button \"[icon]\"", index(day, "Button \"[icon]\"", title))));
        assertTrue(dayView, dayView.contains("you can put the Calendar into day view") && weekHidden(dayView));
        // The day view is stored as a setting, not only shown.
        assertEquals(1, db.getInt("CalendarDayView"));

        // kept on the next visit: back to the mood display with the eye, and to the calendar again
        month = device.step("tap " + index(dayView, "Button \"Got it!\""));
        month = device.step("tap " + eye(month));
        assertTrue(month, month.contains("Form name=BujoForm"));
        calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        // The week grid is still hidden after leaving and re-entering the calendar, so the day
        // view persists between visits.
        assertTrue(calendar, calendar.contains("Form name=CalendarForm") && weekHidden(calendar));
    }

    /** In day view the week's grid is hidden. */
    private static boolean weekHidden(String screen) {
        // Takes the screen line at index minus one for the Mo label and checks whether it is
        // marked hidden; this relies on index and the split lines counting positions the same way.
        String[] lines = screen.split("\n");
        return lines[index(screen, "Label \"Mo\"") - 1].contains("hidden");
    }
}
