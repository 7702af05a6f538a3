/*
 * Covers the text size dialog reached from the Display card of settings. The slider starts at 2 of
 * 0..4. Moving it to 0 and cancelling leaves the stored TextSize at 0; moving it to 4 and saving
 * relabels the button Largest and stores 2. The mood screen opened afterwards is measured inside a
 * runAndWait block, and its prompt's font size is compared with the title style built from a new
 * AppController's font scale.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.moodScreenFrom;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a size chosen and cancelled changes nothing; Largest saved is stored and the next screens use its font scale. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void textSize() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        String dialog = device.step("tap " + index(card, "Button \"Medium\""));
        assertTrue(dialog, dialog.contains("Change Text Size") && dialog.contains("Slider \"2 (0..4)\""));
        // A "type" step on a slider sets its value, and 0 turns the label to Smallest.
        dialog = device.step("type " + index(dialog, "Slider \"2 (0..4)\"") + " 0");
        assertTrue(dialog, dialog.contains("Label \"Smallest\""));
        card = device.step("tap " + index(dialog, "Button \"Cancel\""));
        // The same settings object serves both reads, after the cancel and after the save.
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(0, settings.getInt("TextSize"));

        dialog = device.step("tap " + index(card, "Button \"Medium\""));
        dialog = device.step("type " + index(dialog, "Slider \"2 (0..4)\"") + " 4");
        card = device.step("tap " + index(dialog, "Button \"Save\""));
        assertTrue(card, card.contains("Form name=SettingsForm") && card.contains("Button \"Largest\""));
        assertEquals(2, settings.getInt("TextSize"));
        String mood = moodScreenFrom(device, card);
        // The array lets the lambda hand both sizes out, since a lambda can only capture
        // effectively final locals.
        float[] size = new float[2];
        b.a.w.t.e0().runAndWait(() -> {
            size[0] = shown(b.a.w.i.h(), "How are you doing today?").K0().font.pixelSize;
            // a new start reads the stored size
            size[1] = ThemeStyles.greenTitle(new AppController().fontScale).pixelSize;
        });
        // The positive check keeps the equality below from passing when both sizes are zero.
        assertTrue(size[0] > 0);
        // The float sizes compare within 0.01.
        assertEquals(size[1], size[0], 0.01);
    }
}
