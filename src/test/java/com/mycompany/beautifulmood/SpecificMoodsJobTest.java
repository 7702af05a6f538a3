/*
 * Walks the specific mood editor that opens from the button above the emojis on a new mood entry.
 * It picks two moods and confirms them, then reopens the editor and closes it without confirming
 * to show the choice is kept. Next it tries adding an unnamed mood type, then one named from the
 * search text. Finally it clears the choice with Remove Specific Moods, picks the new type alone
 * and saves. The SpecificMoods count is checked along the way, and at the end the single saved
 * link between the entry and its specific mood.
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

/** Job: the specific mood editor picks, adds and removes specific moods, and the saved entry holds those chosen. */
@RunWith(RobolectricTestRunner.class)
public class SpecificMoodsJobTest {
    /**
     * Each confirm taps the last icon label with the Container uiid on the editor, found with
     * last().
     */
    private static final String CONFIRM = "Label \"[icon]\" uiid=Container";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void specificMoodsArePickedAddedRemovedAndSaved() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String day = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String entry = device.step("tap " + index(day, "Button \" + Mood \""));
        entry = device.step("tap " + index(entry, "Let's go!"));
        entry = device.step("tap " + mood(entry, 1));

        // the button above the emojis opens the editor
        String editor = device.step("tap " + index(entry, "Button \"Terrible (2)\""));
        editor = device.step("tap " + index(editor, "Button \"Sad\""));
        editor = device.step("tap " + index(editor, "Button \"Tired\""));
        // The editor's header joins the picks, with every pick but the last carrying a trailing
        // comma and space.
        assertTrue(editor, editor.contains("Label \"I'm feeling \"") && editor.contains("Label \"Sad, \"") && editor.contains("Label \"Tired\""));
        entry = device.step("tap " + last(editor, CONFIRM));
        assertTrue(entry, entry.contains("Button \"Sad, Tired (2)\"") && !entry.contains("I'm feeling"));
        // closed without confirming, it opens again on the same choice
        editor = device.step("tap " + index(entry, "(2)\""));
        // The close button is the first icon button found after the search field's position.
        entry = device.step("tap " + index(editor, "Button \"[icon]\"", index(editor, "TextField \"(Search)\"") + 1));
        editor = device.step("tap " + index(entry, "(2)\""));
        // indexOf equal to lastIndexOf shows "Sad, " appears at most once, so reopening does not
        // add Sad a second time.
        assertTrue(editor, editor.contains("Label \"Tired\"") && editor.indexOf("Label \"Sad, \"") == editor.lastIndexOf("Label \"Sad, \""));
        entry = device.step("tap " + last(editor, CONFIRM));

        // a new mood type with no name adds nothing; one named from the search is added and chosen
        int known = new SettingsDatabase().queryInt("SELECT COUNT(*) FROM SpecificMoods");
        editor = device.step("tap " + index(entry, "(2)\""));
        String dialog = device.step("tap " + index(editor, "Button \"+ New Mood Type\""));
        // Add with the name left empty returns to the editor with no dialog and no new row.
        editor = device.step("tap " + last(dialog, "Button \"Add\""));
        assertFalse(editor, editor.contains("Label \"New Mood Type\""));
        assertTrue(editor, editor.contains("Button \"Remove Specific Moods\""));
        assertEquals(known, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM SpecificMoods"));
        // Typing "glowing" into the search hides Sad, and the dialog then takes the search text as
        // the name, capitalised to "Glowing".
        editor = device.step("type " + index(editor, "TextField \"(Search)\"") + " glowing");
        assertFalse(editor, editor.contains("Button \"Sad\""));
        dialog = device.step("tap " + index(editor, "Button \"+ New Mood Type\""));
        assertTrue(dialog, dialog.contains("Label \"New Mood Type\"") && dialog.contains("TextField \"Glowing\""));
        // Adding a named type both stores it and joins it to the current choice, returning
        // straight to the entry.
        entry = device.step("tap " + last(dialog, "Button \"Add\""));
        assertTrue(entry, entry.contains("Button \"Sad, Tired, Glowing (2)\""));
        assertEquals(known + 1, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM SpecificMoods"));

        // Remove Specific Moods empties the choice; the one picked after it is saved with the mood
        editor = device.step("tap " + index(entry, "(2)\""));
        // Remove Specific Moods returns to the entry with the button back to the mood alone.
        entry = device.step("tap " + index(editor, "Button \"Remove Specific Moods\""));
        assertTrue(entry, entry.contains("Button \"Terrible (2)\""));
        editor = device.step("tap " + index(entry, "(2)\""));
        editor = device.step("tap " + index(editor, "Button \"Glowing\""));
        entry = device.step("tap " + last(editor, CONFIRM));
        day = device.step("tap " + index(entry, "Button \" Save \""));
        assertTrue(day, day.contains("Form name=CalendarForm") && day.contains("Label \"Glowing\""));
        // TrackingDetailsID > 0 keeps every entry, so exactly one row shows the database holds one
        // entry linked to one specific mood; queryRows returns text, so ColorID is compared with
        // "1".
        List<String[]> saved = new SettingsDatabase().queryRows("SELECT TD.ColorID, SM.MoodType FROM TrackingDetails TD"
                + " JOIN SpecificMoodsTracked SMT ON SMT.TrackingDetailsID = TD.TrackingDetailsID"
                + " JOIN SpecificMoods SM ON SM.SpecificMoodID = SMT.SpecificMoodID WHERE TD.TrackingDetailsID > ?", 0);
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0)[0]);
        assertEquals("Glowing", saved.get(0)[1]);
    }
}
