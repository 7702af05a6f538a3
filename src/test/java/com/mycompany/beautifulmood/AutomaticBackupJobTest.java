/*
 * Runs two simulated phones against one server folder. Phone one signs up without a subscription,
 * with backups forced on, and the test checks that the data screen shows the premium sign and that
 * saving a mood uploads nothing. It then calls BackupManager directly to upload each month
 * encrypted. App data is then switched to phone two, and a restore is checked: it refuses a wrong
 * key and, with the right key, brings back identical entry rows. ENTRIES is read before and after
 * to compare.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.backToMonth;
import static com.mycompany.beautifulmood.Screens.dataManagement;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static com.mycompany.beautifulmood.Screens.mood;
import static com.mycompany.beautifulmood.Screens.newStart;
import static com.mycompany.beautifulmood.Screens.openPremiumSettings;
import static com.mycompany.beautifulmood.Screens.sendAccountForm;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: automatic backups, the secret key and automatic restore sit behind the premium check; a user who isn't premium
 * gets the premium sign and no backup after an entry. Below the check, each month is encrypted with the key, uploaded, and restored
 * with the key on a second phone signed in to the same account.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticBackupJobTest {
    /**
     * The COALESCE turns an entry without a prompt note into an empty string. Sorting by GUID
     * gives both phones the same row order for the comparison.
     */
    private static final String ENTRIES = "SELECT TD.GUID, TD.ColorID, TD.TrackingDate, COALESCE(PT.PromptNotes, '') FROM TrackingDetails TD"
            + " LEFT JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingTypeID = ? ORDER BY TD.GUID";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void backupsNeedPremiumAndRestoreOnASecondPhoneWithTheirKey() throws Exception {
        // two phones, each with its own data folder, on one server
        File phone2 = home.newFolder("phone2");
        // server.home and app.home are both set before the Device starts.
        System.setProperty("server.home", home.newFolder("server").getAbsolutePath());
        System.setProperty("app.home", home.newFolder("phone1").getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // a signed-in account with no subscription, and backups left on; it passes no premium check
        String plans = device.step("tap " + index(openPremiumSettings(device, month), "Button \"Get Premium\""));
        String form = device.step("tap " + index(plans, "Button \"Start Free Trial\""));
        assertTrue(sendAccountForm(device, form, "ann@example.com", "Secret1!x").contains("Form name=PlanChooser"));
        SettingsDatabase settings = new SettingsDatabase();
        // Backups are switched on directly in settings, so the premium check is the only thing
        // that can stop them.
        settings.putString("AutomaticBackupsEnabled", "1");
        // One hour past a timestamp a month back: an entry in the previous month. With the entry
        // saved later this month, there are two months of data.
        storeMood(DateUtils.computeTimestamp(DateUtils.addMonths(new Date(), -1), false) + 3600, 2, "Walked the dog", 0);

        // the switch is the premium sign; the key and restore rows stay hidden
        String data = dataManagement(device, backToMonth(device));
        int backups = index(data, "Label \"Automatic Backups\"");
        assertTrue(data, index(data, "Button \" Premium\"", backups) < index(data, "Button \"Backup Your Data\""));
        // The Secret Key label sits inside a container that directly follows a hidden one.
        assertTrue(data, Pattern.compile("Container hidden\n\\d+ +Container\n\\d+ +Label \"Secret Key\"").matcher(data).find());
        assertTrue(data, data.indexOf("Label \"Automatic Restore\"") > data.indexOf("Label \"Secret Key\""));

        // a saved mood neither asks about backups nor uploads one
        month = device.step("back");
        String entry = menuItem(device, month, "Add Mood");
        entry = device.step("tap " + index(entry, "Let's go!"));
        entry = device.step("tap " + mood(entry, 4));
        month = device.step("tap " + index(entry, "Button \" Save \""));
        // Saving the mood leaves no Backup text on the month screen.
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Backup"));
        // Uploads go under the server folder in backups/, then the account's PremiumUserID.
        File uploaded = new File(System.getProperty("server.home"), "backups/" + settings.getInt("PremiumUserID"));
        assertFalse(uploaded.exists());

        // below the check: every month with entries goes up encrypted with the key
        AppController app = MyApplicationStub.getApp().appState;
        // Read before the backup, to compare with phone two after the restore.
        List<String[]> entries = settings.queryRows(ENTRIES, 1);
        // The assertion right after this expects the backup to have finished once runAndWait
        // returns.
        b.a.w.t.e0().runAndWait(() -> BackupManager.runAutoBackup(app));
        // Two files, one for each month that has entries.
        assertEquals(2, uploaded.list().length);
        String stored = Files.readString(uploaded.listFiles()[0].toPath());
        // Neither SQL text nor the note text is readable in the uploaded file.
        assertFalse(stored, stored.contains("INSERT") || stored.contains("Walked the dog"));
        String key = BackupManager.getEncryptionKey();
        // The 16-character key is what phone two must type later.
        assertEquals(16, key.length());

        // the second phone signs in to the same account, and is told it isn't subscribed
        String round = "Label \"[icon]\" uiid=Container";
        // Each function turns the current screen into the next command, and the commands run in
        // order.
        String signedIn = newStart(phone2, s -> "type " + index(s, "TextField") + " Ann", s -> "tap " + (index(s, "Label \"Forest\"") + 1),
                s -> "tap " + last(s, "Label \"[icon]\""), s -> "tap " + index(s, round, index(s, round)), s -> "tap " + (index(s, "Label \"Settings\"") - 2),
                s -> "tap " + (index(s, "Label \"Premium Account\"") + 2), s -> "tap " + index(s, "Log In To Existing Account"),
                s -> "type " + (index(s, "Label \"Email\"") + 4) + " ann@example.com", s -> "type " + (index(s, "Label \"Password\"") + 4) + " Secret1!x");
        assertTrue(signedIn, signedIn.contains("Login successful, however we noticed that you're not currently subscribed to premium."));

        // below the check, on the second phone's data: the restore asks for the key, refuses a wrong one, and brings every entry back
        System.setProperty("app.home", phone2.getAbsolutePath());
        b.a.w.t.e0().runAndWait(() -> BackupManager.showRestoreIfNeeded(b.a.w.i.h(), app, null));
        String ask = device.print();
        assertTrue(ask, ask.contains("Restore Backup"));
        int field = index(ask, "TextField \"(Your Secret Key)\"");
        // A 16-letter key that is not the real one.
        device.step("type " + field + " ABCDEFGHIJKLMNOP");
        String wrong = device.step("tap " + index(ask, "Button \"Import\""));
        assertTrue(wrong, wrong.contains("Secret key is not correct. Please check the value that you've entered."));
        // A wrong key imports nothing.
        assertEquals(0, settings.queryInt("SELECT COUNT(*) FROM TrackingDetails"));
        // The same field number is reused, because the dialog stays on screen after the refusal.
        device.step("type " + field + " " + key);
        String restored = device.step("tap " + index(ask, "Button \"Import\""));
        assertTrue(restored, restored.contains("Import Complete"));
        List<String[]> back = settings.queryRows(ENTRIES, 1);
        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            // Each row is joined with "|" and compared as a whole, field by field.
            assertEquals(String.join("|", entries.get(i)), String.join("|", back.get(i)));
        }
        // The same count as the files uploaded.
        assertEquals(2, settings.queryInt("SELECT COUNT(*) FROM BackupTracking WHERE DateTaken > 0"));
    }
}
