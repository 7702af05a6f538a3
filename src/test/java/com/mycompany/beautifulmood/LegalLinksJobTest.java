/*
 * Starts the app without first-run setup and taps the two legal buttons on the welcome screen.
 * Each tap's output must begin with an opened line for its page, and the terms page must show its
 * own text.
 */
package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertTrue;

import device.Device;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the privacy and terms links on the welcome screen open their pages. */
@RunWith(RobolectricTestRunner.class)
public class LegalLinksJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void linksOpenTheirPages() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        // The newline after the address makes the prefix check match the whole address, not just
        // its start.
        assertTrue(device.step("tap " + index(screen, "Button \"Privacy Policy\"")).startsWith("opened https://www.journal.example/privacy-policy\n"));
        String terms = device.step("tap " + index(screen, "Button \"Terms and Conditions\""));
        // The greeting text shows the opened page's content was also rendered.
        assertTrue(terms, terms.startsWith("opened https://www.journal.example/terms-conditions\n") && terms.contains("Hello there!"));
    }
}
