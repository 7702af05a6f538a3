/*
 * After a Forest first run, writes today's level-3 mood and a list prompt with two answers
 * straight into the app's tables. It then opens the calendar from the month screen and shares that
 * prompt three ways. Square and Long must print a share command with the text "null" and a PNG
 * screenshot that ImageIO can read; Text must print the header and the answers, one per line. The
 * calendar screen returned after each share is the one the next option starts from.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.enterMood;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.util.Date;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a day's answered journal prompt is shared from the calendar as a Square or Long picture, or as Text. */
@RunWith(RobolectricTestRunner.class)
public class ShareJournalPromptJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void answeredPromptIsSharedAsPictureOrText() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // today's mood with the daily prompt answered twice
        SettingsDatabase db = new SettingsDatabase();
        // The mood's row id ties the prompt to today's entry through TrackingDetailsID, and
        // PromptsSingleID 7 ties both responses to that prompt.
        int mood = enterMood(DateUtils.getTimestamp(new Date()), 3, 3.0);
        db.execute("INSERT INTO PromptsSingle (PromptsSingleID, PromptPacksStartedID, PromptHeader, TrackingDetailsID, IsList, DefaultNumberOfItems)"
                + " VALUES (?, -1, ?, ?, 1, 1)", 7, "What made you smile today?", mood);
        db.execute("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (?, ?), (?, ?)", 7, "The sea", 7, "A friend");

        String calendar = device.step("tap " + index(month, "Label \"[icon]\" uiid=Container"));
        assertTrue(calendar, calendar.contains("Form name=CalendarForm") && calendar.contains("Label \"The sea\""));
        File screenshot = new File(home.getRoot(), "screenshot.png");
        for (String option : new String[] {"Square", "Long", "Text"}) {
            String share = device.step("tap " + index(calendar, "Button \" Share My Daily Journal Prompt \""));
            assertTrue(share, share.contains("Label \"Share\"") && share.contains("Shares the text only, no photo."));
            // Options are searched past the Share title, so the dialog's own labels match and not
            // earlier text with the same name.
            calendar = device.step("tap " + index(share, "Label \"" + option + "\"", index(share, "Label \"Share\"")));
            if (option.equals("Text")) {
                assertTrue(option + "\n" + calendar, calendar.startsWith("share text \"What made you smile today?\nThe sea\nA friend\"\n"));
            } else {
                assertTrue(option + "\n" + calendar, calendar.startsWith("share text \"null\" file " + screenshot.getPath() + " image/png\n"));
                assertNotNull(ImageIO.read(screenshot));
                // Deleting the file means the next picture option's check reads a file that option
                // wrote itself.
                screenshot.delete();
            }
        }
    }
}
