/*
 * Seeds a Sunday mood in this week and the week before. It then sets By Weekday to compare with
 * the previous week and Mood Count to compare with all time. Both choices must land in
 * ReportSettings under the section title. After the report is built again by going back a week and
 * forward, they must come up preselected. count and assertPreviousShown read only the text between
 * a section's title and its Compare to line. The third argument of index is the line to search
 * from, which picks the right section's button.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: "Compare to" previous / all time / nothing is stored in ReportSettings and used when the next report is built. */
@RunWith(RobolectricTestRunner.class)
public class ReportComparisonJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void comparisonChoiceIsKept() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // Sundays: this week 8, last week 4; so the Sunday bar is 8 now, 4 the week before and 6 over all time
        DateRange week = new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week");
        // Values 8 and 4 make the all-time Sunday average 6.
        enterMood(week.start, 4, 8);
        enterMood(week.start - 7 * 86400, 2, 4);

        String weekly = openReports(device, month);
        // nothing to compare to at first: both comparison charts are hidden
        assertEquals(weekly, 2, count(weekly, "By Weekday", "Container hidden invisible"));
        weekly = device.step("tap " + index(weekly, "Button \"   previous week   \"", index(weekly, "Label \"By Weekday\"")));
        assertPreviousShown(weekly);
        weekly = device.step("tap " + index(weekly, "Button \"   all time   \"", index(weekly, "Label \"Mood Count\"")));
        SettingsDatabase db = new SettingsDatabase();
        assertEquals("Previous", db.queryRows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = ?", "By Weekday").get(0)[0]);
        assertEquals("All Time", db.queryRows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = ?", "Mood Count").get(0)[0]);

        // the next build, of the week before and back, starts with the stored choices
        String period = "Button \"" + DateUtils.formatTimestamp(week.start, true);
        // One line before the period button goes back a week, and two lines after it comes
        // forward. Both taps reuse weekly's line numbers.
        device.step("tap " + (index(weekly, period) - 1));
        String again = device.step("tap " + (index(weekly, period) + 2));
        assertTrue(again, again.contains(period));
        assertPreviousShown(again);
        // With All Time stored for Mood Count, nothing in that section is hidden and exactly one
        // container is invisible.
        assertEquals(again, 0, count(again, "Mood Count", "hidden"));
        assertEquals(again, 1, count(again, "Mood Count", "Container invisible"));
    }

    /** The week before's chart (Sunday 4) is shown, the all-time chart (Sunday 6) is not. */
    private static void assertPreviousShown(String screen) {
        // The first invisible container after the title must fall between the 4 label and the 6
        // label, so the chart holding 4 is the one shown.
        int section = index(screen, "Label \"By Weekday\"");
        int hidden = index(screen, "Container invisible", section);
        assertEquals(screen, 0, count(screen, "By Weekday", "hidden"));
        assertTrue(screen, index(screen, "Label \"4\"", section) < hidden && hidden < index(screen, "Label \"6\"", section));
    }

    /** How many lines of a report section, from its title to its "Compare to", show the text. */
    private static int count(String screen, String title, String shown) {
        // Cuts the screen from the section's title to its first Compare to; it throws if the title
        // is absent. Splitting with limit -1 keeps trailing empty pieces, so the number of pieces
        // minus one is the match count. For example, "a X b X" splits into 3 pieces, giving 2.
        String section = screen.substring(screen.indexOf("Label \"" + title + "\""));
        section = section.substring(0, section.indexOf("Compare to"));
        return section.split(java.util.regex.Pattern.quote(shown), -1).length - 1;
    }
}
