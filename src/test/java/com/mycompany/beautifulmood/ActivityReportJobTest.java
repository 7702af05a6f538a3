/*
 * Seeds three days in one week, two of them with Work, and opens Work's report from the weekly
 * report. It checks the mood effect figures, the Mood Count and Weekday Count sections, and the
 * Direct / Day With switch. directShown reads which of the two count sets is visible. The switch
 * is stored in ReportSettings, and the test checks it is still applied when Work's report is
 * opened again.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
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

/** Job: an activity tapped in a report opens its own report (mood with and without it, counts, weekdays, streaks); Direct / Day With is kept. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReportJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void activityReportShowsItsEffect() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // Work (activity 2) on Sunday (8) and Monday (10); Tuesday (4) without it. Week average 7.3.
        int sunday = new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week").start;
        enterMood(sunday, 4, 8, 2);
        enterMood(sunday + 86400, 5, 10, 2);
        enterMood(sunday + 2 * 86400, 2, 4);

        String weekly = openReports(device, month);
        String work = device.step("tap " + index(weekly, "Button \" Work x2 \""));
        // with it 9.0 (1.7 above the week), without it 4.0 (3.3 below), the day after 7.0
        for (String shown : new String[] {"Form name=ActivityReport", "Label \"Work\"", "Label \"Mood Effect\"", "Button \" 9.0 \"", "Label \"1.7\"",
                "Label \"Direct\"", "Button \" 4.0 \"", "Label \"3.3\"", "Label \"Day Without\"", "Button \" 7.0 \"", "Label \"Day After\"",
                "Label \"Mood Count\"", "Label \"2x\"", "Label \"Weekday Count\"", "Label \"Longest With\""}) {
            assertTrue(shown, work.contains(shown));
        }
        // Weekday Count: Sunday and Monday once each
        int weekdays = index(work, "Label \"Weekday Count\"");
        // The first "1" comes before the first "0", so Sunday's column reads 1.
        assertTrue(work, index(work, "Label \"1\"", weekdays) < index(work, "Label \"0\"", weekdays));
        // A second "1", searched after the first, also comes before any "0", so Monday's column
        // reads 1 too.
        assertTrue(work, index(work, "Label \"1\"", index(work, "Label \"1\"", weekdays)) < index(work, "Label \"0\"", weekdays));
        assertTrue(work, directShown(work));

        // Choosing Day With hides the Direct counts and saves the choice in the Activities - Mood
        // Count row.
        work = device.step("tap " + index(work, "Button \"   Day With   \""));
        assertTrue(work, !directShown(work));
        assertEquals("Day With", new SettingsDatabase().queryRows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = ?",
                "Activities - Mood Count").get(0)[0]);

        // back in the report and into Work again: Day With is still chosen
        String report = device.step("tap " + (last(work, "Label \"[icon]\" uiid=Container") - 3));
        assertTrue(report, report.contains("Label \"Mood Average\""));
        String again = device.step("tap " + index(report, "Button \" Work x2 \""));
        assertTrue(again, again.contains("Form name=ActivityReport") && !directShown(again));
    }

    /** In Mood Count, the Direct counts are shown and the Day With counts are the ones hidden after them. */
    private static boolean directShown(String screen) {
        int section = index(screen, "Label \"Mood Count\"");
        return index(screen, "Container invisible", section) > index(screen, "Label \"0\"", section);
    }
}
