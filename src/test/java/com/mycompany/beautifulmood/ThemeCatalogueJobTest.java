/*
 * Follows the menu's Change Theme path through the catalogue served by server.Servers. A paid tile
 * leads via Premium to the plan chooser and records that payment should return to the chooser.
 * With the server stopped, a free tile's download reports the connection error. With the server
 * restarted, the same tile previews, and confirming it downloads its pictures and outlines and
 * makes it this month's theme in place of the first-run one.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: from the menu's Change Theme, a free catalogue theme is downloaded (pictures and outlines) and used for the
 * month; offline its download says so; a paid one's Premium button leads to the plans.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogueJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void catalogueThemeIsDownloadedAndUsed() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        String chooser = menuItem(device, month, "Change Theme");
        for (String shown : new String[] {"Form name=ThemeChooserForm", "Label \"New (Premium)\"", "Label \"Free\"", "Label \"Premium\"",
                "Label \"Night Garden\"", "Label \"Sea Shells\""}) {
            assertTrue(shown, chooser.contains(shown));
        }

        String paid = device.step("tap " + (index(chooser, "Label \"Night Garden\"") + 1));
        String plans = device.step("tap " + index(paid, "Button \" Premium\""));
        assertTrue(plans, plans.contains("Form name=PlanChooser"));
        // NavAfterPayment is set when Premium is tapped, so that a finished payment can lead back
        // to the chooser.
        assertEquals("ThemeChooser", new SettingsDatabase().getSetting("NavAfterPayment"));
        // The two backs leave the plan chooser and the paid preview; later taps reuse the chooser
        // output captured earlier, so its indexes must still match.
        device.step("back");
        device.step("back");

        // a tile's picture follows its name
        server.Servers.stop();
        String offline = device.step("tap " + (index(chooser, "Label \"Sea Shells\"") + 1));
        assertTrue(offline, offline.contains("Theme could not be retrieved. Please ensure that you're connected to the internet and try again."));
        server.Servers.start();
        device.step("back");

        String preview = device.step("tap " + (index(chooser, "Label \"Sea Shells\"") + 1));
        assertTrue(preview, preview.contains("Use This Theme?") && !preview.contains("Theme could not be retrieved"));
        // The confirm button is the last icon label on the preview.
        month = device.step("tap " + last(preview, "Label \"[icon]\""));
        assertTrue(month, month.contains("Form name=BujoForm"));
        for (String picture : new String[] {"shells_main.png", "shells_0.png", "shells_100.png"}) {
            assertTrue(picture, new File(home.getRoot(), picture).exists());
        }
        // Only the chosen theme's files are fetched, so another catalogue theme's picture must be
        // absent.
        assertFalse(new File(home.getRoot(), "lanterns_main.png").exists());
        SettingsDatabase db = new SettingsDatabase();
        // The outline rows are joined to the theme by its name, and any count above zero shows the
        // outlines were stored.
        assertTrue(Integer.parseInt(db.queryRows("SELECT COUNT(*) FROM ObjectInnerOutlines OIO JOIN ObjectDefinitions OD"
                + " ON OD.ObjectID = OIO.ObjectID WHERE OD.ObjectName = ?", "Sea Shells").get(0)[0]) > 0);
        // Exactly one row starting at this month's start proves the new theme took the month's
        // place rather than being added beside Forest.
        List<String[]> chosen = db.queryRows("SELECT OD.ObjectName FROM ColorHistory CH JOIN ObjectDefinitions OD"
                + " ON OD.ObjectID = CH.ObjectID WHERE CH.StartEpoch = ?", new DateRange(new Date(), "Month").start);
        assertEquals(1, chosen.size());
        assertEquals("Sea Shells", chosen.get(0)[0]);
    }
}
