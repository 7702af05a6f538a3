/*
 * Downloads the Paper Lanterns theme for this month on first run, then changes the month to Sea
 * Shells, leaving Paper Lanterns unused. Free Up Space, reached from the data management screen,
 * must warn, then delete the unused theme's image files from the app home and its inner outline
 * rows, and report it. OUTLINES counts a theme's outline rows by joining to ObjectDefinitions on
 * ObjectID and filtering by name. queryOutlines runs it for one theme.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.dataManagement;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: Free Up Space deletes the pictures and outlines of a downloaded theme no month uses, and keeps the used theme's. */
@RunWith(RobolectricTestRunner.class)
public class FreeUpSpaceJobTest {
    /**
     * The theme name is bound to ObjectName, so outline rows are found only through their
     * ObjectDefinitions entry.
     */
    private static final String OUTLINES = "SELECT COUNT(*) FROM ObjectInnerOutlines OI JOIN ObjectDefinitions OD ON OD.ObjectID = OI.ObjectID WHERE OD.ObjectName = ?";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void unusedThemeImagesAreDeleted() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        // Paper Lanterns is downloaded for this month, then Sea Shells replaces it
        String month = firstRunWithTheme(device, device.start(null), "Paper Lanterns");
        String chooser = menuItem(device, month, "Change Theme");
        // The preview opens from the entry right after the Sea Shells label.
        String preview = device.step("tap " + (index(chooser, "Label \"Sea Shells\"") + 1));
        // The last icon label in the preview applies the previewed theme to this month.
        month = device.step("tap " + last(preview, "Label \"[icon]\""));
        String[] lanterns = {"lanterns_main.png", "lanterns_0.png", "lanterns_100.png"};
        // Both themes' icons, including the unused theme's, are expected to stay after the delete.
        String[] shells = {"shells_main.png", "shells_0.png", "shells_100.png", "shells_icon.png", "lanterns_icon.png"};
        for (String name : lanterns) assertTrue(name, new File(home.getRoot(), name).exists());
        assertTrue(queryOutlines("Paper Lanterns") > 0);

        String data = dataManagement(device, month);
        String free = device.step("tap " + index(data, "Button \"Free Up Space\""));
        // The warning mentions Remove Icons, and Delete Images is the button that proceeds.
        assertTrue(free, free.contains("Remove Icons") && free.contains("Button \"Delete Images\""));
        String done = device.step("tap " + index(free, "Button \"Delete Images\""));
        assertTrue(done, done.contains("Unused theme images deleted"));
        for (String name : lanterns) assertTrue(name, !new File(home.getRoot(), name).exists());
        // the used theme's pictures and every icon stay
        for (String name : shells) assertTrue(name, new File(home.getRoot(), name).exists());
        assertEquals(0, queryOutlines("Paper Lanterns"));
        assertTrue(queryOutlines("Sea Shells") > 0);
    }

    private static int queryOutlines(String theme) {
        // The count comes back as one row of strings; its only column is parsed to an int.
        return Integer.parseInt(new SettingsDatabase().queryRows(OUTLINES, theme).get(0)[0]);
    }
}
