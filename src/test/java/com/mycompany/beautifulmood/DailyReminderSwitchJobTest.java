/*
 * Toggles the Daily Notifications switch on the Notifications card three times and checks the
 * stored setting and the server's users.json after each tap. First the server is stopped, so
 * enabling fails with the connection message and the switch reads as not selected. With the server
 * back, enabling shows a confirmation, stores 1 and a user id, and sends 8 P.M. converted to GMT.
 * Disabling then stores 0 and sends -1 as the time. The server must be running again before the
 * second tap, since every later step needs its answers.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.line;
import static com.mycompany.beautifulmood.Screens.openCard;
import static com.mycompany.beautifulmood.Screens.serverFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: offline the switch stays off with the code's message; online it registers with the server, and off tells it. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderSwitchJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void dailyReminderOnAndOff() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String card = openCard(device, "Notifications");
        // The switch is two entries after its label. The same position is reused for all three
        // taps, so the card's layout must not shift between steps.
        int toggle = index(card, "Label \"Daily Notifications\"") + 2;
        SettingsDatabase settings = new SettingsDatabase();

        server.Servers.stop();
        String offline = device.step("tap " + toggle);
        // Restarted straight after the failing tap, before any assertion can end the test with the
        // server down.
        server.Servers.start();
        assertTrue(offline, offline.contains("Couldn't enable notifications, please ensure you are connected to the internet and try again"));
        assertTrue(offline, line(offline, toggle).endsWith("name=notSelectedLabel"));
        assertEquals(0, settings.getInt("NotificationsEnabled"));

        String on = device.step("tap " + toggle);
        // A successful enable is followed by a Got it! confirmation, which must be closed to get
        // back to the card.
        on = device.step("tap " + index(on, "Button \"Got it!\""));
        assertTrue(on, line(on, toggle).endsWith("name=isSelectedLabel") && !on.contains("Couldn't"));
        assertEquals(1, settings.getInt("NotificationsEnabled"));
        int user = settings.getInt("RemoteUserID");
        assertTrue(user > 0);
        // the server keeps 8 P.M. in GMT
        int gmt = Math.floorMod(20 * 60 - DateUtils.calculateGmtOffset(), 24 * 60);
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"userID\":" + user + ",\"notificationTimeGMT\":" + gmt + ","));

        String off = device.step("tap " + toggle);
        assertTrue(off, line(off, toggle).endsWith("name=notSelectedLabel") && !off.contains("Couldn't"));
        assertEquals(0, settings.getInt("NotificationsEnabled"));
        // Turning off keeps the same user record and sends -1 as its time, so off is a value on
        // the server rather than a removed entry.
        assertTrue(serverFile(home.getRoot(), "users.json"), serverFile(home.getRoot(), "users.json").contains("\"userID\":" + user + ",\"notificationTimeGMT\":-1,"));
    }
}
