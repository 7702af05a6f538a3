/*
 * Drives the app through a simulated device: it seeds two days of moods, then opens the weekly
 * report and reads each screen as text. The helpers locate elements by the number that starts each
 * printed line, cut a screen into labelled sections and count matches. The assertions then check
 * what the mood filter, the related-activities list with Show More and the pixels view contain.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a report's activities filtered by mood, its Activities Related To Moods with Show More, and View All activities in pixels. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesByMoodJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void activitiesFollowTheMoodChosen() throws Exception {
        // app.home is set before the Device starts, so each run begins with empty data in its own
        // temporary folder.
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        // Sunday: Good with the first seven activities; Monday: Bad with Sports (activity 8)
        int sunday = new DateRange(DateUtils.getPreviousSunday(new Date(), true), "Week").start;
        enterMood(sunday, 4, 8, 1, 2, 3, 4, 5, 6, 7);
        // 86400 seconds after Sunday's start falls on Monday. Sports is the only activity given on
        // this day.
        enterMood(sunday + 86400, 2, 4, 8);

        String weekly = openReports(device, month);
        // Before filtering, both days' activities appear with one use each.
        assertTrue(weekly, weekly.contains("Button \" Sports x1 \"") && weekly.contains("Button \" Relax x1 \""));
        // the filter offers the five moods and all; Bad is the second
        String filter = device.step("tap " + index(weekly, "Button \"Filter by mood\""));
        // Tapping the Bad icon rebuilds the screen, so the filter is reopened from the new screen
        // before Good is picked.
        String bad = device.step("tap " + moodButton(filter, 1, 6));
        // Only the text between the Activities label and Mood Count is checked, so mentions of the
        // same names elsewhere don't count.
        String activities = section(bad, "Activities", "Mood Count");
        assertTrue(activities, activities.contains("Button \" Sports x1 \"") && !activities.contains("Relax"));
        filter = device.step("tap " + index(bad, "Button \"Filter by mood\""));
        String good = device.step("tap " + moodButton(filter, 3, 6));
        activities = section(good, "Activities", "Mood Count");
        assertTrue(activities, activities.contains("Button \" Relax x1 \"") && activities.contains("Button \" Video Games x1 \"") && !activities.contains("Sports"));

        // related to Good: five of its seven activities, then Show More brings the other two
        String moods = device.step("tap " + index(good, "Button \"Mood\""));
        String related = device.step("tap " + moodButton(moods, 3, 5));
        // Each of Good's activities shows 100%, because Good's only day had all seven of them.
        // Five shown means the list is cut at five.
        assertEquals(5, count(section(related, "Activities Related To Moods", "Show More"), "- 100% \""));
        assertFalse(section(related, "Activities Related To Moods", "Show More").contains("Sports"));
        // The third argument starts the search after this section's label, so a Show More button
        // in an earlier section isn't tapped.
        String more = device.step("tap " + index(related, "Button \"  Show More  \"", index(related, "Label \"Activities Related To Moods\"")));
        assertEquals(7, count(section(more, "Activities Related To Moods", "Show More"), "- 100% \""));
        moods = device.step("tap " + index(more, "Button \"Mood\""));
        // This picker has five icons and no "all" entry, so level 1 here is Bad, the mood whose
        // only day had Sports.
        related = device.step("tap " + moodButton(moods, 1, 5));
        assertTrue(related, section(related, "Activities Related To Moods", "Show More").contains("Button \" Sports - 100% \""));

        // View All: every activity of the week in pixels
        String pixels = device.step("tap " + index(related, "Button \"View All\""));
        // lastIndexOf keeps only the text after the final pixels label, where the full list
        // appears.
        String all = pixels.substring(pixels.lastIndexOf("Label \"Activities In Pixels\""));
        // Seven names from Sunday plus Sports from Monday: every activity of the week.
        for (String name : new String[] {"Relax", "Work", "Family", "Exercise", "Read", "Movies/TV", "Video Games", "Sports"}) {
            assertTrue(name, all.contains("Button \"" + name + "\""));
        }
    }

    /** The mood icon button at level in the picker that ends the screen, of count buttons. */
    private static int moodButton(String screen, int level, int count) {
        List<Integer> buttons = new ArrayList<>();
        for (String line : screen.split("\n")) {
            if (line.endsWith("Button \"[icon]\"")) buttons.add(Integer.parseInt(line.trim().split(" ")[0]));
        }
        return buttons.get(buttons.size() - count + level);
    }

    /**
     * If the title or the end text is missing, indexOf gives -1 and substring throws, so a missing
     * section fails the test instead of reading as empty.
     */
    private static String section(String screen, String title, String end) {
        String from = screen.substring(screen.indexOf("Label \"" + title + "\""));
        return from.substring(0, from.indexOf(end));
    }

    /**
     * The quoted pattern matches % and quotes literally. The limit of -1 keeps trailing empty
     * parts, so "x- 100% \"" splits into two parts and gives a count of 1, even though the match
     * ends the text.
     */
    private static int count(String text, String shown) {
        return text.split(java.util.regex.Pattern.quote(shown), -1).length - 1;
    }
}
