/*
 * Covers the first-run theme chooser after the name is typed. It checks the greeting and the
 * server's catalogue entries, then closes the intro with its button. It opens a paid tile, whose
 * preview demands Premium without storing anything, goes back, and opens and confirms a free tile.
 * The month form must then show the current month's name, and ColorHistory must hold exactly one
 * row for this month naming Paper Lanterns.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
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

/** Job: the first-run chooser shows the server's themes under an intro that its button closes, keeps a paid one behind Premium, and a free one chosen opens the month screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void freeThemeIsStoredAndShownPaidThemeIsNot() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        // Typing the name into the first-name field is the step that opens the chooser with the
        // intro on top.
        String chooser = device.step("type " + index(screen, "TextField \"(Enter your first name)\"") + " Ann");
        // Night Garden, Paper Lanterns and Sea Shells come only from the replacement server's catalogue
        for (String shown : new String[] {"Select Theme", "Hello Ann!", "New (Premium)", "Night Garden", "Paper Lanterns", "Sea Shells"}) {
            assertTrue(shown, chooser.contains(shown));
        }
        // the intro's button closes it over the chooser
        chooser = device.step("tap " + index(chooser, "Button \"Let's do it!\""));
        assertTrue(chooser, chooser.contains("Select Theme") && !chooser.contains("Hello Ann!"));

        // a tile's picture follows its name
        String paid = device.step("tap " + (index(chooser, "Label \"Night Garden\"") + 1));
        assertTrue(paid, paid.contains("Use This Theme?") && paid.contains("This is a paid theme") && paid.contains("Button \" Premium\""));
        // Opening a paid preview stores no theme, so ColorHistory stays empty.
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM ColorHistory"));

        chooser = device.step("back");
        String free = device.step("tap " + (index(chooser, "Label \"Paper Lanterns\"") + 1));
        // Neither the paid notice nor any Premium text may appear on a free preview.
        assertFalse(free, free.contains("This is a paid theme") || free.contains("Premium"));
        // the round check button, drawn last
        String month = device.step("tap " + last(free, "Label \"[icon]\""));
        // formatMonthYear yields month and year, and its first word, the month name, must appear
        // on the month form.
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains(DateUtils.formatMonthYear(new Date()).split(" ")[0]));
        // Binding this month's start epoch selects only the row the confirm stored.
        List<String[]> chosen = new SettingsDatabase().queryRows("SELECT OD.ObjectName FROM ColorHistory CH JOIN ObjectDefinitions OD"
                + " ON OD.ObjectID = CH.ObjectID WHERE CH.StartEpoch = ?", new DateRange(new Date(), "Month").start);
        assertEquals(1, chosen.size());
        assertEquals("Paper Lanterns", chosen.get(0)[0]);
    }
}
