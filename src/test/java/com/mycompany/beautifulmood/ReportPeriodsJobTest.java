/*
 * Seeds two entries in the current week and walks the report screens. First comes the weekly
 * report with its average, activity counts and period button. Then the empty week before, and a
 * swipe back. Then the monthly and yearly reports, and finally a custom range. The period button
 * text is built with DateUtils.formatTimestamp from the week's start and the second before its
 * end. The custom range is first entered ending before it starts, to get the refusal, and then
 * corrected to a single day.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openReports;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the weekly, monthly, yearly and custom reports show the period's moods and activities; arrows and swipes change the period. */
@RunWith(RobolectricTestRunner.class)
public class ReportPeriodsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void periodsShowTheirEntries() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // this week's Sunday: Good (8) with Work; Monday: Amazing (10) with Work and Relax (activities 2 and 1)
        DateRange week = new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week");
        enterMood(week.start, 4, 8, 2);
        // The average of 8 and 10 is 9.0. Work is on both days and Relax on one, hence x2 and x1.
        enterMood(week.start + 86400, 5, 10, 2, 1);

        String weekly = openReports(device, month);
        // week.end - 1 is the second before week.end, and it gives the label's last day.
        String period = "Button \"" + DateUtils.formatTimestamp(week.start, true) + " - " + DateUtils.formatTimestamp(week.end - 1, true) + "\"";
        for (String shown : new String[] {"Form name=ReportsWeekly", period, "Label \"Mood Average\"", "Label \"9.0\"", "Label \"By Weekday\"",
                "Button \" Work x2 \"", "Button \" Relax x1 \"", "Label \"Mood Count\"", "Label \"longest positive\""}) {
            assertTrue(shown, weekly.contains(shown));
        }
        // < shows the week before, which has no entries; a swipe brings this week back
        String before = device.step("tap " + (index(weekly, period) - 1));
        assertTrue(before, before.contains("No Data to Display") && !before.contains(period));
        assertTrue(device.step("swipe 2 left").contains(period));

        // The Monthly tab is tapped at its line in the first weekly screen.
        String monthly = device.step("tap " + index(weekly, "Button \"   Monthly   \""));
        assertTrue(monthly, monthly.contains("Form name=ReportsMonthly") && monthly.contains(DateUtils.formatMonthYear(new Date()))
                && monthly.contains("Label \"By Day Number\""));
        String yearly = device.step("tap " + index(monthly, "Button \"   Yearly   \""));
        assertTrue(yearly, yearly.contains("Form name=ReportsYearly") && yearly.contains("Label \"By Month\"")
                && yearly.contains("Click here to view your pixels"));

        // a custom range that ends before it starts is refused; Monday alone has only the 10
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String dates = device.step("tap " + index(yearly, "Button \"   Custom   \""));
        // Starts is set to Monday and Ends to the Saturday before it, so Ok must give the refusal
        // message.
        device.step("type " + (index(dates, "Label \"Starts  \"") + 1) + " " + day.format(DateUtils.getDateFromTimestamp(week.start + 86400)));
        device.step("type " + (index(dates, "Label \"Ends  \"") + 1) + " " + day.format(DateUtils.getDateFromTimestamp(week.start - 86400)));
        String refused = device.step("tap " + index(dates, "Button \"Ok\""));
        assertTrue(refused, refused.contains("End date must be after start date"));
        // Only Ends is retyped; Starts keeps Monday, so the range is Monday alone.
        device.step("type " + (index(dates, "Label \"Ends  \"") + 1) + " " + day.format(DateUtils.getDateFromTimestamp(week.start + 86400)));
        String custom = device.step("tap " + index(dates, "Button \"Ok\""));
        // Monday alone averages 10.0 with Work once, so the two-day 9.0 must be gone.
        assertTrue(custom, custom.contains("Form name=ReportsCustom") && custom.contains("Label \"10.0\"") && custom.contains("Button \" Work x1 \""));
        assertFalse(custom, custom.contains("Label \"9.0\""));
    }
}
