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

    /** From the month screen: the round menu button, then Settings; returns the settings screen with its Habits section open. */
    static String habitSettings(device.Device device, String month) throws InterruptedException {
        // the menu button's icon is the last plain icon of the month screen; each menu item's icon comes two lines before its name
        String menu = device.step("tap " + last(month, "Label \"[icon]\" uiid=Container"));
        String settings = device.step("tap " + (index(menu, "Label \"Settings\"") - 2));
        return device.step("tap " + (index(settings, "Label \"Habits\"") + 2));
    }

    /** From the month screen: the round menu's Add Mood, the best mood of today saved; returns the month screen. */
    static String saveTodaysMood(device.Device device, String month) throws InterruptedException {
        String menu = device.step("tap " + last(month, "Label \"[icon]\" uiid=Container"));
        String moods = device.step("tap " + (index(menu, "Label \"Add Mood\"") - 2));
        if (moods.contains("Let's go!")) device.step("tap " + index(moods, "Let's go!"));
        // the mood buttons stand in a row above the slider, the best last
        String chosen = device.step("tap " + (index(moods, "Slider") - 2));
        return device.step("tap " + index(chosen, "Button \" Save \""));
    }
}
