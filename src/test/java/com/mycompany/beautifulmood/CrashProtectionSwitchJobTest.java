package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.newStart;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J20: a mood picked and not saved is kept in crashData.txt; after a new start, switching crash protection off clears it. */
@RunWith(RobolectricTestRunner.class)
public class CrashProtectionSwitchJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void crashProtectionOff() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        String calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        String mood = device.step("tap " + index(calendar, "Button \" + Mood \""));
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        // the first of the five moods
        mood = device.step("tap " + index(mood, "Button \"[icon]\"", index(mood, "How are you doing today?")));
        File crashData = new File(home.getRoot(), "crashData.txt");
        assertTrue(crashData.exists());
        device.step("pause");

        String card = newStart(home.getRoot(),
                start -> "tap " + index(start, "Label \"[icon]\"", index(start, "Label \"[icon]\"", index(start, "Label \"Good\"")) + 2),
                menu -> "tap " + (index(menu, "Label \"Settings\"") - 4),
                settingsForm -> "tap " + (index(settingsForm, "Label \"Security\"") + 2),
                security -> "tap " + (index(security, "Label \"Crash Protection\"") + 2));
        assertTrue(card, line(card, index(card, "Label \"Crash Protection\"") + 2).endsWith("name=notSelectedLabel"));
        assertFalse(crashData.exists());
    }
}
