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

    /** From the month screen: the menu's Settings with its Data Management card opened (its first icon button). */
    static String dataManagement(device.Device device, String month) throws InterruptedException {
        String settings = menuItem(device, month, "Settings");
        return device.step("tap " + index(settings, "Button \"[icon]\"", index(settings, "Label \"Data Management\"")));
    }

    /** Writes a mood of level 1-5 at the date (seconds, local time kept as UTC) into the app's tables, with a journal note and an activity when given. */
    static void storeMood(int date, int mood, String guid, String journal, int activityTypeId) {
        SettingsDatabase db = new SettingsDatabase();
        db.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                + " VALUES (1, ?, ?, ?, ?, -1, ?)", date, mood, guid, (double) mood, date);
        String id = db.queryRows("SELECT TrackingDetailsID FROM TrackingDetails WHERE GUID = ?", guid).get(0)[0];
        // prompt 11 is the journal's General Notes
        if (journal != null) db.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (?, 11, ?)", id, journal);
        if (activityTypeId > 0) db.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID) VALUES (?, ?, ?)", id, activityTypeId, mood);
    }
}
