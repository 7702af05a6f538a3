/*
 * Checks that switching crash protection off deletes what it kept and stops it keeping more.
 * Picking a mood writes crashData.txt, and a pause leaves it for the next start. That start walks
 * through settings to the switch, turns it off, then picks a mood again with no file being
 * written. A final start offers nothing, and no mood was ever saved.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.mood;
import static com.mycompany.beautifulmood.Screens.newStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a mood picked and not saved is kept in crashData.txt; after a new start, switching crash protection off clears it,
 * and a mood left open then is neither kept nor offered at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashProtectionSwitchJobTest {
    /**
     * The round icon container label used to find the month screen's menu button.
     */
    private static final String ROUND = "Label \"[icon]\" uiid=Container";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void crashProtectionOff() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String calendar = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String mood = device.step("tap " + index(calendar, "Button \" + Mood \""));
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        // Picking a mood alone, before any save, writes the file.
        device.step("tap " + mood(mood, 1));
        File crashData = new File(home.getRoot(), "crashData.txt");
        assertTrue(crashData.exists());
        device.step("pause");

        // The steps run in order: open the menu, Settings, Security and the Crash Protection
        // switch, then go back and start a new mood. The +2 and -4 offsets move from a text label
        // to the tappable item near it.
        String entry = newStart(home.getRoot(),
                start -> "tap " + index(start, "Label \"[icon]\"", index(start, "Label \"[icon]\"", index(start, "Label \"Good\"")) + 2),
                menu -> "tap " + (index(menu, "Label \"Settings\"") - 4),
                settingsForm -> "tap " + (index(settingsForm, "Label \"Security\"") + 2),
                security -> "tap " + (index(security, "Label \"Crash Protection\"") + 2),
                card -> {
                    // The switch two positions after its label now shows as not selected, and
                    // switching it off has already deleted the kept file.
                    assertTrue(card, line(card, index(card, "Label \"Crash Protection\"") + 2).endsWith("name=notSelectedLabel"));
                    assertFalse(crashData.exists());
                    // the settings form's round back button is drawn last
                    return "tap " + (last(card, "Label \"[icon]\"") - 2);
                },
                month -> "tap " + index(month, ROUND, index(month, ROUND)),
                menu -> "tap " + (index(menu, "Label \"Add Mood\"") - 2),
                moods -> "tap " + mood(moods, 4));
        assertTrue(entry, entry.contains("Button \"Good (8)\""));
        // With protection off, picking a mood writes nothing.
        assertFalse(crashData.exists());

        // With no steps given, newStart returns the first screen of the new start.
        String month = newStart(home.getRoot());
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Mood Recovered"));
        // No mood was ever saved, so TrackingDetails is empty.
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }
}
