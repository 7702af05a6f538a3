// Stand-in for the phone: runs MyApplicationStub under Robolectric as its host, prints the screen as text and takes taps from standard input.
package device;

import android.content.Intent;
import com.mycompany.beautifulmood.MyApplicationStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Device {
    private static final Map<String, String> KINDS = Map.ofEntries(Map.entry("b.a.w.f", "Button"),
            Map.entry("b.a.w.g0", "Label"), Map.entry("b.a.w.y0", "TextField"), Map.entry("b.a.w.q", "Container"),
            Map.entry("b.a.w.y", "Form"), Map.entry("b.a.w.s", "Dialog"), Map.entry("b.a.w.u0", "Slider"),
            Map.entry("b.a.w.m1.k", "Picker"), Map.entry("b.a.w.i0", "List"), Map.entry("b.a.w.w0", "Swipeable"),
            Map.entry("b.a.f.k", "SpanLabel"), Map.entry("b.a.f.j", "SpanButton"), Map.entry("b.a.f.c_2", "ImageViewer"),
            Map.entry("b.a.f.g", "ImageLabel"), Map.entry("b.a.f.h", "ShareButton"), Map.entry("b.a.f.d_2", "Progress"));

    /** Runs the device on standard input and output; end of input or `quit` ends it. */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
    }

    private ActivityController<MyApplicationStub> controller;
    private final List<b.a.w.n> shown = new ArrayList<>();
    private int opened, sent;
    private String notifications = "";
    private PrintStream out = System.out;

    @Test
    public void run() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        start(null);
        for (String line; (line = in.readLine()) != null; ) {
            if (step(line.trim()) == null) break;
        }
        if (controller != null) controller.pause().stop().destroy();
        server.Servers.stop();
    }

    /** Starts the replacement for the app's servers, then creates and resumes the activity with the intent given (or the launcher's). */
    public String start(Intent intent) throws InterruptedException {
        if (!server.Servers.isRunning()) server.Servers.start();
        controller = intent == null ? Robolectric.buildActivity(MyApplicationStub.class)
                : Robolectric.buildActivity(MyApplicationStub.class, intent);
        controller.setup();
        return print();
    }

    /** One command: tap N, long N, type N TEXT, swipe N left|right, back, notify ID, zone ID, choose [PATH] (a file for the open chooser, none without), pause, resume, quit. */
    public String step(String line) throws InterruptedException {
        String[] w = line.split(" ", 3);
        b.a.w.t display = b.a.w.t.e0();
        b.a.w.n target;
        try {
            target = w[0].matches("tap|long|type|swipe") ? pick(w) : null;
            if (w[0].equals("swipe") && !(target instanceof b.a.w.w0)) throw new IllegalArgumentException(w[1] + " can't be swiped");
        } catch (IllegalArgumentException wrong) {
            out.println("? " + wrong.getMessage());
            return print();
        }
        switch (w[0]) {
            case "tap": display.runAndWait(() -> target.tap(0, 0)); break;
            case "long": display.runAndWait(() -> target.longPress(0, 0)); break;
            case "type": display.runAndWait(() -> target.type(w.length > 2 ? w[2] : "")); break;
            case "swipe": display.runAndWait(() -> ((b.a.w.w0) target).swipe(w.length < 3 || !w[2].equals("right"))); break;
            case "back": display.runAndWait(() -> { if (display.O() != null) display.O().back(); }); break;
            case "pause": controller.pause().stop(); break;
            case "resume": controller.restart().resume(); break;
            case "notify":
                Intent intent = new Intent().putExtra("LocalNotificationID", w.length > 1 ? w[1] : "");
                controller.pause().stop();
                controller.get().setIntent(intent);
                controller.restart().resume();
                break;
            case "zone": java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(w.length > 1 ? w[1] : "UTC")); break;
            case "choose":
                b.a.w.f1.b_2 chooser = display.chooser;
                if (chooser == null) {
                    out.println("? no file chooser is open");
                    break;
                }
                display.chooser = null;
                display.runAndWait(() -> chooser.p(new b.a.w.f1.a_2(w.length > 1 ? line.substring(7).trim() : null)));
                break;
            case "quit": return null;
            case "": break;
            default: out.println("? commands: tap N, long N, type N TEXT, swipe N left|right, back, notify ID, zone ID, choose [PATH], pause, resume, quit");
        }
        return print();
    }

    private b.a.w.n pick(String[] w) {
        int i = w.length > 1 ? Integer.parseInt(w[1]) : -1;
        if (i < 0 || i >= shown.size()) throw new IllegalArgumentException("no component " + i);
        return shown.get(i);
    }

    /** Waits until the app is idle, then prints the current form and its overlays, one component a line. */
    public String print() throws InterruptedException {
        b.a.w.t display = b.a.w.t.e0();
        // The app's own java.util.Timers (threads "Timer-N") post their work to the EDT when they end.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            display.waitIdle();
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-"))) break;
        }
        Thread.sleep(300);
        display.waitIdle();
        StringBuilder text = new StringBuilder();
        display.runAndWait(() -> {
            shown.clear();
            for (; opened < display.opened.size(); opened++) text.append("opened ").append(display.opened.get(opened)).append('\n');
            for (; sent < display.sent.size(); sent++) text.append(display.sent.get(sent)).append('\n');
            StringBuilder scheduled = new StringBuilder();
            display.notifications.forEach((n, when) -> scheduled.append("notification ").append(n.getId()).append(" \"")
                    .append(n.getAlertTitle()).append("\" at ").append(new java.util.Date(when[0])).append('\n'));
            if (!scheduled.toString().equals(notifications)) text.append(notifications = scheduled.toString());
            b.a.w.y form = display.O();
            if (form == null) text.append("(no form)\n");
            else describe(form, 0, text);
        });
        out.print(text.append("> "));
        out.flush();
        return text.toString();
    }

    private void describe(b.a.w.n c, int depth, StringBuilder text) {
        if (c instanceof b.a.w.q && ((b.a.w.q) c).children().isEmpty() && !(c instanceof b.a.w.y)) return;
        String line = c.describe();
        String kind = KINDS.getOrDefault(c.getClass().getName(), c.getClass().getSimpleName());
        text.append(shown.size()).append(' ').append("  ".repeat(depth)).append(kind)
                .append(line.substring(c.getClass().getSimpleName().length())).append('\n');
        shown.add(c);
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) describe(child, depth + 1, text);
        }
    }
}
