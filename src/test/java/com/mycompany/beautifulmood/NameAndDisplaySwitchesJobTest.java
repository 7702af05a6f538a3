/*
 * Checks the Display card of Settings: a typed name replaces the stored one while a blank one is
 * ignored, and two switches each store a setting that changes the mood selection screen. The first
 * switch hides the mood slider and the greeting uses the new name; the second replaces the
 * greeting with a picker for the entry's day and time. One SettingsDatabase object reads every
 * value as the steps go, and the mood screen is reached from the card by moodScreenFrom each time.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.cardFromCalendar;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.moodScreenFrom;
import static com.mycompany.beautifulmood.Screens.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a new name (a blank one is ignored) greets on the mood screen; each switch stores its setting and changes that screen. */
@RunWith(RobolectricTestRunner.class)
public class NameAndDisplaySwitchesJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void nameAndMoodScreenSwitches() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        // The name field's index is found once and reused for both typings, which relies on the
        // card keeping its layout.
        int name = index(card, "TextField \"Ann\"");
        card = device.step("type " + name + " Beth");
        // The command ends in a separator plus one blank, so a single space is typed; the
        // assertion on Beth below shows it was ignored.
        card = device.step("type " + name + "  ");
        // The switch sits two entries after its label in the printout, hence the +2.
        card = device.step("tap " + (index(card, "Label \"Show Mood Selection Slider\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals("Beth", settings.getSetting("Name"));
        // Turning the slider switch off stores 0.
        assertEquals(0, settings.getInt("ShowMoodSlider"));

        String mood = moodScreenFrom(device, card);
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm") && mood.contains("Label \"Hi Beth,\"") && !mood.contains("Picker"));
        // line() reads the printout line just above the slider, which must mark the slider's
        // holder as hidden.
        assertTrue(mood, line(mood, index(mood, "Slider \"0 (0..10)\"") - 1).contains("hidden"));

        // through the reminder offer and back to the calendar, whose menu opens Settings again
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        // Skipping the reminder offer lands on the calendar, and from there the Display card is
        // opened again.
        card = cardFromCalendar(device, device.step("tap " + index(mood, "Button \" Skip \"")), "Display");
        // The same +2 step from the label reaches this switch.
        card = device.step("tap " + (index(card, "Label \"Show Time Instead of Name on Mood Selection Screen\"") + 2));
        assertEquals(1, settings.getInt("ShowTimeOnMoodScreenInsteadOfYourName"));
        mood = moodScreenFrom(device, card);
        // the day and time of the entry take the greeting's place
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm") && !mood.contains("Hi Beth") && mood.contains("Picker \""));
    }
}
