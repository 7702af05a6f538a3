/*
 * Drives the Display settings card through a simulated device and checks that two daily-prompt
 * switches are stored and change the journal list. It inserts a prompt dated today into
 * DailyPrompts, turns off both options, and expects both settings to read 0. It then opens the
 * journal from the mood screen and expects today's prompt after General Notes. Finally it turns
 * off the daily prompt itself and checks the setting, the hidden option rows and that the journal
 * no longer lists the prompt. Each tap addresses a position looked up in the text of the screen
 * before it.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.cardFromCalendar;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.moodScreenFrom;
import static com.mycompany.beautifulmood.Screens.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the daily prompt's switches are stored; the journal lists today's prompt last, then not at all. */
@RunWith(RobolectricTestRunner.class)
public class DailyPromptOptionsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void dailyPromptOptions() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Display");
        SettingsDatabase settings = new SettingsDatabase();
        // the bundled prompts end in 2021: today's is written into the app's table
        settings.execute("INSERT INTO DailyPrompts (ID, PromptText, DateEpoch) VALUES (?, ?, ?)", 9999, "What made today good?",
                DateUtils.getDayStartTimestamp(new java.util.Date()));
        // The switch sits two entries after its label in the screen text, hence the + 2. The
        // following line reuses the updated card, so positions are looked up again after each tap.
        card = device.step("tap " + (index(card, "Label \"Show at Top of Journal Prompt List\"") + 2));
        card = device.step("tap " + (index(card, "Label \"Show Past Incomplete Prompts in Calendar\"") + 2));
        // Both settings are read right after the taps, with no further navigation, so the switches
        // must write through at once.
        assertEquals(0, settings.getInt("ShowDailyPromptAtTop"));
        assertEquals(0, settings.getInt("ShowPastUnenteredDailyPrompts"));
        String mood = moodScreenFrom(device, card);
        // The first mood screen shows the reminder request; Let's go! clears it, and the Journal
        // button is then looked up in the screen that follows.
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        String journal = device.step("tap " + index(mood, "Button \" + Journal \""));
        int general = index(journal, "Label \"General Notes\"");
        // With the top-of-list option off, today's prompt must come later in the text than General
        // Notes. The whole screen is passed as the failure message.
        assertTrue(journal, index(journal, "Label \"What made today good?\"") > general);

        // Ok closes the journal back to the mood screen. Skip then leads to the calendar, from
        // which the Display card is reopened.
        mood = device.step("tap " + last(journal, "Button \"Ok\""));
        card = cardFromCalendar(device, device.step("tap " + index(mood, "Button \" Skip \"")), "Display");
        // This switch, two entries after the Daily Journal Prompt label, turns the daily prompt
        // off altogether.
        card = device.step("tap " + (index(card, "Label \"Daily Journal Prompt\"") + 2));
        assertEquals(0, settings.getInt("DailyPromptEnabled"));
        // Once the daily prompt is off, the row four entries before the top-of-list label must be
        // marked hidden.
        assertTrue(card, line(card, index(card, "Label \"Show at Top of Journal Prompt List\"") - 4).contains("hidden"));
        journal = device.step("tap " + index(moodScreenFrom(device, card), "Button \" + Journal \""));
        assertTrue(journal, journal.contains("Label \"General Notes\"") && !journal.contains("What made today good?"));
    }
}
