/*
 * Seeds three mood entries, attaches journal answers to them in PromptsTracked, then checks the
 * weekly report's journal view and a custom two-week range. enterMood returns the new
 * TrackingDetailsID, which the insert statement links each answer to. The text after the last
 * Journal label is taken as the shown list, so only this week's answers may appear there. Badge
 * colours are compared with the ColorSwatchDetails colour for the mood's level, in the swatch
 * whose ColorHistory row starts latest.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the report's journal link and its list of prompts show the period's answers, each dated in its mood's colour. */
@RunWith(RobolectricTestRunner.class)
public class ReportJournalJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void journalShowsThePeriodsAnswers() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // answers to prompt 1 "What are you grateful for?" and 9 "Describe today in one word":
        // Sunday (Good) Sunshine; Monday (Bad) Friends and Tired; Sunday the week before (Neutral) Slow
        int sunday = new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week").start;
        SettingsDatabase db = new SettingsDatabase();
        String answer = "INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (?, ?, ?)";
        // enterMood's return value is used directly as the TrackingDetailsID of the answer.
        db.execute(answer, enterMood(sunday, 4, 8), 1, "Sunshine");
        int monday = enterMood(sunday + 86400, 2, 4);
        db.execute(answer, monday, 1, "Friends");
        db.execute(answer, monday, 9, "Tired");
        // Slow belongs to the week before, so the weekly journal must leave it out while the
        // custom range includes it.
        db.execute(answer, enterMood(sunday - 7 * 86400, 3, 6), 9, "Slow");

        String weekly = openReports(device, month);
        String journal = device.step("tap " + index(weekly, "Label \"Click here to view your journal\""));
        // lastIndexOf keeps only the latest Journal section of the screen text.
        String shown = journal.substring(journal.lastIndexOf("Label \"Journal\""));
        for (String text : new String[] {"What are you grateful for?", "Sunshine", "Friends", "Describe today in one word", "Tired"}) {
            assertTrue(text, shown.contains("Label \"" + text + "\""));
        }
        assertFalse(shown.contains("Slow"));
        // each answer is dated with a badge in its mood's colour from the month's palette
        String sundayBadge = "Button \" " + DateUtils.formatDayMonth(DateUtils.getDateFromTimestamp(sunday), false) + " \"";
        String mondayBadge = "Button \" " + DateUtils.formatDayMonth(DateUtils.getDateFromTimestamp(sunday + 86400), false) + " \"";
        assertEquals(moodColor(4), badgeColor(index(journal, sundayBadge)));
        assertEquals(moodColor(2), badgeColor(index(journal, mondayBadge)));
        // Looks up a Monday badge from the first Monday badge's line onward; Monday has two
        // answers, Friends and Tired.
        assertEquals(moodColor(2), badgeColor(index(journal, mondayBadge, index(journal, mondayBadge))));

        // a custom range over both weeks lists the prompts answered; one prompt shows all its answers
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are typed in yyyy-MM-dd into the line after each Starts and Ends label. The range
        // runs from the Sunday before to this Monday, so it takes in Slow.
        String dates = device.step("tap " + index(weekly, "Button \"   Custom   \""));
        device.step("type " + (index(dates, "Label \"Starts  \"") + 1) + " " + day.format(DateUtils.getDateFromTimestamp(sunday - 7 * 86400)));
        device.step("type " + (index(dates, "Label \"Ends  \"") + 1) + " " + day.format(DateUtils.getDateFromTimestamp(sunday + 86400)));
        String custom = device.step("tap " + index(dates, "Button \"Ok\""));
        assertTrue(custom, custom.contains("Click on a prompt to see all entries for it.") && custom.contains("Button \"What are you grateful for?\""));
        // Tapping a prompt lists its answers across the whole range: prompt 9 gives Slow and
        // Tired. Prompt 1's Sunshine and Friends must be absent.
        String prompt = device.step("tap " + index(custom, "Button \"Describe today in one word\""));
        shown = prompt.substring(prompt.lastIndexOf("Label \"Journal\""));
        assertTrue(shown, shown.contains("Label \"Slow\"") && shown.contains("Label \"Tired\""));
        assertFalse(shown, shown.contains("Sunshine") || shown.contains("Friends"));
    }

    /**
     * Returns the colour for ColorID = level in the latest-starting swatch. queryRows returns
     * text, so the value is parsed as an int; get(0) throws if no row matches.
     */
    private static int moodColor(int level) {
        return Integer.parseInt(new SettingsDatabase().queryRows("SELECT Color FROM ColorSwatchDetails WHERE ColorID = ? AND ColorSwatchID ="
                + " (SELECT ColorSwatchID FROM ColorHistory ORDER BY StartEpoch DESC LIMIT 1)", level).get(0)[0]);
    }

    /** The fill colour of the round badge the device shows at index. */
    private static int badgeColor(int index) {
        // Casts the border of the component's K0() to b.a.w.k1.e_2 and returns its color field. A
        // different border type throws ClassCastException.
        return ((b.a.w.k1.e_2) Screens.component(index).K0().border).color;
    }
}
