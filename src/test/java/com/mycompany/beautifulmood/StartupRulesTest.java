/*
 * Exercises start-up pieces without the device. It covers the database upgrader on an empty data
 * folder, string localisation through the preference and settings stores, and the escaping helpers
 * for stored text and SQL quotes. The @Before hook points app.home at a new temporary folder for
 * every test, so the upgrade test always begins with no existing data.
 */
package com.mycompany.beautifulmood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that start-up rests on: the schema built on a fresh database, and translation. */
public class StartupRulesTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Before
    public void freshDataFolder() {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
    }

    @Test
    public void upgraderBuildsTheSchemaAndDefaultSettingsOnAFreshDatabase() {
        SettingsDatabase db = new SettingsDatabase();
        DatabaseUpgrader upgrader = new DatabaseUpgrader(new AppController());
        upgrader.upgradeDatabase();
        int version = upgrader.getVersion(db);
        // Any version above 100 is accepted, so the test does not tie itself to the exact number
        // the upgrader reaches.
        assertTrue("version " + version, version > 100);
        for (String table : new String[] {"Settings", "ObjectDefinitions", "ColorSwatchDetails", "Habits", "Prompts"}) {
            // queryString returns the table's name only when sqlite_master lists it, so each
            // equality proves that table exists.
            assertEquals(table, db.queryString("SELECT name FROM sqlite_master WHERE type='table' AND name = '" + table + "'"));
        }
        assertFalse(db.queryString("SELECT SettingValue FROM Settings WHERE SettingName = 'Version'").isEmpty());
        // A second upgrade must leave the version unchanged, so running the upgrader on an
        // up-to-date database does not move it.
        upgrader.upgradeDatabase();
        assertEquals(version, upgrader.getVersion(db));
    }

    @Test
    public void localizeTranslatesOnlyWhenALanguageIsSet() {
        // The preference key is the lower-cased text mapped to id 7, and the settings store maps
        // "7" to the translation; the call below passes "Hello there!", so the lookup matches
        // despite the capital H.
        PreferenceStore.putAll(java.util.Collections.singletonMap("hello there!", (Object) 7));
        SettingsStore.putAll(java.util.Collections.singletonMap("7", (Object) "Bonjour !"));
        // Without a LanguageID the text comes back untouched, even though a translation exists.
        assertEquals("Hello there!", AppController.localize("Hello there!"));
        new SettingsDatabase().putString("LanguageID", "2");
        assertEquals("Bonjour !", AppController.localize("Hello there!"));
        // Text with no preference entry is returned as given.
        assertEquals("Not translated", AppController.localize("Not translated"));
    }

    @Test
    public void translatedTextSurvivesItsEscapingAndSqlQuotesAreDoubled() {
        String stored = SettingsDatabase.escapeUnicode("\u00a1Hola, se\u00f1ora!");
        assertEquals("\\u00a1Hola, se\\u00f1ora!", stored);
        assertEquals("\u00a1Hola, se\u00f1ora!", SettingsDatabase.unescapeJava(stored));
        // unescapeJava also reads octal escapes, with \101 giving A, and \t giving a tab.
        assertEquals("A\tB", SettingsDatabase.unescapeJava("\\101\\tB"));
        // Every single quote is doubled, including the leading one.
        assertEquals("''Tis Ann''s", TextUtils.escapeSingleQuotes("'Tis Ann's"));
    }
}
