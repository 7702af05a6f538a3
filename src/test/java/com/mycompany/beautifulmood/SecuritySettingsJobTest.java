package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.firstScreenOfNewStart;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs on the Security card: the PIN lock (B2/J19) behind the premium check, and crash protection (J20). */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private Device device;

    private String securityCard() throws InterruptedException {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        device = new Device();
        String settings = openSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        return device.step("tap " + (index(settings, "Label \"Security\"") + 2));
    }

    /** B2/J19 for a user who isn't premium: the premium sign stands in place of the switch and leads to the plans; a stored PIN locks nothing. */
    @Test
    public void pinLockNeedsPremium() throws Exception {
        String card = securityCard();
        int pin = index(card, "Label \"Pin Lock\"");
        assertTrue(card, card.contains("Button \" Premium\"") && index(card, "Button \" Premium\"") > pin);
        String plans = device.step("tap " + index(card, "Button \" Premium\""));
        assertTrue(plans, plans.contains("Form name=PlanChooser") && plans.contains("Get Premium"));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(-1, settings.getInt("PinCode"));
        device.step("pause");

        settings.putString("PinCode", "1234");
        String start = firstScreenOfNewStart(home.getRoot());
        assertTrue(start, start.contains("Form name=BujoForm"));
        assertFalse(start, start.contains("Enter Pin") || start.contains("PinLock"));
    }
}
