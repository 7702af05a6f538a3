/*
 * After first run with the Forest theme and the tips closed, the test goes to the calendar and
 * taps the eye. It expects the month's BujoForm titled with the month's name. It then moves the
 * calendar to next month, which has no theme chosen. There the eye stays on the calendar and asks
 * Choose Theme?, and Yes Please! opens the theme chooser for that month. All month labels come
 * from DateUtils, so they match whatever the app formats for the current date.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.eye;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the calendar's eye goes back to the month's mood display, or offers a theme for a month without one. */
@RunWith(RobolectricTestRunner.class)
public class EyeButtonJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void eyeShowsTheMoodDisplayOrOffersATheme() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = closeTips(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String calendar = calendar(device, month);
        month = device.step("tap " + eye(calendar));
        // The month view carries the month's name as a button, formatted with getMonthNameOf.
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains("Button \"" + DateUtils.getMonthNameOf(new Date()) + "\""));

        Date next = DateUtils.addMonths(new Date(), 1);
        calendar = calendar(device, month);
        // after the month's title: < and >
        int back = index(calendar, "Button \"[icon]\"", index(calendar, "Button \"" + DateUtils.formatMonthYearOpt(new Date(), true) + "\""));
        // Searching again after the back arrow finds the forward one, which moves the calendar one
        // month ahead.
        calendar = device.step("tap " + index(calendar, "Button \"[icon]\"", back));
        assertTrue(calendar, calendar.contains("Button \"" + DateUtils.formatMonthYearOpt(next, true) + "\""));
        String offer = device.step("tap " + eye(calendar));
        assertTrue(offer, offer.contains("Form name=CalendarForm") && offer.contains("Choose Theme?"));
        String chooser = device.step("tap " + index(offer, "Button \"Yes Please!\""));
        // The chooser labels the month the theme is for, in the formatMonthYear form rather than
        // the calendar's title form.
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Label \"" + DateUtils.formatMonthYear(next) + "\""));
    }
}
