/*
 * Makes a first run with the Forest theme and stores three moods on the first three days of this
 * month. It then walks from the weekly report to the yearly one and into Year In Pixels, and
 * checks the labels and both layout buttons. The position of the one hidden container shows which
 * grid is displayed. Switching to By Weekday is saved in ReportSettings. Both grids' colours are
 * compared with the legend's. The screen is reopened to see that the layout is kept, and the share
 * button is checked for the PNG it writes and shares.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the yearly report's Year in Pixels shows the year by month and by weekday in the moods' colours, keeps the layout chosen, and shares its image;
 * this covers the Year in Pixels share button (ScreenshotShareButton), which writes the pixels picture to screenshot.png and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class YearInPixelsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void pixelsShowTheYearsMoods() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // Good, Bad and Amazing on the first three days of this month
        int first = new DateRange(new Date(), "Month").start;
        enterMood(first, 4, 8);
        enterMood(first + 86400, 2, 4);
        enterMood(first + 2 * 86400, 5, 10);

        String weekly = openReports(device, month);
        String yearly = device.step("tap " + index(weekly, "Button \"   Yearly   \""));
        String pixels = device.step("tap " + index(yearly, "Button \"Click here to view your pixels\""));
        for (String shown : new String[] {"Label \"Year In Pixels\"", "Label \"31\"", "Label \"D\"", "Label \"Su\"", "Label \"Dec \"",
                "Label \"Terrible\"", "Label \"Amazing\"", "Button \"   By Month   \"", "Button \"   By Weekday   \""}) {
            assertTrue(shown, pixels.contains(shown));
        }
        // by month at first: the weekday grid is the hidden one
        b.a.w.n byWeekday = Screens.component(index(pixels, "Container hidden"));
        assertTrue(pixels, index(pixels, "Container hidden") > index(pixels, "Label \"D\""));
        String layout = device.step("tap " + index(pixels, "Button \"   By Weekday   \""));
        // After the switch the other grid is hidden, which assertNotSame confirms.
        b.a.w.n byMonth = Screens.component(index(layout, "Container hidden"));
        assertNotSame(byMonth, byWeekday);
        assertEquals("By Weekday", new SettingsDatabase().queryRows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = ?", "Year In Pixels").get(0)[0]);

        // each grid has the entered moods in the legend's colours, and no Terrible day
        for (b.a.w.n grid : new b.a.w.n[] {byMonth, byWeekday}) {
            List<Integer> colors = colors(grid, new ArrayList<>());
            for (String mood : new String[] {"Amazing", "Good", "Bad"}) {
                assertTrue(mood, colors.contains(legendColor(layout, mood)));
            }
            // No Terrible mood was entered, so its legend colour must not appear in either grid.
            assertFalse(colors.contains(legendColor(layout, "Terrible")));
        }

        // the next time the pixels open in the layout chosen
        String report = device.step("tap " + (last(layout, "Label \"[icon]\" uiid=Container") - 3));
        String again = device.step("tap " + index(report, "Button \"Click here to view your pixels\""));
        // The hidden container now comes before the D label, so the By Weekday choice was kept.
        assertTrue(again, index(again, "Container hidden") < index(again, "Label \"D\""));

        File image = new File(home.getRoot(), "screenshot.png");
        // The file is absent before the tap, so finding it afterwards shows the share button wrote
        // it.
        assertFalse(image.exists());
        String shared = device.step("tap " + index(again, "ScreenshotShareButton \"Share \""));
        // The share is the first line printed after the tap: text null, then the file's path and
        // image/png.
        assertTrue(shared, shared.startsWith("share text \"null\" file " + image.getPath() + " image/png\n"));
        // ImageIO.read gives null for data it cannot decode, so a non-null result means a readable
        // image.
        assertNotNull(ImageIO.read(image));
    }

    /**
     * Takes the fgColor of the component printed just before the mood's label, and treats it as
     * that mood's colour.
     */
    private static int legendColor(String screen, String mood) {
        return Screens.component(index(screen, "Label \"" + mood + "\"") - 1).K0().fgColor;
    }

    /**
     * Adds c's fgColor and bgColor and then recurses into every child of a b.a.w.q. This reaches
     * every nested grid cell, and the same list is returned.
     */
    private static List<Integer> colors(b.a.w.n c, List<Integer> into) {
        into.add(c.K0().fgColor);
        into.add(c.K0().bgColor);
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) colors(child, into);
        }
        return into;
    }
}
