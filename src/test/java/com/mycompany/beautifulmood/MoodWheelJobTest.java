/*
 * Checks the mood wheel on two entries made from the calendar. The first entry opens the wheel
 * from the editor's icon, drills Sad, then Lonely, and takes Isolated. The second entry turns on
 * the switch that opens the wheel at once, then takes Happy from the top level with the round
 * check button. Each step taps an index found in the previous screen's printout, so screens must
 * come in this order. At the end the database must hold one specific mood per entry, joined
 * through SpecificMoodsTracked.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the mood wheel drills down to a specific mood that the entry keeps, and can open by itself. */
@RunWith(RobolectricTestRunner.class)
public class MoodWheelJobTest {
    /**
     * Printout text of the round icon containers; used with last(), it picks the one drawn last on
     * the screen.
     */
    private static final String ROUND = "Label \"[icon]\" uiid=Container";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void wheelPicksSpecificMoodsTheEntriesKeep() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        // The entry starts from the calendar screen reached after the Forest first run.
        String day = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String entry = device.step("tap " + index(day, "Button \" + Mood \""));
        entry = device.step("tap " + index(entry, "Let's go!"));
        // mood(entry, 2) picks the mood whose entry is later expected to store ColorID 2.
        entry = device.step("tap " + mood(entry, 2));
        String editor = device.step("tap " + index(entry, "Button \"Bad (4)\""));

        // the editor's top left icon opens the wheel; a mood with more below it drills down, a leaf is taken
        String wheel = device.step("tap " + index(editor, "Button \"[icon]\"", index(editor, "Slider")));
        assertTrue(wheel, wheel.contains("Label \"Mood Wheel\"") && wheel.contains("Button \"Happy\"") && wheel.contains("Label \"None\""));
        wheel = device.step("tap " + index(wheel, "Button \"Sad\""));
        // Drilling into Sad replaces the top level: Sad's children show and Happy is gone.
        assertTrue(wheel, wheel.contains("Button \"Lonely\"") && !wheel.contains("Button \"Happy\""));
        wheel = device.step("tap " + index(wheel, "Button \"Lonely\""));
        assertTrue(wheel, wheel.contains("Button \"Isolated ✓\""));
        // Taking the checked option leaves the wheel and returns to the entry screen.
        entry = device.step("tap " + index(wheel, "Button \"Isolated ✓\""));
        // The entry's button now carries the specific mood's name in place of the general one and
        // keeps its "(4)" suffix.
        assertTrue(entry, entry.contains("Button \"Isolated (4)\""));
        day = device.step("tap " + index(entry, "Button \" Save \""));
        // The saved entry lists its specific mood on the calendar day.
        assertTrue(day, day.contains("Form name=CalendarForm") && day.contains("Label \"Isolated\""));

        // the next editor explains the wheel; with its switch on, the wheel opens at once, and its check button takes the mood shown
        entry = device.step("tap " + index(day, "Button \" + Mood \""));
        // The second entry uses the mood expected to store ColorID 4.
        entry = device.step("tap " + mood(entry, 4));
        // The match is on the label's end, "(8)\"", so it hits the button whatever text comes
        // before.
        editor = device.step("tap " + index(entry, "(8)\""));
        assertTrue(editor, editor.contains("Open Mood Wheel Automatically When Selecting Specific Mood"));
        // Tapping the notSelectedLabel turns the auto-open switch on; the settings check below
        // proves it was stored.
        editor = device.step("tap " + index(editor, "name=notSelectedLabel"));
        // The dialog's Got it button is drawn last, so last() finds it rather than an earlier
        // match.
        entry = device.step("tap " + last(editor, "Button \"Got it!\""));
        assertEquals(1, new SettingsDatabase().getInt("showMoodWheelByDefault"));
        // The round button drawn last returns to the entry; the mood tap after it opens the wheel
        // directly because the setting is now 1.
        entry = device.step("tap " + last(entry, ROUND));
        wheel = device.step("tap " + index(entry, "(8)\""));
        assertTrue(wheel, wheel.contains("Label \"Mood Wheel\""));
        wheel = device.step("tap " + index(wheel, "Button \"Happy\""));
        // With Happy shown and not drilled, the round check takes it as the specific mood.
        entry = device.step("tap " + last(wheel, ROUND));
        // Taking the mood closes the wheel.
        assertFalse(entry, entry.contains("Label \"Mood Wheel\""));
        day = device.step("tap " + index(entry, "Button \" Save \""));

        // TrackingDetailsID > 0 matches every entry; ORDER BY ColorID puts the ColorID 2 entry
        // before the ColorID 4 one, which fixes the row order checked below.
        List<String[]> kept = new SettingsDatabase().queryRows("SELECT TD.ColorID, SM.MoodType FROM TrackingDetails TD"
                + " JOIN SpecificMoodsTracked SMT ON SMT.TrackingDetailsID = TD.TrackingDetailsID"
                + " JOIN SpecificMoods SM ON SM.SpecificMoodID = SMT.SpecificMoodID WHERE TD.TrackingDetailsID > ? ORDER BY TD.ColorID", 0);
        // Exactly two rows: a lost choice or a duplicated one changes the count.
        assertEquals(2, kept.size());
        assertEquals("2", kept.get(0)[0]);
        assertEquals("Isolated", kept.get(0)[1]);
        assertEquals("4", kept.get(1)[0]);
        assertEquals("Happy", kept.get(1)[1]);
    }
}
