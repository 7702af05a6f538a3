/*
 * Simulates a time-zone change while the app is paused. The device starts in London, a first run
 * completes, and reminders are switched on directly in settings. After a pause the zone moves to
 * Tokyo before the app resumes. The resume must store the new offset and send the reminder time
 * again in GMT to the server, whose users.json is read back. The month screen later shows the
 * change message once, and the HasTimeChanged flag no longer reads 1.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.calendar;
import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after a time-zone change while the app was away, the reminder time is sent again with the new offset and the month screen says so. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /**
     * The default zone is captured when the test object is built, and restoreZone puts it back
     * after the test, so the zone steps do not carry into later tests running in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void zoneChangedWhileAway() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        device.step("zone Europe/London");
        firstRunWithTheme(device, device.start(null), "Forest");
        SettingsDatabase settings = new SettingsDatabase();
        // the daily reminder on at 8 P.M., as the first mood screen's "Let's go!" leaves it
        settings.putDouble("NotificationsEnabled", 1);
        device.step("pause");
        device.step("zone Asia/Tokyo");
        String month = device.step("resume");
        assertTrue(month, month.contains("Form name=BujoForm"));
        // Tokyo is nine hours ahead of GMT, stored in minutes as 540.
        assertEquals(9 * 60, settings.getInt("GMTOffset"));
        // 8 P.M. in Tokyo is 11 A.M. GMT
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"notificationTimeGMT\":660,")
                && serverFile(home.getRoot(), "users.json").contains("\"timeOffGMT\":540,"));

        // the month screen's next render tells of it once
        String calendar = calendar(device, month);
        // the calendar's round month button comes before its menu
        month = device.step("tap " + (last(calendar, "Label \"[icon]\"") - 6));
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains("It looks like your time has changed."));
        // After the message is shown, HasTimeChanged must no longer read 1, so the notice is not
        // repeated on later renders.
        assertFalse(settings.getSetting("HasTimeChanged").equals("1"));
    }
}
