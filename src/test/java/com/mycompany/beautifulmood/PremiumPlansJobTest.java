/*
 * Checks premium plans against the test server for a signed-in user. The plan page shows the
 * server's prices; restore asks for a login first and then finds no subscription. The free trial
 * goes to a store that leaves it unpaid. The partner program refuses short, long and
 * non-alphanumeric codes, stores an accepted one in upper case, and shares it. Another user enters
 * that code as a coupon and gets the sale price, and can't take it as a code of their own. Each
 * step taps indexes from the printout before it.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.backToMonth;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.openPremiumSettings;
import static com.mycompany.beautifulmood.Screens.sendAccountForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: the plan page with the server's prices, restoring purchases, the free trial that billing leaves unpaid,
 * the partner program's referral code, and that code taken as a coupon by another user.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPlansJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void plansRestoreTrialReferralCodeAndCoupon() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String settings = openPremiumSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // the premium sign in place of the pin lock's switch
        settings = device.step("tap " + (index(settings, "Label \"Security\"") + 2));
        String plans = device.step("tap " + index(settings, "Button \" Premium\""));
        for (String shown : new String[] {"Form name=PlanChooser", "Label \"$3.99\"", "Label \"$29.99\"", "Label \"$2.50/month\"",
                "Save 37%", "Button \"7 days free, then $29.99 per year\""}) {
            assertTrue(shown, plans.contains(shown));
        }
        SettingsDatabase db = new SettingsDatabase();
        // Plans opened from Settings record Settings as the screen to return to after payment.
        assertEquals("Settings", db.getSetting("NavAfterPayment"));

        String ask = device.step("tap " + index(plans, "Button \"Restore Purchases\""));
        assertTrue(ask, ask.contains("Before we can restore your purchases, you'll need to login"));
        // Back closes the request to log in, so the plans printout above is still valid for the
        // next tap.
        device.step("back");
        String form = device.step("tap " + index(plans, "Button \"Start Free Trial\""));
        plans = sendAccountForm(device, form, "ann@example.com", "Secret1!x");
        String restored = device.step("tap " + index(plans, "Button \"Restore Purchases\""));
        // Restore for an account with no purchase reports no subscription.
        assertTrue(restored, restored.contains("You don't currently have a premium subscription to Beautiful Mood"));
        device.step("tap " + last(restored, "Button \"Got it!\""));
        // signed in, the trial goes to the store, which leaves it unpaid
        plans = device.step("tap " + index(plans, "Button \"Start Free Trial\""));
        assertTrue(plans, plans.contains("Form name=PlanChooser"));
        // The store leaves the trial unpaid, so the expiry is still in the past.
        assertTrue(db.getInt("SubscriptionExpiry") < DateUtils.getTimestamp(new Date()));
        // The check passes if no receipts file exists or if it mentions no sku.
        assertFalse(new File(home.getRoot(), "server/receipts.json").exists()
                && new String(Files.readAllBytes(new File(home.getRoot(), "server/receipts.json").toPath()), "UTF-8").contains("sku"));

        // the partner program checks the code, then sets it
        settings = openPremiumSettings(device, backToMonth(device));
        String dialog = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Learn More\"")), "Button \"Set Code\""));
        int field = index(dialog, "TextField", index(dialog, "Label \"Set Referral Code\""));
        // "ab" has 2 characters, under 5; the second has 21, over 20; "ann-26" has a hyphen.
        String[][] mistakes = {{"ab", "Code must be at least 5 characters long."},
            {"abcdefghijklmnopqrstu", "Code must be no more than 20 characters long."},
            {"ann-26", "Code must only contain letters and numbers, no special characters."}};
        for (String[] mistake : mistakes) {
            device.step("type " + field + " " + mistake[0]);
            // The dialog printout is reused for every attempt, which relies on each refusal
            // closing back onto the same dialog.
            String refused = device.step("tap " + last(dialog, "Button \"Set Code\""));
            assertTrue(refused, refused.contains(mistake[1]));
            device.step("tap " + last(refused, "Button \"Got it!\""));
        }
        // Typed in lower case, the code is stored and shown in upper case as ANN2026.
        device.step("type " + field + " ann2026");
        settings = device.step("tap " + last(dialog, "Button \"Set Code\""));
        assertTrue(settings, settings.contains("Label \"Referral Code\"") && settings.contains("Label \"ANN2026\""));
        assertEquals("ANN2026", db.getSetting("PartnerProgramCode"));
        // the share button leads the container beside the code
        String shared = device.step("tap " + (index(settings, "Label \"ANN2026\"") + 1));
        assertTrue(shared, shared.contains("share text \"ANN2026\""));

        // another user: the code is a coupon for the sale price, and can't be taken again
        settings = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Log Out\"")), "Button \"Yes\""));
        plans = device.step("tap " + index(settings, "Button \"Get Premium\""));
        plans = sendAccountForm(device, device.step("tap " + index(plans, "Button \"Start Free Trial\"")), "bob@example.com", "Secret2!y");
        // Tapping Add Referral Code shows the coupon field; the TextField search starts at that
        // button's position.
        int coupon = index(plans, "TextField", index(device.step("tap " + index(plans, "Button \"Add Referral Code\"")), "Button \"Add Referral Code\""));
        // Typing the code checks it at once, with no separate send.
        String wrong = device.step("type " + coupon + " nope1");
        assertTrue(wrong, wrong.contains("Referral code is not valid"));
        device.step("tap " + last(wrong, "Button \"Got it!\""));
        plans = device.step("type " + coupon + " ann2026");
        // The coupon label keeps the code as typed, and the yearly price drops from $29.99 to
        // $24.99.
        assertTrue(plans, plans.contains("Label \"Coupon Code: ann2026\"") && plans.contains("Label \"$24.99\"")
                && plans.contains("Button \"7 days free, then $24.99 per year\""));

        settings = openPremiumSettings(device, backToMonth(device));
        dialog = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Learn More\"")), "Button \"Set Code\""));
        device.step("type " + index(dialog, "TextField", index(dialog, "Label \"Set Referral Code\"")) + " ANN2026");
        String taken = device.step("tap " + last(dialog, "Button \"Set Code\""));
        // The code belongs to the first user, so the second is refused and keeps an empty code.
        assertTrue(taken, taken.contains("Code already in use. Please select a different code."));
        assertEquals("", db.getSetting("PartnerProgramCode"));
    }
}
