/*
 * Opens the Display card, taps the month-name preview under Month Header Font, and picks an option
 * from Choose Font. It then checks the stored MonthFontType and returns to the month screen. The
 * font of the month's name is read from the live component to confirm the choice is applied.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the fourth font of "Choose Font" is stored and heads the month screen. */
@RunWith(RobolectricTestRunner.class)
public class MonthHeaderFontJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void monthHeaderFont() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        // The preview and the options all show the current month's name, so that name is what the
        // search looks for.
        String month = DateUtils.getMonthNameOf(new java.util.Date());
        // the preview of the month's name sits below the row's title
        String fonts = device.step("tap " + index(card, "Label \"" + month + "\"", index(card, "Label \"Month Header Font\"")));
        assertTrue(fonts, fonts.contains("Choose Font"));
        // Three entries past the first month-name button after the Choose Font heading; the stored
        // value 3 is the zero-based position of the fourth option.
        card = device.step("tap " + (index(fonts, "Button \"" + month + "\"", index(fonts, "Choose Font")) + 3));
        assertFalse(card, card.contains("Choose Font"));
        assertEquals(3, new SettingsDatabase().getInt("MonthFontType"));

        // Two entries before the last icon label is the control that returns to the month screen.
        String screen = device.step("tap " + (last(card, "Label \"[icon]\"") - 2));
        assertTrue(screen, screen.contains("Form name=BujoForm"));
        String[] font = new String[1];
        // runAndWait runs the lambda and waits for it; the one-element array hands the value back,
        // since a lambda may only capture effectively final locals.
        b.a.w.t.e0().runAndWait(() -> font[0] = shown(b.a.w.i.h(), "\"" + month + "\"").K0().font.name);
        // Choice 3 maps to the coolvetica font.
        assertEquals("coolvetica", font[0]);
    }
}
