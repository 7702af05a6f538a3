/*
 * Checks the Security card for a user without premium: a Premium button sits after the Pin Lock
 * label and leads to the plan chooser. The second half writes a PIN straight into the settings
 * after pausing the app. A new start in its own process must then open the month screen with no
 * PIN prompt, so a stored PIN locks nothing without premium.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.newStart;
import static com.mycompany.beautifulmood.Screens.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job for a user who isn't premium: the premium sign stands in place of the switch and leads to the plans; a stored PIN locks nothing. */
@RunWith(RobolectricTestRunner.class)
public class PinLockJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void pinLockNeedsPremium() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Security");
        int pin = index(card, "Label \"Pin Lock\"");
        // The button must come after the Pin Lock label in the printout, the place where the
        // switch would be.
        assertTrue(card, card.contains("Button \" Premium\"") && index(card, "Button \" Premium\"") > pin);
        String plans = device.step("tap " + index(card, "Button \" Premium\""));
        assertTrue(plans, plans.contains("Form name=PlanChooser") && plans.contains("Get Premium"));
        SettingsDatabase settings = new SettingsDatabase();
        // With no PIN set, the stored PinCode reads -1.
        assertEquals(-1, settings.getInt("PinCode"));
        device.step("pause");

        // The PIN is written only after the pause, so the running app never sees it; only the new
        // start reads it.
        settings.putString("PinCode", "1234");
        String start = newStart(home.getRoot());
        assertTrue(start, start.contains("Form name=BujoForm"));
        // Neither a prompt nor a pin lock form may appear.
        assertFalse(start, start.contains("Enter Pin") || start.contains("PinLock"));
    }
}
