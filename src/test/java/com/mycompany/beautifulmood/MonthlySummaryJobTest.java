package com.mycompany.beautifulmood;

import static com.mycompany.beautifulmood.Screens.firstRunWithTheme;
import static com.mycompany.beautifulmood.Screens.index;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the first start in a month without a theme says goodbye to last month, and its button leads to this month's theme chooser. */
@RunWith(RobolectricTestRunner.class)
public class MonthlySummaryJobTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void newMonthShowsLastMonthsSummary() throws Exception {
        System.setProperty("app.home", home.getRoot().getAbsolutePath());
        Device device = new Device();
        String screen = device.start(null);
        assertTrue(firstRunWithTheme(device, screen, "Forest").contains("Form name=BujoForm"));
        device.step("pause");

        // Only time brings a new month: the theme the app stored for this month is moved to the month before,
        // as if it had been chosen then.
        Date now = new Date();
        Date previous = DateUtils.addMonths(now, -1);
        DateRange last = new DateRange(previous, "Month");
        new SettingsDatabase().execute("UPDATE ColorHistory SET StartEpoch = ?, EndEpoch = ?", last.start, last.end);

        // The app keeps its state in statics for as long as its process lives, so the new start is a process of its own.
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getRoot().getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Reader out = new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8);
        Writer in = new OutputStreamWriter(second.getOutputStream(), StandardCharsets.UTF_8);
        String summary = next(out);
        // December's summary is headed with its year
        String heading = DateUtils.getMonth(previous) == 12 ? Integer.toString(DateUtils.getYear(previous)) : DateUtils.getMonthNameOf(previous);
        String jump = "Button \" " + DateUtils.getMonthNameOf(now) + " > \"";
        for (String shown : new String[] {"Goodbye\n" + heading + "\n", jump, "We've added a new export feature"}) {
            assertTrue(summary, summary.contains(shown));
        }

        in.write("tap " + index(summary, jump) + "\nquit\n");
        in.flush();
        String chooser = next(out);
        assertTrue(second.waitFor(120, TimeUnit.SECONDS));
        assertTrue(chooser, chooser.contains("Form name=ThemeChooserForm") && chooser.contains("Select Theme")
                && chooser.contains(DateUtils.formatMonthYear(now)));
    }

    /** The next screen the device prints, up to its prompt. */
    private static String next(Reader out) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        return text.toString();
    }
}
