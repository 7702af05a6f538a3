/*
 * Builds the habit form, reads it back and stores it. buildForm creates the pickers and toggles
 * and keeps them in fields, which readForm later copies into editedHabit and the reminder fields;
 * preview and save both begin with readForm and stop when it fails. activities and prompts hold
 * the rows the pickers were filled from, so readForm can map a chosen name back to its id. save
 * registers the habit remotely when needed, then writes Habits and replaces its schedule rows, and
 * close rebuilds the screen to return to.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * The create/edit habit screen. The habit tracks an activity or a journal prompt, repeats on
 * chosen weekdays every X weeks or every X days, weeks, months or years, and may remind at a time
 * of day. editedHabit holds the values; originalHabit is the listed record when editing.
 */
public class DualPanelHost {

    AppController app;
    CalendarForm calendar;
    ActivityRecord originalHabit;
    ActivityRecord editedHabit;
    /**
     * These two are kept on the host, not in editedHabit; readForm copies them into
     * editedHabit.active and dailyLimit. The default 1200 is 20:00.
     */
    boolean reminderEnabled = false;
    // Minutes since midnight.
    int reminderTime = 1200;

    /**
     * The form shown again by close when no calendar is set and its p1 is not "SettingsForm".
     */
    private b.a.w.y returnForm;
    private b.a.w.y form;
    /**
     * Rows of [id, escaped name] from the last buildSubjectSection; readForm matches the chosen
     * name against them.
     */
    private ArrayList<String[]> activities;
    private ArrayList<String[]> prompts;
    private b.a.w.m1.k activityPicker, promptPicker, startPicker, endPicker, weeksPicker, everyPicker, timePicker;
    private ColorToggle promptToggle, weeklyToggle;
    /**
     * Indexes 0 to 6 follow DateUtils.getDayName(i, 3) and weekdayFlags, and save writes the same
     * index as Day.
     */
    private final ColorToggle[] dayToggles = new ColorToggle[7];
    // days, weeks, months, years: the index is the TimeType.
    private final ColorToggle[] unitToggles = new ColorToggle[4];
    private ToggleSwitch endSwitch, reminderSwitch;

    public DualPanelHost(AppController app, CalendarForm calendar) {
        this.app = app;
        this.calendar = calendar;
    }

    /**
     * The editor opens from the button; each opening starts a new habit.
     */
    public void attach(b.a.w.f addButton) {
        addButton.O6(OwnerActionListener2.create(this));
    }

    public b.a.w.f buildAddButton() {
        b.a.w.f addButton = app.createButtonAt(" + " + app.localizeText("Start Habit") + " ", ThemeStyles.greenBody(app.fontScale), app.unitSize);
        attach(addButton);
        return addButton;
    }

    final void open() {
        // Clearing both makes buildForm start from a blank record and title the form "Start
        // Habit".
        originalHabit = null;
        editedHabit = null;
        // b.a.w.i.h() is passed as current, so its result is where close returns when no calendar
        // is set.
        app.showWithLabel(buildForm(b.a.w.i.h()), "");
    }

    /**
     * current is the form shown again when the editor closes.
     */
    public b.a.w.y buildForm(b.a.w.y current) {
        returnForm = current;
        // The preview marks the days in the current swatch colour.
        ActivityRecord blank = new ActivityRecord(new MoodRepository(app).getCurrentSwatchColors());
        // An editedHabit set by the caller, as when editing, is kept; the blank record is used
        // only when none is set.
        if (editedHabit == null) {
            editedHabit = blank;
        }
        // Even a kept habit takes these two values from the blank record, so they always come from
        // getCurrentSwatchColors and not from the stored habit.
        editedHabit.activityTypeId = blank.activityTypeId;
        editedHabit.typeIndex = blank.typeIndex;

        b.a.w.i1.i layout = new b.a.w.i1.i();
        form = new b.a.w.y(layout);
        app.styleBackground(form);
        form.Y7(false);

        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        content.e6(app.navigator.createTitlePanel(app.localizeText(originalHabit == null ? "Start Habit" : "Edit Habit")));
        content.e6(buildSubjectSection());
        content.e6(buildDateSection());
        content.e6(buildRepeatSection());
        // Each section builder assigns widget fields that readForm reads later, so all four must
        // run before Preview or Save can act.
        content.e6(buildReminderSection());

        b.a.w.f previewButton = app.createButtonAt(app.localizeText("Preview"), ThemeStyles.greenBody(app.fontScale), app.spacing);
        previewButton.O6(DualPanelShareListener.create(this));
        b.a.w.f saveButton = app.createButtonAt(app.localizeText("Save"), ThemeStyles.greenBody(app.fontScale), app.spacing);
        saveButton.O6(ActionCallback.create(this));
        b.a.w.q buttons = new b.a.w.q(new b.a.w.i1.g(1, 2));
        buttons.e6(previewButton);
        buttons.e6(saveButton);
        content.e6(buttons);
        content.K0().n1(2, app.bottomMargin * 10);
        form.e6(content);

        b.a.w.f backButton = app.createButton();
        b.a.w.q backPanel = new CircleIconFactory(app).createCircleIcon(backButton, '\ue317');
        layout.E(backPanel, "auto auto 0 0");
        form.e6(backPanel);
        backButton.O6(ClosedCallback.create(this));
        // The back command closes without reading the form, so unsaved edits are dropped.
        form.fa(new b.a.w.m("Back_HabitEditor") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {
                close();
            }
        });
        return form;
    }

    // An activity or a journal prompt, each picked from the enabled ones.
    private b.a.w.q buildSubjectSection() {
        // Only enabled items are offered, sorted by name. A habit whose subject was later disabled
        // finds no matching row, so its picker gets no selection.
        activities = app.settings.queryRows("SELECT ActivityTypeID, ActivityType FROM ActivityTypes WHERE IsEnabled = 1 ORDER BY ActivityType");
        prompts = app.settings.queryRows("SELECT PromptID, PromptName FROM Prompts WHERE IsEnabled = 1 ORDER BY PromptName");
        activityPicker = buildNamePicker(activities, editedHabit.detailsId);
        promptPicker = buildNamePicker(prompts, editedHabit.typeId);
        // A typeId other than -1 means the habit follows a prompt; activity habits carry -1 there,
        // as readForm writes it.
        boolean isPrompt = editedHabit.typeId != -1;
        promptToggle = createToggle("Journal Prompt", isPrompt);
        return buildChoice(createToggle("Activity", !isPrompt), promptToggle,
                buildRow("Activity", activityPicker), buildRow("Journal Prompt", promptPicker));
    }

    private b.a.w.m1.k buildNamePicker(ArrayList<String[]> rows, int selectedId) {
        String[] names = new String[rows.size()];
        b.a.w.m1.k picker = app.createHeader(ThemeStyles.blackCaption(app.fontScale));
        for (int i = 0; i < names.length; i++) {
            // Names are stored escaped and shown unescaped; readForm unescapes them again before
            // comparing.
            names[i] = SettingsDatabase.unescapeJava(rows.get(i)[1]);
        }
        picker.d8(names);
        for (int i = 0; i < names.length; i++) {
            // Ids come back as strings and are parsed here, and a row whose id does not parse
            // throws NumberFormatException.
            if (Integer.parseInt(rows.get(i)[0]) == selectedId) {
                picker.c8(names[i]);
            }
        }
        return picker;
    }

    private b.a.w.q buildDateSection() {
        b.a.w.w style = ThemeStyles.blackCaption(app.fontScale);
        startPicker = app.createDateViewAt(editedHabit.startDate, style, app.spacing);
        endPicker = app.createDateViewAt(editedHabit.endDate, style, app.spacing);
        endSwitch = new ToggleSwitch(app, false);
        endSwitch.attach();
        endSwitch.setSelected(editedHabit.hasEndDate);
        b.a.w.q endRow = buildRow("End Date", endPicker);
        endRow.X4(!editedHabit.hasEndDate);
        endSwitch.button.O6(HabitActionListener.create(this, endSwitch, endPicker, endRow));

        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildRow("Start Date", startPicker));
        section.e6(buildRow("Ends", endSwitch.getView()));
        section.e6(endRow);
        return section;
    }

    // Weekly on chosen days every X weeks, or every X days, weeks, months or years.
    private b.a.w.q buildRepeatSection() {
        b.a.w.q days = new b.a.w.q(new b.a.w.i1.g(1, 7));
        for (int i = 0; i < 7; i++) {
            // Each day toggle starts from its stored flag, with day i of weekdayFlags matching
            // getDayName(i, 3).
            dayToggles[i] = createToggle(DateUtils.getDayName(i, 3), editedHabit.weekdayFlags.get(i));
            days.e6(dayToggles[i].buildLabel(ThemeStyles.blackSmall(app.fontScale), 0));
        }
        // Every X weeks runs from 1 to 12.
        weeksPicker = buildNumberPicker(12, editedHabit.interval);
        b.a.w.q weeklyPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        weeklyPanel.e6(days);
        weeklyPanel.e6(buildRow("Every X weeks", weeksPicker));

        String[] units = {"days", "weeks", "months", "years"};
        b.a.w.q unitRow = new b.a.w.q(new b.a.w.i1.g(1, 4));
        // When the habit repeats weekly, the unit toggles default to index 0 (days); otherwise
        // weekOffset, the stored TimeType, picks the unit.
        int unit = editedHabit.repeatsWeekly ? 0 : editedHabit.weekOffset;
        for (int i = 0; i < 4; i++) {
            unitToggles[i] = createToggle(units[i], i == unit);
            unitRow.e6(unitToggles[i].buildLabel(ThemeStyles.blackSmall(app.fontScale), app.spacing));
        }
        for (int i = 0; i < 4; i++) {
            // Each listener gets its own toggle first and the other three in rotation (for i = 2,
            // the order is 2, 3, 0, 1), matching chooseUnit's chosen, second, third and fourth.
            unitToggles[i].labelWidget.O6(QuadListenerAdapter.create(this, unitToggles[i],
                    unitToggles[(i + 1) % 4], unitToggles[(i + 2) % 4], unitToggles[(i + 3) % 4]));
        }
        // Every X runs from 1 to 30, with monthDay as the count.
        everyPicker = buildNumberPicker(30, editedHabit.monthDay);
        b.a.w.q everyPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        everyPanel.e6(buildRow("Every", everyPicker));
        everyPanel.e6(unitRow);

        weeklyToggle = createToggle("Weekdays", editedHabit.repeatsWeekly);
        return buildChoice(weeklyToggle, createToggle("Every", !editedHabit.repeatsWeekly), weeklyPanel, everyPanel);
    }

    private b.a.w.m1.k buildNumberPicker(int max, int value) {
        String[] numbers = new String[max];
        for (int i = 0; i < max; i++) {
            // Values run from 1 to max, so index i holds i + 1.
            numbers[i] = Integer.toString(i + 1);
        }
        b.a.w.m1.k picker = app.createHeader(ThemeStyles.blackCaption(app.fontScale));
        picker.d8(numbers);
        // The start value is clamped to the range: with max 12, a value of 0 shows 1 and a value
        // of 20 shows 12.
        picker.c8(Integer.toString(Math.max(1, Math.min(max, value))));
        return picker;
    }

    private b.a.w.q buildReminderSection() {
        reminderSwitch = new ToggleSwitch(app, false);
        reminderSwitch.attach();
        reminderSwitch.setSelected(reminderEnabled);
        timePicker = app.createHeader(ThemeStyles.blackCaption(app.fontScale));
        timePicker.f8(2);
        timePicker.e8(reminderTime);
        b.a.w.q timeRow = buildRow("Remind me at", timePicker);
        timeRow.X4(!reminderEnabled);
        reminderSwitch.button.O6(HabitActionListener.create(this, reminderSwitch, timePicker, timeRow));

        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildRow("Reminder", reminderSwitch.getView()));
        section.e6(timeRow);
        return section;
    }

    private ColorToggle createToggle(String text, boolean selected) {
        return new ColorToggle(app, app.themes.lightBackground, app.themes.primaryColor,
                app.themes.darkGrayColor, app.themes.white, app.localizeText(text), 1, selected);
    }

    // Two toggles of which one is chosen; only the chosen one's panel shows.
    private b.a.w.q buildChoice(ColorToggle first, ColorToggle second, b.a.w.q firstPanel, b.a.w.q secondPanel) {
        b.a.w.q toggles = new b.a.w.q(new b.a.w.i1.g(1, 2));
        toggles.e6(first.buildLabel(ThemeStyles.blackCaption(app.fontScale), app.spacing));
        toggles.e6(second.buildLabel(ThemeStyles.blackCaption(app.fontScale), app.spacing));
        // Each toggle's listener receives itself and its own panel first, the order choose takes
        // as chosen, other, shown, hidden.
        first.labelWidget.O6(DualPanelListener.create(this, first, second, firstPanel, secondPanel));
        second.labelWidget.O6(DualPanelListener.create(this, second, first, secondPanel, firstPanel));
        // The starting state follows first.selected alone, since the second toggle's own flag is
        // not read here.
        firstPanel.X4(!first.selected);
        secondPanel.X4(first.selected);

        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(toggles);
        section.e6(firstPanel);
        section.e6(secondPanel);
        section.K0().o1(app.spacing, app.spacing, app.spacing, 0);
        return section;
    }

    private b.a.w.q buildRow(String text, b.a.w.n control) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6("West", app.createLabelStyled(app.localizeText(text), ThemeStyles.blackCaption(app.fontScale)));
        row.g6("East", control);
        row.K0().o1(app.spacing, app.spacing, app.spacing, 0);
        return row;
    }

    final void choose(ColorToggle chosen, ColorToggle other, b.a.w.q shown, b.a.w.q hidden) {
        chosen.select();
        other.deselect();
        shown.X4(false);
        hidden.X4(true);
    }

    final void chooseUnit(ColorToggle chosen, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        chosen.select();
        second.deselect();
        third.deselect();
        fourth.deselect();
    }

    // The switch's row shows only while the switch is on.
    final void onSwitch(ToggleSwitch toggle, b.a.w.m1.k picker, b.a.w.q row) {
        row.X4(!toggle.isOn());
        b.a.w.i.h().I7();
    }

    /**
     * Copies the form into editedHabit and the reminder fields. Shows a message and returns false
     * when nothing is picked, no weekday is chosen, or the end comes before the start.
     */
    private boolean readForm() {
        // Only the prompt toggle decides the subject; the activity toggle's state is not read.
        boolean isPrompt = promptToggle.selected;
        b.a.w.m1.k namePicker = isPrompt ? promptPicker : activityPicker;
        String[] subject = null;
        for (String[] row : isPrompt ? prompts : activities) {
            // The last row whose unescaped name equals the picker's P7 value wins, so two enabled
            // items with the same name resolve to the later one in name order.
            if (SettingsDatabase.unescapeJava(row[1]).equals(namePicker.P7())) {
                subject = row;
            }
        }
        if (subject == null) {
            app.navigator.showMessage(app.localizeText("Please choose an activity or a journal prompt."));
            return false;
        }
        editedHabit.typeName = SettingsDatabase.unescapeJava(subject[1]);
        // Exactly one of detailsId and typeId holds an id and the other is -1, which
        // buildSubjectSection reads back to choose the toggle.
        editedHabit.detailsId = isPrompt ? -1 : Integer.parseInt(subject[0]);
        editedHabit.typeId = isPrompt ? Integer.parseInt(subject[0]) : -1;
        editedHabit.startDate = startPicker.N7();
        // The start and end are kept as computeTimestamp values in dayOfWeek and endId, and an
        // endId of -1 means no end.
        editedHabit.dayOfWeek = DateUtils.computeTimestamp(editedHabit.startDate, false);
        editedHabit.hasEndDate = endSwitch.isOn();
        editedHabit.endDate = endPicker.N7();
        editedHabit.endId = editedHabit.hasEndDate ? DateUtils.computeTimestamp(editedHabit.endDate, false) : -1;
        editedHabit.repeatsWeekly = weeklyToggle.selected;
        boolean anyDay = false;
        // All seven flags are copied into editedHabit even when repeating by interval; save writes
        // them only for weekly habits.
        for (int i = 0; i < 7; i++) {
            editedHabit.weekdayFlags.set(i, dayToggles[i].selected);
            anyDay |= dayToggles[i].selected;
        }
        editedHabit.interval = Integer.parseInt(weeksPicker.P7());
        editedHabit.monthDay = Integer.parseInt(everyPicker.P7());
        // If no unit toggle is selected, weekOffset keeps its earlier value; if several are, the
        // highest index wins.
        for (int i = 0; i < 4; i++) {
            if (unitToggles[i].selected) {
                editedHabit.weekOffset = i;
            }
        }
        reminderEnabled = reminderSwitch.isOn();
        reminderTime = timePicker.Q7();
        // A RemindTime of -1 means no reminder.
        editedHabit.active = reminderEnabled;
        editedHabit.dailyLimit = reminderEnabled ? reminderTime : -1;

        // The checks come after all copying, so a failed check still leaves editedHabit holding
        // the form's values.
        if (editedHabit.repeatsWeekly && !anyDay) {
            app.navigator.showMessage(app.localizeText("Please choose at least one day."));
            return false;
        }
        // endId is compared only when an end date is set, since it is -1 otherwise; an end equal
        // to the start passes.
        if (editedHabit.hasEndDate && editedHabit.endId < editedHabit.dayOfWeek) {
            app.navigator.showMessage(app.localizeText("The end date can't be before the start date."));
            return false;
        }
        return true;
    }

    // Shows the due days of this and the next two months, from the start date on.
    final void preview() {
        if (!readForm()) {
            return;
        }
        // Starts from today when the start date has passed, so the preview shows no past months. A
        // future start is shown from the start date itself.
        Date first = editedHabit.startDate.after(new Date()) ? editedHabit.startDate : new Date();
        HabitDateCalculator calculator = new HabitDateCalculator();
        app.showFull(HabitPreviewFactory.buildHabitPreview(
                calculator.getHabitDatesForDate(editedHabit, first),
                calculator.getHabitDatesForDate(editedHabit, DateUtils.addMonths(first, 1)),
                calculator.getHabitDatesForDate(editedHabit, DateUtils.addMonths(first, 2)),
                calculator, app, editedHabit, form), false, false, false, "");
    }

    /**
     * Habits with a reminder, and habits already registered, are sent to the habits API first; if
     * that fails nothing is saved. Then the habit and its schedule rows are written, HabitDates is
     * cleared and local notifications are refreshed.
     */
    final void save() {
        if (!readForm()) {
            return;
        }
        // A habit already known remotely (sortOrder not -1) is updated remotely even without a
        // reminder, while a local-only habit without one skips the network.
        if ((reminderEnabled || editedHabit.sortOrder != -1) && !rescheduleNotifications()) {
            app.navigator.showMessage(ConnectionMessages.describeConnectionIssue()
                    + app.localizeText("If the error persists, try to save this habit again later."));
            return;
        }
        SettingsDatabase db = app.settings;
        // Habits stores the name escaped, as the pickers' tables do.
        String name = SettingsDatabase.escapeUnicode(editedHabit.typeName);
        // A recordId of -1 marks a habit that is not yet in Habits.
        if (editedHabit.recordId == -1) {
            db.execute("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID) VALUES (?, ?, ?, ?, ?, ?, 1, ?)",
                    name, editedHabit.detailsId, editedHabit.typeId, editedHabit.dayOfWeek, editedHabit.endId, editedHabit.dailyLimit, editedHabit.sortOrder);
            // The new id is read back as the largest HabitID, which relies on the insert receiving
            // the highest id.
            editedHabit.recordId = db.queryInt("SELECT MAX(HabitID) FROM Habits");
        } else {
            db.execute("UPDATE Habits SET HabitName = ?, ActivityTypeID = ?, PromptID = ?, StartDate = ?, EndDate = ?, RemindTime = ?, RemoteID = ? WHERE HabitID = ?",
                    name, editedHabit.detailsId, editedHabit.typeId, editedHabit.dayOfWeek, editedHabit.endId, editedHabit.dailyLimit, editedHabit.sortOrder, editedHabit.recordId);
            // The old schedule rows are deleted so the rows below replace them; otherwise
            // switching from weekdays to an interval would leave both kinds.
            db.execute("DELETE FROM HabitsWeekday WHERE HabitID = ?", editedHabit.recordId);
            db.execute("DELETE FROM HabitsDayNumber WHERE HabitID = ?", editedHabit.recordId);
        }
        if (editedHabit.repeatsWeekly) {
            for (int day = 0; day < 7; day++) {
                if (editedHabit.weekdayFlags.get(day)) {
                    // One row per chosen day, each with the same week interval.
                    db.execute("INSERT INTO HabitsWeekday (HabitID, Day, EveryXWeeks) VALUES (?, ?, ?)", editedHabit.recordId, day, editedHabit.interval);
                }
            }
        } else {
            // A single row: every monthDay units, where the unit is weekOffset (0 for days through
            // 3 for years, as in unitToggles).
            db.execute("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES (?, ?, ?)", editedHabit.recordId, editedHabit.monthDay, editedHabit.weekOffset);
        }
        // Every habit's HabitDates rows are deleted, not only this habit's.
        db.execute("DELETE FROM HabitDates");
        // Local notifications are refreshed only when enableLocalNotifications is exactly 1.
        if (db.getInt("enableLocalNotifications") == 1) {
            HabitNotifications.updateLocalNotifications(app);
        }
        close();
    }

    /**
     * Registers editedHabit with the habits API, or updates it when it has a RemoteID (kept in
     * sortOrder), so the server can send its reminders. Returns false when no user id can be had
     * or the server gives back no id.
     */
    public boolean rescheduleNotifications() {
        // A stored RemoteUserID is used first; a new one is fetched only when that value is 0 or
        // less.
        int userId = app.settings.getInt("RemoteUserID");
        if (userId <= 0) {
            userId = NotificationManager.fetchRemoteUserId();
        }
        if (userId <= 0) {
            return false;
        }
        // Any exception while building, sending or reading the request is caught below and becomes
        // false.
        try {
            HabitPBO habit = new HabitPBO();
            habit.selectedString.k(editedHabit.typeName);
            // sortOrder carries the RemoteID, which is -1 for a habit never registered.
            habit.remoteHabitID.k(editedHabit.sortOrder);
            // The start and end are sent as the same computeTimestamp values that go into Habits,
            // with an end of -1 when there is none.
            habit.startEpoch.k(editedHabit.dayOfWeek);
            habit.endEpoch.k(editedHabit.endId);
            habit.reminderTime.k(reminderTime);
            habit.everyXWeeks.k(editedHabit.interval);
            habit.everyXDaysWeeksMonthsYears.k(editedHabit.monthDay);
            habit.daysWeeksMonthsYearsType.k(editedHabit.weekOffset);
            habit.remoteUserID.k(userId);
            habit.hasReminder.k(reminderEnabled ? 1 : 0);
            habit.isByWeekday.k(editedHabit.repeatsWeekly ? 1 : 0);
            habit.isEnabled.k(editedHabit.visible ? 1 : 0);
            // The array follows weekdayFlags order, so index 0 goes to sunday.
            b.a.r.b_2[] days = {habit.sunday, habit.monday, habit.tuesday, habit.wednesday, habit.thursday, habit.friday, habit.saturday};
            for (int i = 0; i < 7; i++) {
                days[i].k(editedHabit.weekdayFlags.get(i) ? 1 : 0);
            }
            b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://habits-api.example/habit");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.g(habit);
            HabitPBO saved = (HabitPBO) request.l(HabitPBO.class).b();
            // An id of 0 or less from the server counts as failure, and sortOrder is left
            // unchanged.
            if (saved.remoteHabitID.l() <= 0) {
                return false;
            }
            editedHabit.sortOrder = saved.remoteHabitID.l();
            // A new habit has no row yet; its RemoteID goes in with the INSERT in save, which runs
            // after this.
            if (editedHabit.recordId != -1) {
                app.settings.execute("UPDATE Habits SET RemoteID = ? WHERE HabitID = ?", editedHabit.sortOrder, editedHabit.recordId);
            }
            return true;
        } catch (Exception ex) {
            // the habit is not registered remotely
            return false;
        }
    }

    // Returns to the calendar or the settings form rebuilt, so they list the change, else to the
    // form the editor was opened from.
    final void close() {
        // A set calendar takes priority over returnForm.
        if (calendar != null) {
            app.showFull(calendar.buildView(), false, true, false, "CalendarForm");
        } else if ("SettingsForm".equals(returnForm.p1())) {
            app.showFull(new SettingsScreen(app).buildSettingsForm(), false, true, false, "SettingsForm");
        } else {
            app.showFull(returnForm, false, true, false, "");
        }
    }
}
