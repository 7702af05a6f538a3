/*
 * Stores two moods through Screens.storeMood, one yesterday at 9 AM and one today at 6 PM, and
 * opens the data management screen. Export To CSV must hand BeautifulMood.csv to the mail
 * composer, whose request appears at the start of the next screen's text. The file must hold a
 * header row and both entries. Export To Text is run by date, first refused for an end before the
 * start and then over a range ending today, and again with prompts only. Each export is checked by
 * reading the file written in the app home folder, and the number of entries must not change.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.dataManagement;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.storeMood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: Export To CSV and Export To Text (by date, or prompts only) write the entries to a file for the mail composer. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void exportsHoldTheEntries() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // The offsets below treat this value as today's start in seconds. Minus 86400 plus 9 *
        // 3600 = 32400 is yesterday at 9 AM, and plus 18 * 3600 = 64800 is today at 6 PM.
        int today = DateUtils.computeTimestamp(new Date(), false);
        storeMood(today - 86400 + 9 * 3600, 1, "Walked the dog", 0);
        storeMood(today + 18 * 3600, 4, "Met Ben", 4);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Yesterday is now minus 86,400,000 ms, in the same yyyy-MM-dd form the CSV's Date column
        // is matched against.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        String data = dataManagement(device, month);

        String dates = device.step("tap " + index(data, "Button \"Export To CSV\""));
        // Ok accepts the dialog as it opens; the export is then checked from the mail line and the
        // file it names.
        data = device.step("tap " + last(dates, "Button \"Ok\""));
        // The recipient is empty, hence the two spaces after "mail to". The attachment is the
        // file's full path under the app home.
        assertTrue(data, data.startsWith("mail to  subject \"BeautifulMood.csv\" attachment " + new File(home.getRoot(), "BeautifulMood.csv") + "\n"));
        String csv = Files.readString(new File(home.getRoot(), "BeautifulMood.csv").toPath());
        assertTrue(csv, csv.startsWith("\"Date\",\"Time\",\"Mood\",\"Mood Number\",\"Activities\",\"Journal\"\n"));
        assertTrue(csv, csv.contains("\"" + yesterday + "\",\"09:00 AM\",\"Terrible\",") && csv.contains("Walked the dog")
                && csv.contains("\"" + day.format(new Date()) + "\",\"06:00 PM\",\"Good\",") && csv.contains("Exercise") && csv.contains("Met Ben"));

        // an end before the start is refused
        String text = device.step("tap " + index(data, "Button \"Export To Text\""));
        // The last Picker in the text is the end date. The date is typed as a yyyy-MM-dd string,
        // here three days back.
        text = device.step("type " + last(text, "Picker") + " " + day.format(new Date(System.currentTimeMillis() - 3 * 86400000L)));
        String refused = device.step("tap " + index(text, "Button \"Export By Date\""));
        assertTrue(refused, refused.contains("End date must be after start date"));
        // Got it! closes the refusal and leaves the text export screen open for another try.
        text = device.step("tap " + index(refused, "Got it!"));
        // Ending today takes in both entries, which the checks below require.
        text = device.step("type " + last(text, "Picker") + " " + day.format(new Date()));
        data = device.step("tap " + index(text, "Button \"Export By Date\""));
        assertTrue(data, data.startsWith("mail to  subject \"BeautifulMoodJournal.txt\" attachment "));
        String journal = Files.readString(new File(home.getRoot(), "BeautifulMoodJournal.txt").toPath());
        assertTrue(journal, journal.contains(yesterday + " 09:00 AM\nMood - Terrible") && journal.contains("Walked the dog")
                && journal.contains(day.format(new Date()) + " 06:00 PM\nMood - Good") && journal.contains("Activities - Exercise"));

        text = device.step("tap " + index(data, "Button \"Export To Text\""));
        data = device.step("tap " + index(text, "Button \"Export Prompts Only\""));
        assertTrue(data, data.startsWith("mail to  subject \"BeautifulMoodPrompts.txt\" attachment "));
        String prompts = Files.readString(new File(home.getRoot(), "BeautifulMoodPrompts.txt").toPath());
        // The prompts export starts with the prompt name and holds the notes, but no activities.
        assertTrue(prompts, prompts.startsWith("General Notes\n") && prompts.contains("Walked the dog") && prompts.contains("Met Ben")
                && !prompts.contains("Exercise"));
        // Exports only read; there are still two entries.
        assertEquals(2, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }
}
