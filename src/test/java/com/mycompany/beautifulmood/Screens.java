package com.mycompany.beautifulmood;

/** Finds a component's index in the device's printed screen by what it shows, and walks the first run. */
final class Screens {
    private Screens() {
    }

    /** From the welcome screen: names the user Ann, picks the free theme and returns the month screen. */
    static String firstRunWithTheme(device.Device device, String welcome, String theme) throws InterruptedException {
        String chooser = device.step("type " + index(welcome, "TextField \"(Enter your first name)\"") + " Ann");
        // a tile's picture follows its name; the round check button is drawn last
        String preview = device.step("tap " + (index(chooser, "Label \"" + theme + "\"") + 1));
        return device.step("tap " + last(preview, "Label \"[icon]\""));
    }

    static int index(String screen, String shown) {
        return index(screen, shown, -1);
    }

    /** The first line after index from that shows the text. */
    static int index(String screen, String shown, int from) {
        for (String line : screen.split("\n")) {
            if (line.contains(shown) && number(line) > from) return number(line);
        }
        throw new AssertionError(shown + " not on screen");
    }

    static int last(String screen, String shown) {
        int found = -1;
        for (String line : screen.split("\n")) {
            if (line.contains(shown)) found = number(line);
        }
        if (found < 0) throw new AssertionError(shown + " not on screen");
        return found;
    }

    private static int number(String line) {
        try {
            return Integer.parseInt(line.trim().split(" ")[0]);
        } catch (NumberFormatException notAComponent) {
            return -1;
        }
    }

    /** From the month screen of a first run: closes its tips, opens the menu and taps Settings. */
    static String openSettings(device.Device device, String month) throws InterruptedException {
        while (month.contains("Button \"Next\"")) month = device.step("tap " + last(month, "Button \"Next\""));
        while (month.contains("Button \"Got it!\"")) month = device.step("tap " + last(month, "Button \"Got it!\""));
        // the bottom bar's round buttons follow the legend: the calendar first, then the menu
        int calendar = index(month, "Label \"[icon]\"", index(month, "Label \"Good\""));
        String menu = device.step("tap " + index(month, "Label \"[icon]\"", calendar + 2));
        // each menu item is a round icon (four lines) above its name
        return device.step("tap " + (index(menu, "Label \"Settings\"") - 4));
    }

    /** The printed line of the component at index. */
    static String line(String screen, int index) {
        for (String line : screen.split("\n")) {
            if (number(line) == index) return line;
        }
        throw new AssertionError(index + " not on screen");
    }

    /**
     * Starts the app again in a process of its own (the app keeps its state in statics), sends each step's command
     * (worked out from the screen before it) and returns the last screen.
     */
    @SafeVarargs
    static String newStart(java.io.File home, java.util.function.UnaryOperator<String>... steps) throws Exception {
        Process second = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        java.io.Reader out = new java.io.InputStreamReader(second.getInputStream(), java.nio.charset.StandardCharsets.UTF_8);
        java.io.Writer in = new java.io.OutputStreamWriter(second.getOutputStream(), java.nio.charset.StandardCharsets.UTF_8);
        String screen = next(out);
        for (java.util.function.UnaryOperator<String> step : steps) {
            in.write(step.apply(screen) + "\n");
            in.flush();
            screen = next(out);
        }
        in.write("quit\n");
        in.flush();
        if (!second.waitFor(120, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("the new start did not end");
        return screen;
    }

    /** The next screen a device process prints, up to its prompt. */
    private static String next(java.io.Reader out) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        return text.toString();
    }

    /** A first run as Ann with the Forest theme, then Settings with the named card opened (its header ends with its open button). */
    static String openCard(device.Device device, String card) throws InterruptedException {
        String settings = openSettings(device, firstRunWithTheme(device, device.start(null), "Forest"));
        return device.step("tap " + (index(settings, "Label \"" + card + "\"") + 2));
    }

    /** The calendar's menu opens Settings again, with the named card opened. */
    static String cardFromCalendar(device.Device device, String calendar, String card) throws InterruptedException {
        String menu = device.step("tap " + (last(calendar, "Label \"[icon]\"") - 2));
        String settings = device.step("tap " + (index(menu, "Label \"Settings\"") - 4));
        return device.step("tap " + (index(settings, "Label \"" + card + "\"") + 2));
    }

    /** From Settings back to the screen it came from, then the calendar's "+ Mood" for today. */
    static String moodScreenFrom(device.Device device, String settings) throws InterruptedException {
        // the settings form's round back button is drawn last
        String calendar = device.step("tap " + (last(settings, "Label \"[icon]\"") - 2));
        if (calendar.contains("Form name=BujoForm")) {
            calendar = device.step("tap " + index(calendar, "Label \"[icon]\"", index(calendar, "Label \"Good\"")));
            // the calendar's first visit asks for its settings
            calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        }
        return device.step("tap " + index(calendar, "Button \" + Mood \""));
    }

    /** Picks a time in the "Select Time" dialog opened from the button showing the current one. */
    static String chooseTime(device.Device device, String screen, String current, String hour, String minute, String half)
            throws InterruptedException {
        String picker = device.step("tap " + index(screen, "Button \"" + current + "\""));
        picker = device.step("tap " + index(picker, "Button \"   " + hour + "   \"", index(picker, "Label \"Hour\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + minute + "   \"", index(picker, "Label \"Minute\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + half + "   \""));
        return device.step("tap " + index(picker, "Button \"Ok\""));
    }

    /** The next time of day at hour:minute, as the device prints it. */
    static String nextTime(int hour, int minute) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, minute);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(java.util.Calendar.DATE, 1);
        return at.getTime().toString();
    }

    /** The notification users the replacement server keeps. */
    static String serverUsers(java.io.File home) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(home.toPath().resolve("server/users.json")), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The component of the tree that shows the text (call on the EDT). */
    static b.a.w.n shown(b.a.w.n c, String text) {
        if (!(c instanceof b.a.w.q) && c.describe().contains(text)) return c;
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) {
                b.a.w.n found = shown(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
