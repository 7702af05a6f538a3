/*
 * Opens the weekly report, picks the first gradient palette from the report's menu, and checks the
 * colours drawn. colors walks the tree of b.a.w.n nodes from b.a.w.t.e0().O() and collects every
 * fgColor. The five colours of the picked row are read before the tap. The checks afterwards are
 * that the redrawn report contains all five, and that the ColorSwatchDetails rows, dumped to text
 * by rows, are unchanged.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: "Change Colors" in the report's menu opens the palettes for the report only, and the report is drawn in the palette picked. */
@RunWith(RobolectricTestRunner.class)
public class ReportColorsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void reportTakesThePalettePicked() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // A single entry on this week's Sunday, value 8 with activity 2, gives the report
        // something to draw.
        enterMood(new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week").start, 4, 8, 2);
        String weekly = openReports(device, month);
        // The colours in use before any palette is picked. The assert below requires at least one
        // picked colour to be missing from them.
        List<Integer> before = colors(b.a.w.t.e0().O(), new ArrayList<>());
        String palettesBefore = rows("SELECT ColorSwatchID, Color FROM ColorSwatchDetails ORDER BY ColorSwatchDetailsID");

        // the report's own round menu button is three lines above its inner icon, drawn last
        String menu = device.step("tap " + (last(weekly, "Label \"[icon]\" uiid=Container") - 3));
        // The tap goes five lines before the Change Colors label.
        String palettes = device.step("tap " + (index(menu, "Label \"Change Colors\"") - 5));
        assertTrue(palettes, palettes.contains("Select Colors") && palettes.contains("temporarily changing your colors for the Reports page only"));
        // the first gradient: its five colours stand in a row that takes the tap
        int row = index(palettes, "Container uiid=RoundRectNoLine", index(palettes, "Label \"Gradients\"") + 2) + 1;
        List<Integer> picked = new ArrayList<>();
        // The row's first child holds the cells, and each cell's first child carries one colour in
        // its fgColor.
        for (b.a.w.n cell : ((b.a.w.q) ((b.a.w.q) Screens.component(row)).children().get(0)).children()) {
            picked.add(((b.a.w.q) cell).children().get(0).K0().fgColor);
        }
        assertEquals(5, picked.size());
        // Without this, a palette already in use would let the later containsAll check pass with
        // no change.
        assertFalse(before.containsAll(picked));

        String report = device.step("tap " + row);
        assertTrue(report, report.contains("Form name=ReportsWeekly") && report.contains("Label \"8.0\""));
        // the mood icons of the report are drawn in the palette's colours
        assertTrue(colors(b.a.w.t.e0().O(), new ArrayList<>()).containsAll(picked));
        // only the report's colours change, not the stored palettes
        assertEquals(palettesBefore, rows("SELECT ColorSwatchID, Color FROM ColorSwatchDetails ORDER BY ColorSwatchDetailsID"));
    }

    /**
     * Walks the tree depth-first, parent before children: it adds the node's fgColor, then
     * recurses only into b.a.w.q nodes. One list is passed down and returned, so duplicate colours
     * stay.
     */
    private static List<Integer> colors(b.a.w.n c, List<Integer> into) {
        into.add(c.K0().fgColor);
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) colors(child, into);
        }
        return into;
    }

    /**
     * Joins each row's columns with commas and ends each row with a semicolon, for example
     * 3,1234;3,5678;. Two dumps are equal only if the rows, their order and their values all
     * match.
     */
    private static String rows(String sql) {
        StringBuilder text = new StringBuilder();
        for (String[] row : new SettingsDatabase().queryRows(sql)) text.append(String.join(",", row)).append(';');
        return text.toString();
    }
}
