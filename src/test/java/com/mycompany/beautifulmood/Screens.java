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

    /** From the month screen: the round menu button in the corner, then its Reports item; returns the weekly report. */
    static String openReports(device.Device device, String month) throws InterruptedException {
        // the calendar's round button comes first, the menu's second; each is three lines above its inner icon
        int menu = index(month, "Label \"[icon]\" uiid=Container", index(month, "Label \"[icon]\" uiid=Container")) - 3;
        String items = device.step("tap " + menu);
        // an item's round button stands five lines above its name
        return device.step("tap " + (index(items, "Label \"Reports\"") - 5));
    }

    /** Stores a day's mood (level 1-5, score 1-10) with its activities in the app's tables, as the mood screen saves it; returns its row id. */
    static int enterMood(int date, int level, double score, int... activities) {
        SettingsDatabase db = new SettingsDatabase();
        String guid = java.util.UUID.randomUUID().toString();
        db.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES (1, ?, ?, ?, ?, -1)",
                date, level, guid, score);
        int id = Integer.parseInt(db.queryRows("SELECT TrackingDetailsID FROM TrackingDetails WHERE GUID = ?", guid).get(0)[0]);
        for (int activity : activities) {
            db.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID) VALUES (?, ?, ?)", id, activity, level);
        }
        return id;
    }
}
