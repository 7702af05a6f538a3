/*
 * Starts the app on an empty data folder and checks that the welcome screen shows its fields and
 * that the database has been written with its Version setting.
 */
package com.mycompany.beautifulmood;

import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a cold start on a fresh data folder builds the schema and shows the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void coldStartShowsTheWelcomeScreen() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        // Each text is checked on its own, so a failure names the missing one.
        for (String shown : new String[] {"Hello there!", "(Enter your first name)", "Language", "Terms and Conditions"}) {
            assertTrue(shown, screen.contains(shown));
        }
        // The setting is read from a new database handle on this test's folder, so it proves the
        // start wrote the schema there.
        assertTrue(new SettingsDatabase().getInt("Version") > 100);
    }
}
