/*
 * Builds SettingsDatabase on a new app.home folder for each test, with a Settings table holding
 * Name and Streak, then checks reads, writes, query defaults and the backup cipher. The first read
 * of a setting keeps its value, so a later table update is not seen; stored values win over the
 * table; failed queries fall back to empty results. CipherUtil must round-trip a text under a key
 * and hand back unchanged any text it cannot decrypt.
 */
package com.mycompany.beautifulmood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Settings are read from Preferences first, with the Settings table of bMood.db as the fallback. */
public class SettingsDatabaseTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private SettingsDatabase settings;

    @Before
    public void freshDataFolder() {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        settings = new SettingsDatabase();
        settings.execute("CREATE TABLE Settings (SettingName TEXT, SettingValue TEXT)");
        settings.execute("INSERT INTO Settings VALUES ('Name', 'Ann'), ('Streak', '2.7')");
    }

    @Test
    public void settingFallsBackToTheTableAndIsKeptInPreferences() {
        assertEquals("Ann", settings.getSetting("Name"));
        settings.execute("UPDATE Settings SET SettingValue = 'Bob' WHERE SettingName = 'Name'");
        assertEquals("Ann", settings.getSetting("Name"));
        // The stored '2.7' read as an int gives 2, and a name that is missing gives the default
        // passed in.
        assertEquals(2, settings.getInt("Streak"));
        assertEquals(7, settings.getInt("Missing", 7));
    }

    @Test
    public void storedSettingIsReadBackBeforeTheTable() {
        settings.putString("Name", "Cleo");
        assertEquals("Cleo", settings.getSetting("Name"));
        settings.putDouble("Score", 3.5);
        assertEquals(3.5, settings.getDouble("Score"), 0.0);
    }

    @Test
    public void failedQueryGivesTheEmptyDefault() {
        assertEquals("", settings.queryString("SELECT SettingValue FROM NoSuchTable"));
        assertEquals(0, settings.queryRows("SELECT SettingValue FROM NoSuchTable").size());
    }

    @Test
    public void backupCipherRoundTripsAndRejectsForeignText() {
        String sealed = CipherUtil.encryptString("mood 5 on 2026-12-15", "0123456789abcdef");
        assertNotEquals("mood 5 on 2026-12-15", sealed);
        assertEquals("mood 5 on 2026-12-15", CipherUtil.decryptString(sealed, "0123456789abcdef"));
        // Text that is not the cipher's output comes back as given instead of throwing.
        assertEquals("not base64 at all!", CipherUtil.decryptString("not base64 at all!", "0123456789abcdef"));
    }
}
