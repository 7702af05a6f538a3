/*
 * Checks that the Line Tracker card in Settings appears only after an account id is stored, then
 * opens the tracker's editor through the card and its help screen. A blank picture is written to
 * disk and handed to the file chooser. Taps on the point button, Undo and Next then fill lines.txt
 * under the app home. Because the overlay drawn over the picture changes the screen, each tap
 * looks its button up again in the latest dump.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the Line Tracker card shows only for the internal accounts 19 and 4; its editor shows a chosen picture and writes tapped points to lines.txt, Undo taking back the last. */
@RunWith(RobolectricTestRunner.class)
public class LineTrackerJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void pointsOfADayGoToLinesFile() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        String settings = menuItem(device, month, "Settings");
        // Before any account id is stored, Settings has no Line Tracker row.
        assertFalse(settings, settings.contains("Line Tracker"));

        // the app's own internal account; its id passes no premium check
        new SettingsDatabase().putString("PremiumUserID", "19");
        // Going back and reopening Settings rebuilds it, so it reads the new id.
        month = device.step("back");
        settings = menuItem(device, month, "Settings");
        // The icon button after the Line Tracker label opens its card.
        String card = device.step("tap " + index(settings, "Button \"[icon]\"", index(settings, "Label \"Line Tracker\"")));
        String help = device.step("tap " + index(card, "Button \"Open Line Tracker\""));
        // A blank 300x200 picture; the editor reports it as 1080x720, the same 3:2 ratio at 3.6
        // times the size.
        BufferedImage picture = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        File chosen = home.newFile("outline.png");
        ImageIO.write(picture, "png", chosen);
        String editor = device.step("tap " + index(help, "Button \"Open Image\""));
        // The choose step answers the file picker that Open Image opened.
        editor = device.step("choose " + chosen.getPath());
        assertTrue(editor, editor.contains("ImageViewer \"[image 1080x720]\"") && editor.contains("Button \"Undo\"") && editor.contains("Label \"1\""));
        // Choosing a picture also leaves QRcode.png in the app home.
        assertTrue(new File(home.getRoot(), "QRcode.png").exists());

        // day 1: two points, the second taken back; day 2: one point (the picture's point button comes first)
        for (String tap : new String[] {"\"\"", "\"\"", "\"Undo\"", "\"Next\"", "\"\"", "\"Next\""}) {
            // the point overlay drawn over the picture moves the buttons' indices
            editor = device.step("tap " + index(editor, "Button " + tap));
        }
        // The day label starts at 1, and two Next taps bring it to 3.
        assertTrue(editor, editor.contains("Label \"3\""));
        String lines = Files.readString(new File(home.getRoot(), "lines.txt").toPath());
        // Only the two kept points appear, one line per day, each as day, x and y ending in CRLF;
        // the undone point from day 1 is absent.
        assertTrue(lines, lines.matches("1, -?\\d+, -?\\d+\r\n2, -?\\d+, -?\\d+\r\n"));
    }
}
