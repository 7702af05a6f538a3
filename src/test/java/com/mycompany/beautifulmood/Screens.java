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

    /** Starts the app again in a process of its own (the app keeps its state in statics) and returns its first screen. */
    static String firstScreenOfNewStart(java.io.File home) throws Exception {
        Process second = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getAbsolutePath(), "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        java.io.Reader out = new java.io.InputStreamReader(second.getInputStream(), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder text = new StringBuilder();
        for (int c; text.indexOf("\n> ", Math.max(0, text.length() - 3)) < 0 && (c = out.read()) >= 0; ) {
            text.append((char) c);
        }
        second.getOutputStream().write("quit\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        second.getOutputStream().flush();
        if (!second.waitFor(120, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("the new start did not end");
        return text.toString();
    }
}
