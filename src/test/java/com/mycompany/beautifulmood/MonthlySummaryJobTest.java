/*
 * Drives the app through a scripted Device to check the first start of a new month: a first run
 * picks the Forest theme, then every stored theme period is moved back one month in the settings
 * database. A second start, in a process of its own and reading the same home folder, must show
 * the goodbye summary for last month. Tapping the button named after the current month must reach
 * the theme chooser for this month. The database write has to happen after the first run is paused
 * and before the new start.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.newStart;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the first start in a month without a theme says goodbye to last month, and its button leads to this month's theme chooser. */
@RunWith(RobolectricTestRunner.class)
public class MonthlySummaryJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void newMonthShowsLastMonthsSummary() throws Exception {
        // Set before the Device is made, so the app's files land in the per-test temporary folder
        // that the second start reads again.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        assertTrue(firstRunWithTheme(device, screen, "Forest").contains("Form name=BujoForm"));
        device.step("pause");

        // Only time brings a new month: the theme the app stored for this month is moved to the month before,
        // as if it had been chosen then.
        Date now = new Date();
        Date previous = DateUtils.addMonths(now, -1);
        DateRange last = new DateRange(previous, "Month");
        // The UPDATE has no WHERE clause, so every ColorHistory row gets last month's bounds and
        // no row covers the current month.
        new SettingsDatabase().execute("UPDATE ColorHistory SET StartEpoch = ?, EndEpoch = ?", last.start, last.end);

        // The app keeps its state in statics for as long as its process lives, so the new start is a process of its own.
        // December's summary is headed with its year
        String heading = DateUtils.getMonth(previous) == 12 ? Integer.toString(DateUtils.getYear(previous)) : DateUtils.getMonthNameOf(previous);
        // The jump button's label has a space on each side of the month name, followed by a '>'.
        String jump = "Button \" " + DateUtils.getMonthNameOf(now) + " > \"";
        // The lambda checks the summary screen and answers with the tap command for the month
        // button; the chooser returned is the screen reached after that tap.
        String chooser = newStart(home.getRoot(), summary -> {
            for (String shown : new String[] {"Goodbye\n" + heading + "\n", jump, "We've added a new export feature"}) {
                // The whole summary is the assertion message, so a failure prints the screen that
                // lacked the text.
                assertTrue(summary, summary.contains(shown));
            }
            return "tap " + index(summary, jump);
        });
        // The chooser must be headed with the current month and year, not last month's, since no
        // theme period covers this month any more.
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Select Theme")
                && chooser.contains(DateUtils.formatMonthYear(now)));
    }
}
