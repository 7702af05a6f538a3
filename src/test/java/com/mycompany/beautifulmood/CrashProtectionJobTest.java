package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static com.mycompany.beautifulmood.Screens.last;
import static com.mycompany.beautifulmood.Screens.menuItem;
import static com.mycompany.beautifulmood.Screens.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs D5 and J20: with crash protection on, a mood left open when the app stops is offered back at the next start; off, nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class CrashProtectionJobTest {
    private static final String ROUND = "Label \"[icon]\" uiid=Container";

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private Process app;
    private Reader out;
    private Writer in;

    @Test
    public void unsavedMoodIsOfferedBackOnlyWithCrashProtection() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String entry = menuItem(device, firstRunWithTheme(device, device.start(null), "Forest"), "Add Mood");
        entry = device.step("tap " + index(entry, "Let's go!"));
        entry = device.step("tap " + mood(entry, 2));
        String picker = device.step("tap " + index(entry, "Button \"", index(entry, "Picker")));
        picker = device.step("tap " + index(picker, "Button \"   07   \""));
        picker = device.step("tap " + last(picker, "Button \"   45   \""));
        picker = device.step("tap " + index(picker, "Button \"   A.M.   \""));
        entry = device.step("tap " + last(picker, "Button \"Ok\""));
        String journal = device.step("tap " + index(entry, "+ Journal"));
        journal = device.step("type " + index(journal, "(Write here...)") + " Half typed");
        device.step("tap " + last(journal, "Button \"Ok\""));
        device.step("pause");
        File crashData = new File(home.getRoot(), "crashData.txt");
        assertTrue(crashData.exists());

        // the next start offers it; Yes brings back what was entered
        String month = start();
        assertTrue(month, month.contains("Form name=BujoForm") && month.contains("Label \"Mood Recovered\"")
                && month.contains("We noticed that you had an unsaved mood open when the app was closed."));
        String resumed = step("tap " + last(month, "Button \"Yes\""));
        assertTrue(resumed, resumed.contains("Form name=MoodSelectionForm") && resumed.contains("Button \"07:45 AM\"")
                && resumed.contains("Button \"Bad (4)\"") && resumed.contains("Label \"Half typed\""));
        quit();

        // left unsaved again, it is offered again; No drops it
        month = start();
        month = step("tap " + last(month, "Button \"No\""));
        assertFalse(month, month.contains("Mood Recovered"));
        assertFalse(crashData.exists());
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));

        // with Crash Protection switched off in Settings, a mood left open is not kept
        String menu = step("tap " + index(month, ROUND, index(month, ROUND)));
        String settings = step("tap " + (index(menu, "Label \"Settings\"") - 2));
        settings = step("tap " + (index(settings, "Label \"Security\"") + 2));
        settings = step("tap " + (index(settings, "Label \"Crash Protection\"") + 2));
        assertTrue(settings, settings.contains("Label \"Crash Protection\""));
        month = step("tap " + last(settings, ROUND));
        menu = step("tap " + index(month, ROUND, index(month, ROUND)));
        entry = step("tap " + (index(menu, "Label \"Add Mood\"") - 2));
        entry = step("tap " + mood(entry, 4));
        assertTrue(entry, entry.contains("Button \"Good (8)\""));
        quit();
        assertFalse(crashData.exists());
        month = start();
        assertTrue(month, month.contains("Form name=BujoForm") && !month.contains("Mood Recovered"));
        quit();
        assertEquals(0, new SettingsDatabase().queryInt("SELECT COUNT(*) FROM TrackingDetails"));
    }

    /** The app keeps its state in statics for as long as its process lives, so each new start is a process of its own. */
    private String start() throws IOException {
        app = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getRoot().getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        out = new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8);
        in = new OutputStreamWriter(app.getOutputStream(), StandardCharsets.UTF_8);
        return next();
    }

    private String step(String command) throws IOException {
        in.write(command + "\n");
        in.flush();
        return next();
    }

    private void quit() throws Exception {
        in.write("quit\n");
        in.flush();
        assertTrue(app.waitFor(120, TimeUnit.SECONDS));
    }

    /** The next screen the device prints, up to its prompt. */
    private String next() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        return text.toString();
    }
}
