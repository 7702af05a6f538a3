/*
 * Turns the device's printed screen, where each component line begins with its index, into indices
 * that steps such as "tap N" or "type N text" need. Most helpers chain: they take the screen the
 * last step returned, find an index in it, send a step and return the next screen, so the screen
 * passed in must be the one currently shown, because indices shift between screens. Other helpers
 * write rows straight into the app's tables through SettingsDatabase, or start a second device
 * process and talk to it over its standard input and output. A few walk the b.a.w component tree
 * to find colours and components.
 */
package com.mycompany.beautifulmood;

/** Finds a component's index in the device's printed screen by what it shows, and walks the first run. */
final class Screens {
    private Screens() {
    }

    /** From the welcome screen: names the user Ann, picks the free theme and returns the month screen. */
    static String firstRunWithTheme(device.Device device, String welcome, String theme) throws InterruptedException {
        // The name field is found by its hint, and the theme tile is then looked up on the screen
        // that typing returns, not on the welcome screen.
        String chooser = device.step("type " + index(welcome, "TextField \"(Enter your first name)\"") + " Ann");
        // a tile's picture follows its name; the round check button is drawn last
        String preview = device.step("tap " + (index(chooser, "Label \"" + theme + "\"") + 1));
        // Tapping this ends the first run, and callers treat the screen it returns as the month
        // screen.
        return device.step("tap " + last(preview, "Label \"[icon]\""));
    }

    /**
     * Searching from -1 lets index 0 match, while lines that are not components get -1 from number
     * and can never pass the "> from" test.
     */
    static int index(String screen, String shown) {
        return index(screen, shown, -1);
    }

    /** The first line after index from that shows the text. */
    static int index(String screen, String shown, int from) {
        // Lines are scanned in printed order, so the first substring match with an index above
        // from wins; for example, from 12 skips a match at 5 and returns one at 20. The closing
        // quote in patterns such as Button "1" keeps them from matching Button "12".
        for (String line : screen.split("\n")) {
            if (line.contains(shown) && number(line) > from) return number(line);
        }
        // A missing text fails the test here instead of returning a sentinel, so callers never
        // build a step with -1.
        throw new AssertionError(shown + " not on screen");
    }

    static int last(String screen, String shown) {
        // found is overwritten on every match, so the match printed last wins; if nothing matches
        // it stays -1 and the test fails.
        int found = -1;
        for (String line : screen.split("\n")) {
            if (line.contains(shown)) found = number(line);
        }
        if (found < 0) throw new AssertionError(shown + " not on screen");
        return found;
    }

    /**
     * The index is the first space-separated token of the trimmed line; any line that does not
     * start with a number gives -1, which every caller treats as not a component.
     */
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
        // The inner search finds the first round button, and using its index as from returns the
        // next one; for example, with round buttons at 14 and 52 this taps 52.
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
        // Only icon buttons printed before the slider are counted, so the slider must be on screen
        // or index fails first.
        int slider = index(screen, "Slider ");
        java.util.List<Integer> moods = new java.util.ArrayList<>();
        for (String line : screen.split("\n")) {
            if (line.contains("Button \"[icon]\"") && number(line) < slider) moods.add(number(line));
        }
        // The mood buttons are taken as the last five before the slider: with 8 found, level 1
        // reads moods.get(3) and level 5 reads moods.get(7). With fewer than five found, low
        // levels go out of range.
        return moods.get(moods.size() - 6 + level);
    }

    /** A day's button in the month shown, past the last days of the month before. */
    static int day(String calendar, int dayOfMonth) {
        // Searching from one below the first "1" lets day 1 match itself while the previous
        // month's trailing days, printed earlier, are skipped; for example, with "1" at 40, day 30
        // is the first "30" past 39.
        return index(calendar, "Button \"" + dayOfMonth + "\"", index(calendar, "Button \"1\"") - 1);
    }

    /** The day panel's entry that shows the text: its bubble's button, which follows the text. */
    static int entry(String calendar, String shown) {
        // Empty-text buttons are searched only past the entry text's own index, so the bubble
        // returned is the one belonging to that entry and not an earlier one.
        return index(calendar, "Button \"\"", index(calendar, shown));
    }

    /** On the month screen: the arrow to the next month, after the month's name (the arrow before it is the first icon button). */
    static int nextMonth(String month) {
        // The searches nest from the inside out: the first icon button, then the first button of
        // any kind after it (the month's name), then the first icon button after that.
        return index(month, "Button \"[icon]\"", index(month, "Button \"", index(month, "Button \"[icon]\"")));
    }

    /** Closes the first run's tips over the month screen: the tour's cards, then the welcome. */
    static String closeTips(device.Device device, String month) throws InterruptedException {
        while (month.contains("Button \"Next\"")) month = device.step("tap " + index(month, "Button \"Next\""));
        while (month.contains("Button \"Got it!\"")) month = device.step("tap " + last(month, "Button \"Got it!\""));
        // Each loop rescans the newest screen, so however many cards there are, the screen
        // returned shows neither Next nor Got it!.
        return month;
    }

    /** Stores a mood (1 Terrible .. 5 Amazing) at noon of a day of this month in the app's own table; returns its id. */
    static int storeMood(int day, int mood) {
        // Starting from now keeps the current month and year; seconds and milliseconds keep their
        // current values, since only the day, hour and minute are set.
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.DAY_OF_MONTH, day);
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        // The time is stored as whole seconds since the epoch, and the score is double the level;
        // for example, mood 4 stores 8.0.
        return enterMood((int) (noon.getTimeInMillis() / 1000), mood, mood * 2.0);
    }

    /** The colour of the icon shown with a text on the current screen (a legend's swatch, a calendar day's mood dot), or -1. */
    static int iconColor(String text) {
        // The one-element array lets the lambda hand its result back out, and it starts at -1 in
        // case nothing is written.
        int[] color = {-1};
        b.a.w.t display = b.a.w.t.e0();
        display.runAndWait(() -> color[0] = iconColor(display.O(), text));
        // The walk returns -2 when the text is found with no icon before it; Math.max folds that
        // into -1, so callers see only a colour or -1.
        return Math.max(-1, color[0]);
    }

    /** Found in the closest container where the text's branch has one before it: that branch's first icon; -2: the text is there without one. */
    private static int iconColor(b.a.w.n c, String text) {
        // Only b.a.w.q nodes have children to search; any other node yields -1 at this level, and
        // its text is checked by the parent through holds.
        if (!(c instanceof b.a.w.q)) return -1;
        java.util.List<b.a.w.n> children = ((b.a.w.q) c).children();
        int found = -1;
        // Children are tried in order, and a colour found deeper is returned at once, so the
        // innermost match wins.
        for (int i = 0; i < children.size(); i++) {
            int inner = iconColor(children.get(i), text);
            if (inner >= 0) return inner;
            // A child at i > 0 that holds the text has the sibling before it searched for its
            // first icon; for example, children [icon, "Good"] give the icon's fgColor. A -2 from
            // deeper keeps icon null and only sets found to -2.
            if (inner == -2 || i > 0 && holds(children.get(i), text)) {
                b.a.w.n icon = inner == -2 ? null : firstIcon(children.get(i - 1));
                if (icon != null) return icon.K0().fgColor;
                found = -2;
            }
        }
        return found;
    }

    private static boolean holds(b.a.w.n c, String text) {
        // The match is exact equality on h6(), not the substring match that the printed-screen
        // helpers use.
        if (c instanceof b.a.w.g0) return ((b.a.w.g0) c).h6().equals(text);
        if (c instanceof b.a.w.q) for (b.a.w.n child : ((b.a.w.q) c).children()) if (holds(child, text)) return true;
        return false;
    }

    private static b.a.w.n firstIcon(b.a.w.n c) {
        // Depth first, the first b.a.w.g0 whose h6() is empty is returned; a b.a.w.g0 with text
        // gives null, so the search moves on to its next sibling.
        if (c instanceof b.a.w.g0) return ((b.a.w.g0) c).h6().isEmpty() ? c : null;
        if (c instanceof b.a.w.q) for (b.a.w.n child : ((b.a.w.q) c).children()) {
            b.a.w.n icon = firstIcon(child);
            if (icon != null) return icon;
        }
        return null;
    }

    /** The calendar's eye: of the round buttons in its bottom corners, the one before the menu's. */
    static int eye(String calendar) {
        // eye always holds the round button seen before the current one, so after the loop it is
        // the second-to-last round button, or -1 when fewer than two are printed.
        int eye = -1;
        int menu = -1;
        for (String line : calendar.split("\n")) {
            if (line.contains("Label \"[icon]\" uiid=Container")) {
                eye = menu;
                menu = number(line);
            }
        }
        return eye;
    }

    /** The round icon drawn last before a labelled item (of the radial menu, the search overlay). */
    static int iconOf(String screen, String label) {
        // The item is taken from its label's last printed match, and the icon is the last "[icon]"
        // label with a smaller index, or -1 if there is none.
        int item = last(screen, "Label \"" + label + "\"");
        int icon = -1;
        for (String line : screen.split("\n")) {
            if (line.contains("Label \"[icon]\"") && number(line) < item) icon = number(line);
        }
        return icon;
    }

    /** From the month screen: the round menu button in the corner, then its Reports item; returns the weekly report. */
    static String openReports(device.Device device, String month) throws InterruptedException {
        return menuItem(device, month, "Reports");
    }

    /** Stores a day's mood (level 1-5, score 1-10) with its activities in the app's tables, as the mood screen saves it; returns its row id. */
    static int enterMood(int date, int level, double score, int... activities) {
        SettingsDatabase db = new SettingsDatabase();
        // The random GUID is the only key the SELECT below uses to find the new row's id.
        String guid = java.util.UUID.randomUUID().toString();
        // The parameters bind in order: date to TrackingDate, level to ColorID, the GUID, score to
        // MoodIntDetailed, and date again to DateEdited; SpecificMoodID is always -1.
        db.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                + " VALUES (1, ?, ?, ?, ?, -1, ?)", date, level, guid, score, date);
        // The id is the first column of the first row; if no row came back, get(0) would throw.
        int id = Integer.parseInt(db.queryRows("SELECT TrackingDetailsID FROM TrackingDetails WHERE GUID = ?", guid).get(0)[0]);
        for (int activity : activities) {
            // Each activity row repeats the level as its ColorID, and passing no activities stores
            // the mood alone.
            db.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID) VALUES (?, ?, ?)", id, activity, level);
        }
        return id;
    }

    /** From the month screen: the round menu button, then Settings; returns the settings screen with its Habits section open. */
    static String habitSettings(device.Device device, String month) throws InterruptedException {
        String settings = menuItem(device, month, "Settings");
        // The Habits section's unfold button is taken as the component printed two after its
        // title.
        return device.step("tap " + (index(settings, "Label \"Habits\"") + 2));
    }

    /** From the month screen: the round menu's Add Mood, the best mood of today saved; returns the month screen. */
    static String saveTodaysMood(device.Device device, String month) throws InterruptedException {
        String moods = menuItem(device, month, "Add Mood");
        // The Let's go! button is tapped only when the mood screen shows it.
        if (moods.contains("Let's go!")) device.step("tap " + index(moods, "Let's go!"));
        // the mood buttons stand in a row above the slider, the best last
        String chosen = device.step("tap " + (index(moods, "Slider") - 2));
        // The spaces inside " Save " are part of the button's printed text, and the pattern needs
        // them to match.
        return device.step("tap " + index(chosen, "Button \" Save \""));
    }

    /** From the month screen: opens the round menu and its Settings item, and unfolds the Premium Account section. */
    static String openPremiumSettings(device.Device device, String month) throws InterruptedException {
        String settings = menuItem(device, month, "Settings");
        // the section's unfold button follows its title
        return device.step("tap " + (index(settings, "Label \"Premium Account\"") + 2));
    }

    /** From the account form (create or log in): types the e-mail, then the password, whose done key sends the form. */
    static String sendAccountForm(device.Device device, String form, String email, String password) throws InterruptedException {
        // Each field is taken as four components after its label; for example, Email at 20 types
        // into 24. The password is found on the screen returned by the first step, because indices
        // can shift.
        form = device.step("type " + (index(form, "Label \"Email\"") + 4) + " " + email);
        return device.step("type " + (index(form, "Label \"Password\"") + 4) + " " + password);
    }

    /** Goes back until the month screen shows. */
    static String backToMonth(device.Device device) throws InterruptedException {
        // At most seven backs are sent, one before the loop and six in it; if the month screen
        // never shows, the last screen is returned anyway and the caller's assertions decide.
        String screen = device.step("back");
        for (int i = 0; i < 6 && !screen.contains("Form name=BujoForm"); i++) screen = device.step("back");
        return screen;
    }

    /** From the month screen of a first run: closes its tips, opens the menu and taps Settings. */
    static String openSettings(device.Device device, String month) throws InterruptedException {
        // The tips are closed first, and menuItem searches the screen that closeTips leaves.
        return menuItem(device, closeTips(device, month), "Settings");
    }

    /** The printed line of the component at index. */
    static String line(String screen, int index) {
        for (String line : screen.split("\n")) {
            // Only exact index equality counts, so lines without a number (-1) are never returned
            // for an index of 0 or more.
            if (number(line) == index) return line;
        }
        throw new AssertionError(index + " not on screen");
    }

    /**
     * Starts the app again in a process of its own (the app keeps its state in statics), on the same server, sends each step's command
     * (worked out from the screen before it) and returns the last screen.
     */
    @SafeVarargs
    static String newStart(java.io.File home, java.util.function.UnaryOperator<String>... steps) throws Exception {
        // The child runs device.Device with this JVM's java binary and class path and the same
        // app.home. Its server.home comes from this JVM's property, or else a server folder inside
        // home. Its error stream is discarded so it can never fill up and block the child.
        Process second = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dapp.home=" + home.getAbsolutePath(), "-Dserver.home=" + System.getProperty("server.home", new java.io.File(home, "server").getPath()),
                "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), "device.Device")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Both directions use UTF-8, so accented texts pass to and from the child unchanged.
        java.io.Reader out = new java.io.InputStreamReader(second.getInputStream(), java.nio.charset.StandardCharsets.UTF_8);
        java.io.Writer in = new java.io.OutputStreamWriter(second.getOutputStream(), java.nio.charset.StandardCharsets.UTF_8);
        // The child prints a screen on start, so that screen is read before any command is sent;
        // each step then works from the screen the previous command produced.
        String screen = next(out);
        for (java.util.function.UnaryOperator<String> step : steps) {
            in.write(step.apply(screen) + "\n");
            in.flush();
            screen = next(out);
        }
        // quit ends the child; if it has not exited within 120 seconds, the test fails.
        in.write("quit\n");
        in.flush();
        if (!second.waitFor(120, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("the new start did not end");
        return screen;
    }

    /** The next screen a device process prints, up to its prompt. */
    private static String next(java.io.Reader out) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        // Characters are read one at a time until the last three are "\n> " or the stream ends;
        // only the tail from text.length() - 3 is searched, and the prompt stays in the returned
        // text.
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
        // The offsets are fixed: the menu button is two before the calendar's last "[icon]" label,
        // and Settings' icon is four before its label.
        String menu = device.step("tap " + (last(calendar, "Label \"[icon]\"") - 2));
        String settings = device.step("tap " + (index(menu, "Label \"Settings\"") - 4));
        return device.step("tap " + (index(settings, "Label \"" + card + "\"") + 2));
    }

    /** From Settings back to the screen it came from, then the calendar's "+ Mood" for today. */
    static String moodScreenFrom(device.Device device, String settings) throws InterruptedException {
        // the settings form's round back button is drawn last
        String calendar = device.step("tap " + (last(settings, "Label \"[icon]\"") - 2));
        // Going back from Settings can land on the month screen instead of the calendar; in that
        // case the first round label after "Good" is tapped to reach the calendar.
        if (calendar.contains("Form name=BujoForm")) {
            calendar = device.step("tap " + index(calendar, "Label \"[icon]\"", index(calendar, "Label \"Good\"")));
            // the calendar's first visit asks for its settings
            calendar = device.step("tap " + index(calendar, "Button \"Ok\""));
        }
        // The spaces inside " + Mood " belong to the printed button text.
        return device.step("tap " + index(calendar, "Button \" + Mood \""));
    }

    /** Picks a time in the "Select Time" dialog opened from the button showing the current one. */
    static String chooseTime(device.Device device, String screen, String current, String hour, String minute, String half)
            throws InterruptedException {
        // Hour and minute are searched only after their column titles, because the same padded
        // number, for example "   05   ", can print in both columns; the half-day button is
        // searched from the top.
        String picker = device.step("tap " + index(screen, "Button \"" + current + "\""));
        picker = device.step("tap " + index(picker, "Button \"   " + hour + "   \"", index(picker, "Label \"Hour\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + minute + "   \"", index(picker, "Label \"Minute\"")));
        picker = device.step("tap " + index(picker, "Button \"   " + half + "   \""));
        return device.step("tap " + index(picker, "Button \"Ok\""));
    }

    /** The next time of day at hour:minute, as the device prints it. */
    static String nextTime(int hour, int minute) {
        // Seconds and milliseconds are zeroed, and a time already past today moves to tomorrow;
        // for example, 07:00 asked at 09:30 gives tomorrow's 07:00.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, minute);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(java.util.Calendar.DATE, 1);
        // Date.toString prints in the JVM's default zone, and that is the text callers compare
        // with the device's print.
        return at.getTime().toString();
    }

    /** A file the replacement server keeps: users.json (the notification users), habits.json (the habits). */
    static String serverFile(java.io.File home, String name) throws java.io.IOException {
        // The whole file is read from home/server as UTF-8; a missing file throws an IOException.
        return new String(java.nio.file.Files.readAllBytes(home.toPath().resolve("server").resolve(name)), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The component of the tree that shows the text (call on the EDT). */
    static b.a.w.n shown(b.a.w.n c, String text) {
        // Only nodes that are not b.a.w.q are matched, by substring of describe(); b.a.w.q nodes
        // are searched child by child, depth first, and the first match wins, with null when there
        // is none.
        if (!(c instanceof b.a.w.q) && c.describe().contains(text)) return c;
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) {
                b.a.w.n found = shown(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the month screen: the menu's Settings with its Data Management card opened (its first icon button). */
    static String dataManagement(device.Device device, String month) throws InterruptedException {
        String settings = menuItem(device, month, "Settings");
        // The card's open button is the first icon button printed after its label.
        return device.step("tap " + index(settings, "Button \"[icon]\"", index(settings, "Label \"Data Management\"")));
    }

    /** Writes a mood of level 1-5 at the date (seconds, local time kept as UTC) into the app's tables, with a journal note and an activity when given. */
    static void storeMood(int date, int mood, String journal, int activityTypeId) {
        // Here the score equals the level, unlike storeMood(day, mood), which doubles it; an
        // activityTypeId of 0 or less stores no activity.
        int id = enterMood(date, mood, mood, activityTypeId > 0 ? new int[] {activityTypeId} : new int[0]);
        // prompt 11 is the journal's General Notes
        if (journal != null) new SettingsDatabase().execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (?, 11, ?)", id, journal);
    }

    /** Stores a habit from today, every everyX days, enabled and kept only on the phone (remind time in minutes, -1 none); returns its id. */
    static int storeHabit(String name, int activityTypeId, int promptId, int remindTime, int everyX) {
        SettingsDatabase db = new SettingsDatabase();
        // StartDate is DateUtils.computeTimestamp of now with false, and EndDate -1, IsEnabled 1
        // and RemoteID -1 are fixed values.
        db.execute("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID) VALUES (?, ?, ?, ?, -1, ?, 1, -1)",
                name, activityTypeId, promptId, DateUtils.computeTimestamp(new java.util.Date(), false), remindTime);
        // MAX(HabitID) is taken as the new row's id, which holds only while no other Habits insert
        // happens between these two statements.
        int id = db.queryInt("SELECT MAX(HabitID) FROM Habits");
        // TimeType is always 0, and EveryX is the interval given; for example, 2 repeats every
        // second day.
        db.execute("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES (?, ?, 0)", id, everyX);
        return id;
    }

    /** The component of the current form that the device printed at the index. */
    static b.a.w.n component(int index) {
        // A new list is built on each call, so the index maps onto the tree as it stands now; an
        // index past the end throws IndexOutOfBoundsException.
        return components(b.a.w.t.e0().O(), new java.util.ArrayList<>()).get(index);
    }

    /** The components in the order the device numbers them. */
    private static java.util.List<b.a.w.n> components(b.a.w.n c, java.util.List<b.a.w.n> into) {
        // A b.a.w.q with no children is skipped and takes no number, unless it is a b.a.w.y, which
        // is always counted.
        if (c instanceof b.a.w.q && ((b.a.w.q) c).children().isEmpty() && !(c instanceof b.a.w.y)) return into;
        // The walk is pre-order, so each node is numbered before its children; for example, a root
        // with two leaves gives 0, 1, 2.
        into.add(c);
        if (c instanceof b.a.w.q) {
            for (b.a.w.n child : ((b.a.w.q) c).children()) components(child, into);
        }
        return into;
    }
}
