package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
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

/** Jobs J11-J17: the Display card's name, switches, dark mode, text size, month font, daily prompt and language. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private Device device;

    private String displayCard() throws InterruptedException {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        device = new Device();
        String settings = openSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        // the card's header ends with its open button
        return device.step("tap " + (index(settings, "Label \"Display\"") + 2));
    }

    /** Back to the screen Settings came from, then the calendar's "+ Mood" for today. */
    private String moodScreen(String settings) throws InterruptedException {
        // the settings form's round back button is drawn last
        String calendar = device.step("tap " + (last(settings, "Label \"[icon]\"") - 2));
        if (calendar.contains("Form name=BujoForm")) {
            calendar = device.step("tap " + index(calendar, "Label \"[icon]\"", index(calendar, "Label \"Good\"")));
            // the calendar's first visit asks for its settings
            calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        }
        return device.step("tap " + index(calendar, "Button \" + Mood \""));
    }

    /** J11 and J15: a new name (a blank one is ignored) greets on the mood screen; each switch stores its setting and changes that screen. */
    @Test
    public void nameAndMoodScreenSwitches() throws Exception {
        String card = displayCard();
        int name = index(card, "TextField \"Ann\"");
        card = device.step("type " + name + " Beth");
        card = device.step("type " + name + "  ");
        card = device.step("tap " + (index(card, "Label \"Show Mood Selection Slider\"") + 2));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals("Beth", settings.getSetting("Name"));
        assertEquals(0, settings.getInt("ShowMoodSlider"));

        String mood = moodScreen(card);
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm") && mood.contains("Label \"Hi Beth,\"") && !mood.contains("Picker"));
        assertTrue(mood, line(mood, index(mood, "Slider \"0 (0..10)\"") - 1).contains("hidden"));

        // through the reminder offer and back to the calendar, whose menu opens Settings again
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        card = displayCardFromCalendar(device.step("tap " + index(mood, "Button \" Skip \"")));
        card = device.step("tap " + (index(card, "Label \"Show Time Instead of Name on Mood Selection Screen\"") + 2));
        assertEquals(1, settings.getInt("ShowTimeOnMoodScreenInsteadOfYourName"));
        mood = moodScreen(card);
        // the day and time of the entry take the greeting's place
        assertTrue(mood, mood.contains("Form name=MoodSelectionForm") && !mood.contains("Hi Beth") && mood.contains("Picker \""));
    }

    /** The text colour of the form's component that shows the text. */
    private static int textColour(b.a.w.n c, String text) {
        if (!(c instanceof b.a.w.q) && c.describe().contains(text)) return c.K0().fgColor;
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) {
                int colour = textColour(child, text);
                if (colour != -1) return colour;
            }
        }
        return -1;
    }

    /** J12: the confirmation's Yes stores DarkMode and rebuilds the settings in the dark colours. */
    @Test
    public void darkMode() throws Exception {
        String card = displayCard();
        int toggle = index(card, "Label \"Dark Mode\"") + 2;
        SettingsDatabase settings = new SettingsDatabase();
        // the premium card's log-in link is drawn in the palette's teal
        String[] colour = new String[1];
        b.a.w.t.e0().runAndWait(() -> colour[0] = Integer.toString(textColour(b.a.w.i.h(), "Log In To Existing Account")));
        assertEquals(Integer.toString(new ColorTheme(false).tealColor), colour[0]);

        String dialog = device.step("tap " + toggle);
        assertTrue(dialog, dialog.contains("Are you sure that you want to enable Dark Mode?") && dialog.contains("Remove Light Images"));
        assertEquals("0", settings.getSetting("DarkMode"));
        card = device.step("tap " + index(dialog, "Button \"Yes\""));
        assertTrue(card, card.contains("Form name=SettingsForm") && !card.contains("Are you sure") && !card.contains("Could not enable dark mode"));
        assertTrue(card, line(card, index(card, "Label \"Dark Mode\"") + 2).endsWith("name=isSelectedLabel"));
        assertEquals("1", settings.getSetting("DarkMode"));
        b.a.w.t.e0().runAndWait(() -> colour[0] = Integer.toString(textColour(b.a.w.i.h(), "Log In To Existing Account")));
        assertEquals(Integer.toString(new ColorTheme(true).tealColor), colour[0]);
    }

    /** The form's component that shows the text. */
    private static b.a.w.n shown(b.a.w.n c, String text) {
        if (!(c instanceof b.a.w.q) && c.describe().contains(text)) return c;
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) {
                b.a.w.n found = shown(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** J13: a size chosen and cancelled changes nothing; Largest saved is stored and the next screens use its font scale. */
    @Test
    public void textSize() throws Exception {
        String card = displayCard();
        String dialog = device.step("tap " + index(card, "Button \"Medium\""));
        assertTrue(dialog, dialog.contains("Change Text Size") && dialog.contains("Slider \"2 (0..4)\""));
        dialog = device.step("type " + index(dialog, "Slider \"2 (0..4)\"") + " 0");
        assertTrue(dialog, dialog.contains("Label \"Smallest\""));
        card = device.step("tap " + index(dialog, "Button \"Cancel\""));
        SettingsDatabase settings = new SettingsDatabase();
        assertEquals(0, settings.getInt("TextSize"));

        dialog = device.step("tap " + index(card, "Button \"Medium\""));
        dialog = device.step("type " + index(dialog, "Slider \"2 (0..4)\"") + " 4");
        card = device.step("tap " + index(dialog, "Button \"Save\""));
        assertTrue(card, card.contains("Form name=SettingsForm") && card.contains("Button \"Largest\""));
        assertEquals(2, settings.getInt("TextSize"));
        String mood = moodScreen(card);
        float[] size = new float[2];
        b.a.w.t.e0().runAndWait(() -> {
            size[0] = shown(b.a.w.i.h(), "How are you doing today?").K0().font.pixelSize;
            // a new start reads the stored size
            size[1] = ThemeStyles.greenTitle(new AppController().fontScale).pixelSize;
        });
        assertTrue(size[0] > 0);
        assertEquals(size[1], size[0], 0.01);
    }

    /** J14: the fourth font of "Choose Font" is stored and heads the month screen. */
    @Test
    public void monthHeaderFont() throws Exception {
        String card = displayCard();
        String month = DateUtils.getMonthNameOf(new java.util.Date());
        // the preview of the month's name sits below the row's title
        String fonts = device.step("tap " + index(card, "Label \"" + month + "\"", index(card, "Label \"Month Header Font\"")));
        assertTrue(fonts, fonts.contains("Choose Font"));
        card = device.step("tap " + (index(fonts, "Button \"" + month + "\"", index(fonts, "Choose Font")) + 3));
        assertFalse(card, card.contains("Choose Font"));
        assertEquals(3, new SettingsDatabase().getInt("MonthFontType"));

        String screen = device.step("tap " + (last(card, "Label \"[icon]\"") - 2));
        assertTrue(screen, screen.contains("Form name=BujoForm"));
        String[] font = new String[1];
        b.a.w.t.e0().runAndWait(() -> font[0] = shown(b.a.w.i.h(), "\"" + month + "\"").K0().font.name);
        assertEquals("coolvetica", font[0]);
    }

    /** J17: choosing the language in use only closes the list; Español confirmed is stored, loads its prompts and rebuilds Settings in Spanish. */
    @Test
    public void language() throws Exception {
        String card = displayCard();
        String list = device.step("tap " + index(card, "Button \"English\""));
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
        assertEquals("¿Qué te hizo sonreír hoy?",
                SettingsDatabase.unescapeJava(settings.queryRows("SELECT PromptText FROM DailyPrompts WHERE ID = ?", 1).get(0)[0]));
    }

    /** J16: the daily prompt's switches are stored; the journal lists today's prompt last, then not at all. */
    @Test
    public void dailyPromptOptions() throws Exception {
        String card = displayCard();
        SettingsDatabase settings = new SettingsDatabase();
        // the bundled prompts end in 2021: today's is written into the app's table
        settings.execute("INSERT INTO DailyPrompts (ID, PromptText, DateEpoch) VALUES (?, ?, ?)", 9999, "What made today good?",
                DateUtils.getDayStartTimestamp(new java.util.Date()));
        card = device.step("tap " + (index(card, "Label \"Show at Top of Journal Prompt List\"") + 2));
        card = device.step("tap " + (index(card, "Label \"Show Past Incomplete Prompts in Calendar\"") + 2));
        assertEquals(0, settings.getInt("ShowDailyPromptAtTop"));
        assertEquals(0, settings.getInt("ShowPastUnenteredDailyPrompts"));
        String mood = moodScreen(card);
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        String journal = device.step("tap " + index(mood, "Button \" + Journal \""));
        int general = index(journal, "Label \"General Notes\"");
        assertTrue(journal, index(journal, "Label \"What made today good?\"") > general);

        mood = device.step("tap " + last(journal, "Button \"Ok\""));
        card = displayCardFromCalendar(device.step("tap " + index(mood, "Button \" Skip \"")));
        card = device.step("tap " + (index(card, "Label \"Daily Journal Prompt\"") + 2));
        assertEquals(0, settings.getInt("DailyPromptEnabled"));
        assertTrue(card, line(card, index(card, "Label \"Show at Top of Journal Prompt List\"") - 4).contains("hidden"));
        journal = device.step("tap " + index(moodScreen(card), "Button \" + Journal \""));
        assertTrue(journal, journal.contains("Label \"General Notes\"") && !journal.contains("What made today good?"));
    }

    /** The calendar's menu opens Settings again, with its Display card. */
    private String displayCardFromCalendar(String calendar) throws InterruptedException {
        String menu = device.step("tap " + (last(calendar, "Label \"[icon]\"") - 2));
        String card = device.step("tap " + (index(menu, "Label \"Settings\"") - 4));
        return device.step("tap " + (index(card, "Label \"Display\"") + 2));
    }
}
