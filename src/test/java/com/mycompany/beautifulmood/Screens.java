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

    /** From the month screen: opens the round menu (the second round button) and taps its item. */
    static String menuItem(device.Device device, String month, String item) throws InterruptedException {
        String round = "Label \"[icon]\" uiid=Container";
        String menu = device.step("tap " + index(month, round, index(month, round)));
        // the item's round icon stands two lines above its name
        return device.step("tap " + (index(menu, "Label \"" + item + "\"") - 2));
    }

    /** From the month screen: opens the calendar (the first round button). */
    static String calendar(device.Device device, String month) throws InterruptedException {
        String calendar = device.step("tap " + index(month, "Label \"[icon]\" uiid=Container"));
        // the first visit asks for the calendar settings
        return calendar.contains("Calendar Settings") ? device.step("tap " + last(calendar, "Button \"Ok\"")) : calendar;
    }

    /** On a mood screen or dialog: the button of mood level 1 (Terrible) to 5 (Amazing), the five drawn before the slider. */
    static int mood(String screen, int level) {
        int slider = index(screen, "Slider ");
        java.util.List<Integer> moods = new java.util.ArrayList<>();
        for (String line : screen.split("\n")) {
            if (line.contains("Button \"[icon]\"") && number(line) < slider) moods.add(number(line));
        }
        return moods.get(moods.size() - 6 + level);
    }

    /** From the month screen: the calendar, behind the icon that follows the mood legend. */
    static String openCalendar(device.Device device, String month) throws InterruptedException {
        return device.step("tap " + index(month, "Label \"[icon]\"", index(month, "Label \"Good\"")));
    }

    /** A day's button in the month shown, past the last days of the month before. */
    static int day(String calendar, int dayOfMonth) {
        return index(calendar, "Button \"" + dayOfMonth + "\"", index(calendar, "Button \"1\"") - 1);
    }

    /** The day panel's entry that shows the text: its bubble's button, which follows the text. */
    static int entry(String calendar, String shown) {
        return index(calendar, "Button \"\"", index(calendar, shown));
    }

    /** From the month screen: opens the round menu and its Settings item, and unfolds the Premium Account section. */
    static String openPremiumSettings(device.Device device, String month) throws InterruptedException {
        String settings = menuItem(device, month, "Settings");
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
