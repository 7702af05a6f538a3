package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.closeTips;
import static com.mycompany.beautifulmood.Screens.eye;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the month screen's one-time welcome, the rating prompt once ten entries span two weeks, and What's New for an older version's user. */
@RunWith(RobolectricTestRunner.class)
public class MonthPromptsJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void welcomeRatingAndWhatsNew() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String month = firstRunWithTheme(device, device.start(null), "Forest");
        assertTrue(month, month.contains("Welcome to the main display screen!"));
        month = closeTips(device, month);
        SettingsDatabase db = new SettingsDatabase();
        assertEquals(1, db.getInt("HasSeenUseActivityColorsInBujoScreenPopUp"));

        // nine entries over three weeks are not enough
        long now = System.currentTimeMillis() / 1000;
        for (int day = 20; day > 11; day--) {
            db.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                    + " VALUES (1, ?, 4, ?, 8.0, -1, ?)", now - day * 86400L, "entry-" + day, now);
        }
        String calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        month = device.step("tap " + eye(calendar));
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Rate Us"));

        db.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                + " VALUES (1, ?, 4, ?, 8.0, -1, ?)", now - 11 * 86400L, "entry-11", now);
        calendar = device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
        String rating = device.step("tap " + eye(calendar));
        assertTrue(rating, rating.contains("Rate Us") && rating.contains("Slider \"0 (0..10)\""));
        assertEquals(1, db.getInt("UserHasSeenRatingScreen"));
        rating = device.step("type " + index(rating, "Slider") + " 9");
        String store = device.step("tap " + index(rating, "Button \"Ok\""));
        assertTrue(store, store.contains("Rate On Store"));
        month = device.step("tap " + index(store, "Button \"Go To Store\""));
        assertTrue(month, month.contains("opened https://play.google.com/store/apps/details") && !month.contains("Rate On Store"));
        assertEquals(1, db.getInt("AppRated"));
        device.step("pause");

        // a user of a version before What's New number 11; the app keeps its state in statics, so the new start is a process of its own
        db.putString("WhatsNewID", "10");
        String restarted = Screens.newStart(home.getRoot());
        assertTrue(restarted, restarted.contains("Form name=BujoForm") && restarted.contains("What's New In Beautiful Mood?")
                && restarted.contains("Button \"Ok, Awesome!\""));
        assertFalse(restarted, restarted.contains("Rate Us") || restarted.contains("Welcome to the main display screen!"));
    }
}
