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

    /** From the month screen: opens the round menu and its Settings item, and unfolds the Premium Account section. */
    static String openPremiumSettings(device.Device device, String month) throws InterruptedException {
        // the menu is the second round button; its lead container stands three lines above its inner icon
        String menu = device.step("tap " + (last(month, "Label \"[icon]\" uiid=Container") - 3));
        String settings = device.step("tap " + (last(menu, "Label \"Settings\"") - 5));
        // the section's unfold button follows its title
        return device.step("tap " + (index(settings, "Label \"Premium Account\"") + 2));
    }

    /** From the account form (create or log in): types the e-mail, then the password, whose done key sends the form. */
    static String sendAccountForm(device.Device device, String form, String email, String password) throws InterruptedException {
        form = device.step("type " + (index(form, "Label \"Email\"") + 4) + " " + email);
        return device.step("type " + (index(form, "Label \"Password\"") + 4) + " " + password);
    }

    /** Goes back until the month screen shows. */
    static String backToMonth(device.Device device) throws InterruptedException {
        String screen = device.step("back");
        for (int i = 0; i < 6 && !screen.contains("Form name=BujoForm"); i++) screen = device.step("back");
        return screen;
    }
}
