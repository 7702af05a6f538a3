/*
 * Runs one premium account through its whole life against the test server. It creates an account
 * after failing on a bad e-mail and a weak password, then logs out and checks that the premium
 * settings and the backup table are removed. It then fails to create the same account again, fails
 * a login, resets the password by mail and changes it, and logs in from settings. Last it deletes
 * the account, first with the server stopped, then for real. Each step taps indexes from the
 * screen printout before it, and the settings database is checked after each job.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.backToMonth;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.openPremiumSettings;
import static com.mycompany.beautifulmood.Screens.sendAccountForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: create a premium account, log out, log in again (wrong password, forgotten password and its forced change),
 * and delete the account; the sign-in never makes the user premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAccountJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void accountIsCreatedLoggedOutLoggedInAndDeleted() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        // The premium settings are reached from the month screen after the Forest first run.
        String settings = openPremiumSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String plans = device.step("tap " + index(settings, "Button \"Get Premium\""));
        String form = device.step("tap " + index(plans, "Button \"Start Free Trial\""));
        assertTrue(form, form.contains("Label \"Create Account\"") && form.contains("Already have an account? Log in here"));

        // sendAccountForm fills the e-mail and password, sends the form and returns the screen
        // that follows.
        assertTrue(sendAccountForm(device, form, "ann@bad", "Secret1!x").contains("Email is not in a valid format"));
        // The error screen wasn't kept, so device.print() reads the current printout to find the
        // dialog's button.
        form = device.step("tap " + last(device.print(), "Button \"Got it!\""));
        String weak = sendAccountForm(device, form, "ann@example.com", "secret");
        // A six-letter lowercase password breaks three rules, and all three messages show
        // together.
        assertTrue(weak, weak.contains("Password is not valid. Password must contain at least one number.")
                && weak.contains("at least one upper case letter") && weak.contains("at least 8 characters long"));
        form = device.step("tap " + last(weak, "Button \"Got it!\""));
        plans = sendAccountForm(device, form, "ann@example.com", "Secret1!x");
        assertTrue(plans, plans.contains("Form name=PlanChooser"));
        SettingsDatabase db = new SettingsDatabase();
        int id = db.getInt("PremiumUserID");
        assertTrue(id > 0);
        assertEquals("ann@example.com", db.getSetting("PremiumEmail"));
        // LoginDate is compared with DateUtils.getTimestamp of now; a gap of 600 or more fails.
        assertTrue(Math.abs(db.getInt("LoginDate") - DateUtils.getTimestamp(new Date())) < 600);
        // no paid subscription comes with the account
        assertTrue(db.getInt("SubscriptionExpiry") < DateUtils.getTimestamp(new Date()));

        // log out: the premium settings and the backup tables go
        db.execute("CREATE TABLE BackupTracking (BackupTrackingID INTEGER PRIMARY KEY ASC, Year INTEGER, Month INTEGER)");
        // the menu builds the settings anew
        settings = openPremiumSettings(device, backToMonth(device));
        String ask = device.step("tap " + index(settings, "Button \"Log Out\""));
        settings = device.step("tap " + last(ask, "Button \"Yes\""));
        assertTrue(settings, settings.contains("Log In To Existing Account") && !settings.contains("ann@example.com"));
        assertEquals(0, db.getInt("PremiumUserID"));
        assertEquals("", db.getSetting("PremiumEmail"));
        // A count of zero in sqlite_master means logout dropped the table.
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM sqlite_master WHERE name = 'BackupTracking'"));

        // the e-mail is taken; the form's link leads to the log-in
        plans = device.step("tap " + index(settings, "Button \"Get Premium\""));
        form = device.step("tap " + index(plans, "Button \"Start Free Trial\""));
        // The e-mail is still held by the server after logout, so creating the account again is
        // refused.
        String taken = sendAccountForm(device, form, "ann@example.com", "Other2@pass");
        assertTrue(taken, taken.contains("Couldn't create account, user already exists with that email address."));
        device.step("tap " + last(taken, "Button \"Got it!\""));
        // The link is found in the refusal printout, which stays valid once the dialog is closed.
        String login = device.step("tap " + index(taken, "Already have an account? Log in here"));
        assertTrue(login, login.contains("Label \"Login\""));
        String wrong = sendAccountForm(device, login, "ann@example.com", "Wrong1!pass");
        assertTrue(wrong, wrong.contains("The username/email or password you entered is incorrect. Please try again."));
        login = device.step("tap " + last(wrong, "Button \"Got it!\""));

        // forgotten password: the server mails a temporary one, which must be changed
        String sent = device.step("tap " + (index(login, "Click here to send reset to address above") + 1));
        assertTrue(sent, sent.contains("Check your inbox for a temporary password"));
        // The test server writes the mail to server/mail.txt under the home folder; the regex
        // captures the digits of the temporary password.
        Matcher mail = Pattern.compile("To: ann@example.com\nYour temporary password: (\\d+)")
                .matcher(new String(Files.readAllBytes(new File(home.getRoot(), "server/mail.txt").toPath()), "UTF-8"));
        assertTrue(mail.find());
        login = device.step("tap " + last(sent, "Button \"Got it!\""));
        // Logging in with the temporary password sets RequiresPWChange and asks for a new one.
        String change = sendAccountForm(device, login, "ann@example.com", mail.group(1));
        assertTrue(change, change.contains("Before you can continue, you need to choose a new password."));
        assertEquals(1, db.getInt("RequiresPWChange"));
        // The new password's field is four entries after its label.
        change = device.step("type " + (index(change, "Label \"New Password\"") + 4) + " Newer3#pass");
        plans = device.step("tap " + last(change, "Button \"Change Password\""));
        assertTrue(plans, plans.contains("Form name=PlanChooser"));
        assertEquals(0, db.getInt("RequiresPWChange"));
        // Changing the password keeps the same account id.
        assertEquals(id, db.getInt("PremiumUserID"));

        // from the settings the log-in says that the account is not subscribed
        settings = openPremiumSettings(device, backToMonth(device));
        settings = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Log Out\"")), "Button \"Yes\""));
        login = device.step("tap " + index(settings, "Log In To Existing Account"));
        // Logged in from settings, the user stays on the settings form with a notice in place of
        // the plan chooser.
        settings = sendAccountForm(device, login, "ann@example.com", "Newer3#pass");
        assertTrue(settings, settings.contains("Form name=SettingsForm")
                && settings.contains("Login successful, however we noticed that you're not currently subscribed to premium."));
        assertEquals(id, db.getInt("PremiumUserID"));

        // delete: a failure says so and keeps the account; then it goes
        settings = device.step("tap " + last(settings, "Button \"Got it!\""));
        // With the server stopped, the delete request fails.
        server.Servers.stop();
        String failed = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Delete Account\"")), "Button \"Yes\""));
        assertTrue(failed, failed.contains("Couldn't delete account, please ensure you are connected to the internet and try again."));
        // The failure leaves the stored account id as it was.
        assertEquals(id, db.getInt("PremiumUserID"));
        // The server is started again before the retry.
        server.Servers.start();
        settings = device.step("tap " + last(failed, "Button \"Got it!\""));
        settings = device.step("tap " + last(device.step("tap " + index(settings, "Button \"Delete Account\"")), "Button \"Yes\""));
        assertTrue(settings, settings.contains("Account deleted successfully") && settings.contains("Log In To Existing Account"));
        assertEquals(0, db.getInt("PremiumUserID"));
        // The server's account store must be left as an empty JSON object.
        assertTrue(new String(Files.readAllBytes(new File(home.getRoot(), "server/accounts.json").toPath()), "UTF-8").equals("{}"));
    }
}
