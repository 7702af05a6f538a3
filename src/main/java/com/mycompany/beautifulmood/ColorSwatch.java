/*
 * Holds one colour swatch by id: an ordered list of ColorEntry values and a title, plus a dialog,
 * definition, chooser and report page that are attached later through bind. The id-only
 * constructor loads the colours from the settings database, while the other two take a list the
 * caller already built.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ColorSwatch {

    int swatchId;
    ArrayList<ColorEntry> colors;
    String title = "";
    b.a.w.y dialog;
    ObjectDefinition definition;
    ThemeChooser chooser;
    ReportPage report;

    public ColorSwatch(int swatchId) {
        this.swatchId = swatchId;
        colors = new ArrayList<ColorEntry>();
        SettingsDatabase settings = new SettingsDatabase();
        // Rows are sorted by ColorID ascending, so list position follows the stored id order; if
        // there are no rows, the list stays empty.
        Object[][] csColors = settings.queryArray("SELECT ColorID, Color FROM ColorSwatchDetails WHERE ColorSwatchID = " + swatchId + " ORDER BY ColorID ASC");

        for (int i = 0; i < csColors.length; i++) {
            // Both columns are read through toString and parsed as ints, so a non-numeric value
            // throws NumberFormatException out of the constructor.
            int colorId = Integer.parseInt(csColors[i][0].toString());
            int color = Integer.parseInt(csColors[i][1].toString());
            colors.add(new ColorEntry(color, colorId));
        }
        // The rows are released only after every ColorEntry has copied its two ints out of them.
        ResultSets.releaseRows(csColors);
    }

    public void bind(b.a.w.y d, ObjectDefinition definition, ThemeChooser chooser, ReportPage reportPage) {
        this.dialog = d;
        this.definition = definition;
        this.chooser = chooser;
        this.report = reportPage;
    }

    public ColorSwatch(int swatchId, ArrayList<ColorEntry> colors) {
        this.swatchId = swatchId;
        this.colors = colors;
    }

    public ColorSwatch(int swatchId, ArrayList<ColorEntry> colors, int headerTextColor, int headerBackgroundColor, String title) {
        this.swatchId = swatchId;
        this.colors = colors;
        this.title = title;
    }
}
