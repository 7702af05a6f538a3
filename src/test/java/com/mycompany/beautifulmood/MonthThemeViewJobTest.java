/*
 * Stores a terrible mood on the 1st and an amazing mood on the 2nd of the month, then runs
 * first-run setup with the Forest theme. It reads the month's palette from the database, keyed by
 * the start of the current month. The legend's five mood labels must show in their palette
 * colours. The month view is then built again on the UI runner and walked for day shapes, whose
 * colours must be the palette's first and fifth, in day order.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.iconColor;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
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

/** Job: the month screen shows the month, the legend's five moods in the month's palette, and the entered days' shapes in their moods' colours. */
@RunWith(RobolectricTestRunner.class)
public class MonthThemeViewJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void legendAndDaysTakeThePalettesColours() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        // The welcome screen is taken before the moods are stored, and the first-run setup
        // continues from it.
        String welcome = device.start(null);
        // recording moods is a job of its own: a terrible first and an amazing second of the month
        storeMood(1, 1);
        storeMood(2, 5);
        String month = closeTips(device, firstRunWithTheme(device, welcome, "Forest"));
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains("Button \"" + DateUtils.getMonthNameOf(new Date()) + "\""));

        SettingsDatabase db = new SettingsDatabase();
        // One row per mood: its name, colour and the ObjectID of the palette history entry whose
        // StartEpoch is the current month's start, ordered by colour id.
        List<String[]> palette = db.queryRows("SELECT TTD.DetailName, CSD.Color, CH.ObjectID FROM ColorHistory CH"
                + " JOIN ColorSwatchDetails CSD ON CSD.ColorSwatchID = CH.ColorSwatchID"
                + " JOIN TrackingTypeDetails TTD ON TTD.TypeID = CSD.ColorID AND TTD.TrackingTypeID = 1"
                + " WHERE CH.StartEpoch = ? ORDER BY CSD.ColorID", new DateRange(new Date(), "Month").start);
        // The palette holds exactly five moods.
        assertEquals(5, palette.size());
        for (String[] mood : palette) {
            assertTrue(mood[0], month.contains("Label \"" + mood[0] + "\""));
            // Each legend label's icon is drawn in the colour stored for that mood.
            assertEquals(mood[0], Integer.parseInt(mood[1]), iconColor(mood[0]));
        }

        // The screen shows the month as a picture of its day shapes; the same shapes are built again to read their colours.
        List<Integer> days = new ArrayList<>();
        // The ObjectID from the palette query is parsed and passed as buildScreenForDate's second
        // argument.
        b.a.w.t.e0().runAndWait(() -> collect(new BujoMonthScreen(MyApplicationStub.getApp().appState)
                .buildScreenForDate(new Date(), Integer.parseInt(palette.get(0)[2])), days));
        // The terrible mood of the 1st takes the first colour and the amazing mood of the 2nd the
        // fifth, so the list holds just those two in day order.
        assertEquals(List.of(Integer.parseInt(palette.get(0)[1]), Integer.parseInt(palette.get(4)[1])), days);
    }

    /** The colours of the shapes of days with entries, in day order. */
    private static void collect(b.a.w.n c, List<Integer> days) {
        // Only RandomDotDrawables with non-null layers count as entered days; the rest are
        // skipped.
        if (c instanceof RandomDotDrawable && ((RandomDotDrawable) c).layers != null) days.add(((RandomDotDrawable) c).color);
        // Descends into children in their order, depth first, so the shapes' colours keep the
        // days' order.
        if (c instanceof b.a.w.q) for (b.a.w.n child : ((b.a.w.q) c).children()) collect(child, days);
    }
}
