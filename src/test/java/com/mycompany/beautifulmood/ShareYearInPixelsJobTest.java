package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.Date;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the Year in Pixels report's Share button (ScreenshotShareButton) writes the pixels picture to screenshot.png and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareYearInPixelsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void yearInPixelsIsShared() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        int now = DateUtils.getTimestamp(new Date());
        for (int day = 0; day < 5; day++) {
            new SettingsDatabase().execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                    + " VALUES (1, ?, ?, ?, ?, -1, ?)", now - day * 86400, 2 + day % 3, "mood" + day, 3.0, now);
        }
        // the menu is the last round icon; Reports follows Change Theme
        String menu = device.step("tap " + last(month, "Label \"[icon]\" uiid=Container"));
        String reports = device.step("tap " + index(menu, "Label \"[icon]\" uiid=Container", index(menu, "Label \"Change Theme\"")));
        String yearly = device.step("tap " + index(reports, "Button \"   Yearly   \""));
        String pixels = device.step("tap " + index(yearly, "Button \"Click here to view your pixels\""));
        assertTrue(pixels, pixels.contains("ScreenshotShareButton \"Share \""));
        String shared = device.step("tap " + index(pixels, "ScreenshotShareButton \"Share \""));
        assertTrue(shared, shared.startsWith("share text \"null\" file " + new File(home.getRoot(), "screenshot.png").getPath() + " image/png\n"));
        assertNotNull(ImageIO.read(new File(home.getRoot(), "screenshot.png")));
    }
}
