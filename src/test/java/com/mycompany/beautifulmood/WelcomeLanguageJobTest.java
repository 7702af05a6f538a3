/*
 * Drives the app through the text Device from a fresh home folder: the welcome screen's English
 * button offers the languages, Français asks for confirmation, and Oui switches the texts. Before
 * the taps it uses SettingsDatabase to check that no English translation ID is repeated and that
 * daily prompts exist, then turns notifications on. Afterwards it checks the French texts on
 * screen, a stored LanguageID of 2, a positive RemoteUserID, and languageID 2 in the servers'
 * users.json.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: choosing French on the welcome screen shows the French texts and tells the notification server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLanguageJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void frenchIsShownAndSent() throws Exception {
        // Set before the Device starts, so the database and the servers' files are written into
        // this temporary folder.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        SettingsDatabase db = new SettingsDatabase();
        // English loads once; its daily prompts are there from the start
        assertEquals(db.queryInt("SELECT COUNT(*) FROM EnglishTranslations"),
                db.queryInt("SELECT COUNT(DISTINCT EnglishTranslationID) FROM EnglishTranslations"));
        assertTrue(db.queryInt("SELECT COUNT(*) FROM DailyPrompts") > 0);
        // reminders on, so the switch fetches a user id and sends the language
        db.putDouble("NotificationsEnabled", 1);

        screen = device.step("tap " + index(screen, "Button \" English \""));
        screen = device.step("tap " + index(screen, "Button \"Français\""));
        assertTrue(screen, screen.contains("Voulez-vous vraiment changer de langue ?"));
        screen = device.step("tap " + index(screen, "Button \"Oui\""));
        for (String shown : new String[] {"Bonjour !", "(Entrez votre prénom)", "Langue", "Button \" Français \""}) {
            assertTrue(shown, screen.contains(shown));
        }
        assertEquals(2, db.getInt("LanguageID"));
        assertTrue(db.getInt("RemoteUserID") > 0);
        String users = serverFile(home.getRoot(), "users.json");
        // Spaces are stripped so the check holds however the JSON is spaced.
        assertTrue(users, users.replace(" ", "").contains("\"languageID\":2"));
    }
}
