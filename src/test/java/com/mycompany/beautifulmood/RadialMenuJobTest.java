/*
 * Checks that the radial menu, opened by the round button drawn last on a screen, offers items
 * that depend on the screen, and that each item leads where its label says. The month screen
 * offers Settings, Add Mood, Change Theme and Reports. Reports offers Change Colors and Mood
 * Display, and the calendar offers Search. From Reports the menu leads back to the screen it came
 * from. The menu and open helpers share the device field set at the start of the test.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.iconOf;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the round menu button opens the radial menu, and each item goes where its label says. */
@RunWith(RobolectricTestRunner.class)
public class RadialMenuJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * Set in the test before menu and open are called; both helpers step this device.
     */
    private Device device;

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        device = new Device();
        // closeTips clears the tips shown after the Forest first run, so the round button is the
        // last one drawn.
        String month = closeTips(device, firstRunWithTheme(device, device.start(null), "Forest"));

        String menu = menu(month);
        for (String item : new String[] {"Settings", "Add Mood", "Change Theme", "Reports"}) {
            assertTrue(item, menu.contains("Label \"" + item + "\""));
        }
        // Search and Change Colors belong to other screens' menus.
        assertFalse(menu, menu.contains("Label \"Search\"") || menu.contains("Label \"Change Colors\""));
        // the close button is drawn last
        month = device.step("tap " + last(menu, "Label \"[icon]\" uiid=Container"));
        // After the close button, the menu's items are gone from the month screen.
        assertFalse(month, month.contains("Label \"Change Theme\""));

        assertTrue(open(month, "Settings").contains("Form name=SettingsForm"));
        // Back returns to the month screen before the next item is opened.
        month = device.step("back");
        String chooser = open(month, "Change Theme");
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Select Theme"));
        month = device.step("back");
        String reports = open(month, "Reports");
        assertTrue(reports, reports.contains("Form name=ReportsWeekly"));

        // in Reports the menu changes colours and leads back to where it came from
        menu = menu(reports);
        // Reports' own entry is left out of its menu.
        assertTrue(menu, menu.contains("Label \"Change Colors\"") && menu.contains("Label \"Mood Display\"") && !menu.contains("Label \"Reports\""));
        String colors = device.step("tap " + iconOf(menu, "Change Colors"));
        assertTrue(colors, colors.contains("Select Colors"));
        reports = device.step("back");
        // Mood Display leads back to the month screen that Reports was opened from.
        month = open(reports, "Mood Display");
        assertTrue(month, month.contains("Form name=BujoForm"));

        // from the calendar: Search, and Reports' way back is the calendar
        String calendar = calendar(device, month);
        menu = menu(calendar);
        assertTrue(menu, menu.contains("Label \"Search\"") && !menu.contains("Label \"Change Theme\""));
        // Reports is opened from the calendar's menu, so its way back names the calendar.
        reports = device.step("tap " + iconOf(menu, "Reports"));
        calendar = open(reports, "Calendar");
        assertTrue(calendar, calendar.contains("Form name=CalendarForm"));

        // The same mood selection screen is reached from the calendar's menu.
        String mood = open(calendar, "Add Mood");
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm") && mood.contains("How were you doing?"));
    }

    /** Opens the radial menu with the round button drawn last on the screen. */
    private String menu(String screen) throws InterruptedException {
        return device.step("tap " + last(screen, "Label \"[icon]\" uiid=Container"));
    }

    /**
     * Opens the menu on the given screen, then taps the icon of the named item as found by iconOf
     * in the menu printout.
     */
    private String open(String screen, String item) throws InterruptedException {
        String menu = menu(screen);
        return device.step("tap " + iconOf(menu, item));
    }
}
