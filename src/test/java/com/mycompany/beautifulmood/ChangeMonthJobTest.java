/*
 * Moves between months with the month screen's arrows, a swipe and the month picker. When next
 * month has no theme, moving there offers the theme chooser, and the chosen theme is stored under
 * that month's start epoch. A month two ahead is refused and gets no theme row. Month labels are
 * built with the same DateUtils formatting the app displays, so the checks hold in any month.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the month screen's arrows, a swipe and the month picker move between months; a month without a theme offers the chooser for it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMonthJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void arrowsSwipeAndPickerChangeTheMonth() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        Date now = new Date();
        Date next = DateUtils.addMonths(now, 1);
        String thisMonth = "Button \"" + DateUtils.getMonthNameOf(now) + "\"";
        String nextMonth = "Button \"" + DateUtils.getMonthNameOf(next) + "\"";
        String month = closeTips(device, firstRunWithTheme(device, device.start(null), "Forest"));

        // next month has no theme yet
        String offer = device.step("tap " + Screens.nextMonth(month));
        assertTrue(offer, offer.contains("Choose Theme?") && offer.contains("Button \"No Thanks\""));
        String chooser = device.step("tap " + index(offer, "Button \"Yes Please!\""));
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Label \"" + DateUtils.formatMonthYear(next) + "\""));
        // The position one after the Sea Shells label is its preview.
        String preview = device.step("tap " + (index(chooser, "Label \"Sea Shells\"") + 1));
        // The preview's last icon label applies the theme and returns to the month screen, now
        // showing next month.
        month = device.step("tap " + last(preview, "Label \"[icon]\""));
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains(nextMonth));
        assertEquals("Sea Shells", new SettingsDatabase().queryRows("SELECT OD.ObjectName FROM ColorHistory CH JOIN ObjectDefinitions OD"
                + " ON OD.ObjectID = CH.ObjectID WHERE CH.StartEpoch = ?", new DateRange(next, "Month").start).get(0)[0]);

        // The first icon button is the back arrow, so it returns to this month.
        month = device.step("tap " + index(month, "Button \"[icon]\""));
        assertTrue(month, month.contains(thisMonth));
        // A left swipe moves forward to next month.
        month = device.step("swipe " + index(month, "Swipeable") + " left");
        assertTrue(month, month.contains(nextMonth));

        // the picker opens on next month's year; this month may be in the year before
        String picker = device.step("tap " + index(month, nextMonth));
        // When next month is January, the picker opens on the new year, so one tap on the arrow
        // after that year's label goes back a year, where this month is.
        if (DateUtils.getCalendarYear(now) != DateUtils.getCalendarYear(next)) {
            picker = device.step("tap " + index(picker, "Button \"[icon]\"", last(picker, "Label \"" + DateUtils.getCalendarYear(next) + "\"")));
        }
        // The picker's buttons show the month's first three letters with padding.
        picker = device.step("tap " + index(picker, "Button \"   " + DateUtils.getMonthNameOf(now).substring(0, 3) + "   \""));
        month = device.step("tap " + index(picker, "Button \"Ok\""));
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains(thisMonth));

        // two months ahead is too far for a theme
        month = device.step("tap " + Screens.nextMonth(month));
        assertTrue(month, month.contains(nextMonth));
        String refused = device.step("tap " + Screens.nextMonth(month));
        assertTrue(refused, refused.contains("Cannot Choose Theme") && !refused.contains("Yes Please!"));
        // Only two themes are stored: this month's from the first run and next month's Sea Shells,
        // since the refused month adds none.
        assertEquals(2, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM ColorHistory"));
    }
}
