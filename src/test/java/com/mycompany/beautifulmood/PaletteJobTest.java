package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a theme's colours: another palette picked for it colours the month; creating a palette is behind the premium
 * check; a palette of one's own is edited, and deleting it while in use sets the theme back to its default palette.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void palettePickedEditedAndDeleted() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String welcome = device.start(null);
        String chooser = device.step("type " + index(welcome, "TextField \"(Enter your first name)\"") + " Ann");
        // a palette of one's own, as one made with premium before
        SettingsDatabase db = new SettingsDatabase();
        for (int id = 1; id <= 5; id++) {
            db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID, CSGUID, OrderNumber, ColorGroupID)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)", 100001, 0x112233 * id, id, 6 - id, "ann-palette", 1, 0);
        }

        // two groups that hold no palettes yet
        db.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) VALUES (?, ?), (?, ?)", 7, "Mine A", 8, "Mine B");

        // a tile's picture follows its name
        String palettes = device.step("tap " + index(device.step("tap " + (index(chooser, "Label \"Forest\"") + 1)), "Button \"Edit\""));
        assertTrue(palettes, palettes.contains("Label \"Mine A\"") && palettes.contains("Label \"Mine B\""));
        String locked = device.step("tap " + index(palettes, "Button \" Create New Palette\""));
        assertTrue(locked, locked.contains("If you have a premium subscription, you can create your own color palettes."));
        device.step("tap " + last(locked, "Button \"Got it!\""));

        // the first Gradients palette: the row under the group's mood heading
        int heading = index(palettes, "Container uiid=RoundRectNoLine", index(palettes, "Label \"Gradients\""));
        String preview = device.step("tap " + (index(palettes, "Container uiid=RoundRectNoLine", heading) + 1));
        assertTrue(preview, preview.contains("Use This Theme?"));
        String month = device.step("tap " + last(preview, "Label \"[icon]\""));
        assertTrue(month, month.contains("Form name=BujoForm"));
        int gradient = Integer.parseInt(db.queryRows("SELECT ColorSwatchID FROM ColorSwatchDetails WHERE ColorGroupID = ?"
                + " ORDER BY OrderNumber, ColorSwatchID LIMIT 1", 1).get(0)[0]);
        assertEquals(gradient, monthSwatch(db));

        // one's own palette: its first mood becomes red
        palettes = openPalettes(device, month);
        String editor = device.step("tap " + index(palettes, "Button \"[icon]\"", index(palettes, "Label \"Your Palettes\"")));
        assertTrue(editor, editor.contains("Label \"Edit Palette\""));
        String color = device.step("tap " + index(editor, "Button \"[icon]\"", index(editor, "Label \"Edit Palette\"") + 1));
        color = device.step("type " + index(color, "TextField \"112233\"") + " FF0000");
        // the round check buttons come last
        editor = device.step("tap " + (last(color, "Label \"[icon]\" uiid=Container") - 3));
        palettes = device.step("tap " + (last(editor, "Label \"[icon]\" uiid=Container") - 3));
        assertEquals("16711680", db.queryRows("SELECT Color FROM ColorSwatchDetails WHERE ColorSwatchID = ? AND ColorID = ?", 100001, 1).get(0)[0]);
        assertEquals(5, db.queryRows("SELECT Color FROM ColorSwatchDetails WHERE ColorSwatchID = ?", 100001).size());

        preview = device.step("tap " + (index(palettes, "Container uiid=RoundRectNoLine", index(palettes, "Container uiid=RoundRectNoLine",
                index(palettes, "Label \"Your Palettes\""))) + 1));
        month = device.step("tap " + last(preview, "Label \"[icon]\""));
        assertEquals(100001, monthSwatch(db));

        // deleting it sets the month's theme back to its default palette
        palettes = openPalettes(device, month);
        editor = device.step("tap " + index(palettes, "Button \"[icon]\"", index(palettes, "Label \"Your Palettes\"")));
        String ask = device.step("tap " + (index(editor, "Label \"Edit Palette\"") + 1));
        assertTrue(ask, ask.contains("Delete Palette?") && ask.contains("You have 1 themes currently using this palette."));
        palettes = device.step("tap " + last(ask, "Button \"Yes\""));
        assertTrue(palettes, palettes.contains("Label \"Select Colors\""));
        assertEquals(0, db.queryRows("SELECT Color FROM ColorSwatchDetails WHERE ColorSwatchID = ?", 100001).size());
        assertEquals(Integer.parseInt(db.queryRows("SELECT DefaultColorSwatchID FROM ObjectDefinitions WHERE ObjectName = ?", "Forest").get(0)[0]),
                monthSwatch(db));
    }

    /** From the month screen: the menu's Change Theme, the month's theme (Forest) and its colours' Edit. */
    private static String openPalettes(Device device, String month) throws InterruptedException {
        String chooser = menuItem(device, month, "Change Theme");
        return device.step("tap " + index(device.step("tap " + (index(chooser, "Label \"Forest\"") + 1)), "Button \"Edit\""));
    }

    private static int monthSwatch(SettingsDatabase db) {
        return Integer.parseInt(db.queryRows("SELECT ColorSwatchID FROM ColorHistory WHERE StartEpoch = ?",
                new DateRange(new Date(), "Month").start).get(0)[0]);
    }
}
