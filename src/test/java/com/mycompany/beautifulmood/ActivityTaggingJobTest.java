/*
 * Records a mood at level 1 and picks two activities in the picker. A long press gives one of them
 * its own mood. The test checks the entry screen, the calendar and ActivitiesTracked. Each
 * activity row stores its own ColorID, and the query joins back to the entry through
 * TrackingDetails.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: two activities picked on a mood entry, one with a mood of its own, are saved with it, and the day's entry in the calendar lists them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTaggingJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void pickedActivitiesAreSavedWithTheMood() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String calendar = calendar(device, firstRunWithTheme(device, device.start(null), "Forest"));
        String mood = device.step("tap " + index(calendar, "Button \" + Mood \""));
        mood = device.step("tap " + index(mood, "Button \"Let's go!\""));
        // Level 1 is the mood the calendar later shows as Terrible, and ColorID 1 in the query
        // below.
        mood = device.step("tap " + mood(mood, 1));

        String picker = device.step("tap " + index(mood, "Button \" + Activities \""));
        // The long-press tip appears the first time the picker opens, and must be dismissed before
        // activities can be tapped.
        assertTrue(picker, picker.contains("Long press an activity button to set an individual mood for that activity"));
        picker = device.step("tap " + index(picker, "Button \"Got it!\""));
        picker = device.step("tap " + index(picker, "Button \"   Exercise   \""));
        // a long press gives Friends a mood of its own: the last of the row shown over the picker
        picker = device.step("long " + index(picker, "Button \"   Friends   \""));
        picker = device.step("tap " + last(picker, "Button \"[icon]\""));
        // Only the picked activities are listed back on the entry.
        mood = device.step("tap " + index(picker, "Button \"Ok\""));
        assertTrue(mood, mood.contains("Label \"Exercise\"") && mood.contains("Label \"Friends\"") && !mood.contains("Label \"Work\""));

        calendar = device.step("tap " + index(mood, "Button \" Save \""));
        // Both activity labels come after the entry's Terrible label, so they belong to that
        // entry.
        int terrible = index(calendar, "Label \"Terrible\"");
        assertTrue(calendar, calendar.contains("Form name=CalendarForm") && index(calendar, "Label \"Exercise\"") > terrible
                && index(calendar, "Label \"Friends\"") > terrible);
        // Sorted by name, so Exercise comes first and Friends second.
        List<String[]> tracked = new SettingsDatabase().queryRows("SELECT AT.ActivityType, A.ColorID FROM ActivitiesTracked A"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = A.ActivityTypeID"
                + " JOIN TrackingDetails TD ON TD.TrackingDetailsID = A.TrackingDetailsID"
                + " WHERE TD.ColorID = ? ORDER BY AT.ActivityType", 1);
        assertEquals(2, tracked.size());
        assertEquals("Exercise", tracked.get(0)[0]);
        // Exercise keeps the entry's ColorID 1.
        assertEquals("1", tracked.get(0)[1]);
        assertEquals("Friends", tracked.get(1)[0]);
        // Friends has 5, the value of the last icon in the row chosen by the long press.
        assertEquals("5", tracked.get(1)[1]);
    }
}
