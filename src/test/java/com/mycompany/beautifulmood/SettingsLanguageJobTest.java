/*
 * Opens the Display card after a first run and opens the language list twice. Choosing English,
 * already in use, must close the list with no confirmation. Choosing Español asks in Spanish, and
 * on Sí it stores LanguageID 3, rebuilds Settings with Spanish labels and the current month's
 * Spanish name, and loads the Spanish daily prompts.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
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

/** Job: choosing the language in use only closes the list; Español confirmed is stored, loads its prompts and rebuilds Settings in Spanish. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void language() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        String list = device.step("tap " + index(card, "Button \"English\""));
        // English is searched after the Select Language title, so the list's entry is tapped and
        // not the card's button that opened the list.
        card = device.step("tap " + index(list, "Button \"English\"", index(list, "Select Language")));
        assertFalse(card, card.contains("Select Language") || card.contains("change your language"));

        list = device.step("tap " + index(card, "Button \"English\""));
        String confirm = device.step("tap " + index(list, "Button \"Español\""));
        assertTrue(confirm, confirm.contains("¿Seguro que quieres cambiar tu idioma?"));
        card = device.step("tap " + index(confirm, "Button \"Sí\""));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(3, settings.getInt("LanguageID"));
        String month = new String[] {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
                "Octubre", "Noviembre", "Diciembre"}[DateUtils.getMonth(new java.util.Date()) - 1];
        for (String shown : new String[] {"Form name=SettingsForm", "Label \"Idioma\"", "Button \"Español\"", "Label \"" + month + "\""}) {
            assertTrue(shown, card.contains(shown));
        }
        assertFalse(card, card.contains("¿Seguro"));
        // The prompt text is stored escaped, and unescapeJava turns it back before it is compared
        // with the accented Spanish question.
        assertEquals("¿Qué te hizo sonreír hoy?",
                SettingsDatabase.unescapeJava(settings.queryRows("SELECT PromptText FROM DailyPrompts WHERE ID = ?", 1).get(0)[0]));
    }
}
