package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.dataManagement;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static com.mycompany.beautifulmood.Screens.mood;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs J25-J27: automatic backups, the secret key and automatic restore sit behind the premium check; a user who isn't premium
 * gets the premium sign and no backup after an entry. Below the check, each month is encrypted with the key, uploaded, and restored.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticBackupJobTest {
    private static final String ENTRIES = "SELECT TD.GUID, TD.ColorID, TD.TrackingDate, COALESCE(PT.PromptNotes, '') FROM TrackingDetails TD"
            + " LEFT JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingTypeID = ? ORDER BY TD.GUID";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void backupsNeedPremiumAndRestoreWithTheirKey() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // a signed-in account whose subscription has lapsed with backups left on; its id passes no premium check
        SettingsDatabase settings = new SettingsDatabase();
        settings.putString("PremiumUserID", "7");
        settings.putString("AutomaticBackupsEnabled", "1");
        storeMood(DateUtils.computeTimestamp(DateUtils.addMonths(new Date(), -1), false) + 3600, 2, "Walked the dog", 0);

        // the switch is the premium sign; the key and restore rows stay hidden
        String data = dataManagement(device, month);
        int backups = index(data, "Label \"Automatic Backups\"");
        assertTrue(data, index(data, "Button \" Premium\"", backups) < index(data, "Button \"Backup Your Data\""));
        assertTrue(data, Pattern.compile("Container hidden\n\\d+ +Container\n\\d+ +Label \"Secret Key\"").matcher(data).find());
        assertTrue(data, data.indexOf("Label \"Automatic Restore\"") > data.indexOf("Label \"Secret Key\""));

        // a saved mood neither asks about backups nor uploads one
        month = device.step("back");
        String entry = menuItem(device, month, "Add Mood");
        entry = device.step("tap " + index(entry, "Let's go!"));
        entry = device.step("tap " + mood(entry, 4));
        month = device.step("tap " + index(entry, "Button \" Save \""));
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Backup"));
        File uploaded = new File(home.getRoot(), "server/backups/7");
        assertFalse(uploaded.exists());

        // below the check: every month with entries goes up encrypted with the key, and comes back with it
        AppController app = MyApplicationStub.getApp().appState;
        List<String[]> entries = settings.queryRows(ENTRIES, 1);
        b.a.w.t.e0().runAndWait(() -> BackupManager.runAutoBackup(app));
        assertEquals(2, uploaded.list().length);
        String stored = Files.readString(uploaded.listFiles()[0].toPath());
        assertFalse(stored, stored.contains("INSERT") || stored.contains("Walked the dog"));
        String key = BackupManager.getEncryptionKey();
        assertEquals(16, key.length());
        assertFalse(BackupManager.isSecretKeyValid(app, BackupManager.fetchBackupList(), "ABCDEFGHIJKLMNOP"));
        assertTrue(BackupManager.isSecretKeyValid(app, BackupManager.fetchBackupList(), key));

        for (String table : new String[] {"TrackingDetails", "PromptsTracked", "BackupTracking"}) {
            settings.execute("DELETE FROM " + table);
        }
        AtomicBoolean restored = new AtomicBoolean();
        b.a.w.t.e0().runAndWait(() -> restored.set(BackupManager.restoreBackupsFull(app, key, true, false)));
        assertTrue(restored.get());
        List<String[]> back = settings.queryRows(ENTRIES, 1);
        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(String.join("|", entries.get(i)), String.join("|", back.get(i)));
        }
        assertEquals(2, settings.queryInt("SELECT COUNT(*) FROM BackupTracking WHERE DateTaken > 0"));
    }
}
