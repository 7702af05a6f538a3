/*
 * Runs the screen where a user records a mood for a day, along with activities, journal prompts
 * and to-do items, and writes the result to the settings database with hand-built SQL. initialize
 * must run first: it resolves the day's tracking ID, colors, prompts, activities and to-do items
 * into fields that every form builder and save path then reads. The forms are showMoodScreen
 * (staged animation), buildPastDayForm, buildActivitiesForm and buildEditDialog. Listener objects
 * made by the various create(this, …) factories call back into the package-private final methods.
 * Saving always inserts or reuses a TrackingDetails row first and then attaches specific moods,
 * activities, prompt answers and to-do changes to its ID. app.currentDate is read and rewritten
 * throughout, so the order of calls decides which day gets saved.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Per-screen state shared by the builders, listeners and save paths. One instance serves one entry
 * session, and saveAndReload re-runs initialize on the same instance to refresh it from the
 * database.
 */
public class MoodEntryScreen {
    /**
     * Result of findTodayTrackingId at initialize time. The value -88 makes initialize take the
     * date from that row, and -88 or -87 marks the mood panel as already saved. It is also passed
     * to CalendarForm.loadToDoItems and used when fetching the day's saved entry.
     */
    int MoodID;
    /**
     * Kept in fields so skipAnimations can cancel whichever staged steps have not fired yet.
     */
    b.a.w.p1.e_2 firstAnim;
    b.a.w.p1.e_2 secondAnim;
    b.a.w.p1.e_2 thirdAnim;
    AppController app;
    /**
     * Color rows for the selected date. addButtonBar reads index 2 for the bar color and falls
     * back to a theme color when the list is too short.
     */
    ArrayList<ColorEntry> colorDetails;
    /**
     * Date and time fields created by buildTimeSection. formatDateTime and currentDateString read
     * them, so both stay null until a time section has been built.
     */
    b.a.w.m1.k DateTextField;
    b.a.w.m1.k TimeTextField;
    /**
     * Created by buildNotificationPrompt with 20 * 60 as its value, which matches the "8:00 P.M."
     * label shown next to it.
     */
    b.a.w.m1.k NotificationTimeField;
    ActivityDialog activityList;
    ChartController promptHelper;
    /**
     * Buttons created once in initialize and reused by every form. Their labels and flags are
     * changed in place by buildActivitiesForm, and they are passed to the prompt, to-do and
     * activity helpers.
     */
    b.a.w.f saveMood;
    b.a.w.f cancelSave;
    b.a.w.q bottomBar;
    MoodPanel moodState;
    /**
     * Each flag is set by its animate…Row method, so skipAnimations only runs the steps that have
     * not happened yet.
     */
    boolean firstAnimDone = false;
    boolean secondAnimDone = false;
    boolean thirdAnimDone = false;
    // Share of the screen height above the mood row
    double sizeRatio = 0.44;
    /**
     * Filled by MoodRepository.getSwatchIdForMonth and handed to ObjectRowBuilder on every form.
     */
    int dayMoodID = -1;
    /**
     * True only when the setting NotificationsEnabled is -1. It also turns animation off and makes
     * the forms show the notification prompt dialog instead of the skip button.
     */
    boolean notificationsOff;
    boolean animatedScreen;
    ArrayList<ChartEntry> activities;
    ArrayList<Callback> prompts;
    /**
     * When true, finishClosing resets app.currentDate to the present moment after the entry is
     * closed.
     */
    boolean useNowDate;
    /**
     * When true, buildIconRow swaps to the pale and blue theme colors.
     */
    boolean existingMood;
    ArrayList<ToDoItem> toDoItems;
    /**
     * Counts failed attempts in confirmNotifications. It is reset to 0 each time the help message
     * is shown.
     */
    int notificationRetries;

    /**
     * The lists are created before initialize runs because initialize hands activities to the new
     * ActivityDialog and then fills it through applyDailyFlags. With a null list at that point the
     * load would fail.
     */
    public MoodEntryScreen(AppController app1, boolean useSelectedDate) {
        new ArrayList<>();
        notificationsOff = false;
        animatedScreen = true;
        activities = new ArrayList<>();
        prompts = new ArrayList<>();
        useNowDate = false;
        existingMood = false;
        toDoItems = new ArrayList<>();
        notificationRetries = 0;
        initialize(app1, useSelectedDate);
    }

    private b.a.w.q buildPromptRow(Callback prompt) {
        b.a.f.k promptName = app.createSpanLabel(prompt.text, ThemeStyles.regularFont(app.fontScale));
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q promptPanel = promptHelper.buildPromptPanel(prompt, 0);
        b.a.w.f notesButton = promptHelper.buildPromptButton(prompt, promptPanel);
        header.g6(4, promptName);
        header.g6("East", notesButton);
        b.a.w.q toDoCont = new b.a.w.q(b.a.w.i1.b_2.s());
        for (ToDoItem item : toDoItems) {
            // The id > 0 test keeps single prompts (id -1) from collecting items. Plain to-dos
            // (promptId -1) are shown by buildToDoSection instead.
            if (item.promptId == prompt.id && prompt.id > 0) {
                toDoCont.e6(ChartController.buildToDoRow(item, app, saveMood, cancelSave));
            }
        }
        b.a.w.q body = new b.a.w.q(b.a.w.i1.b_2.s());
        body.e6(promptPanel);
        body.e6(toDoCont);
        body.K0().o1(app.bottomMargin, app.bottomMargin, 0, 0);
        b.a.w.q promptCont = new b.a.w.q(b.a.w.i1.b_2.s());
        promptCont.e6(header);
        promptCont.e6(body);
        promptCont.K0().o1(app.bottomMargin, 0, app.bottomMargin, app.bottomMargin);
        app.applyBackground(promptCont);
        return promptCont;
    }

    /**
     * Passing nulls sends saveWithoutMood down its branch that takes no activity lists.
     */
    final void showSaveWithoutMoodInfo() {
        showSaveWithoutMoodPopup(null, null);
    }

    final void showSaveWithoutMoodPopup(ArrayList<Callback> promptList, ArrayList<ChartEntry> activityEntries) {
        // Recorded before the dialog opens, so the popup counts as seen even if the user dismisses
        // it. saveOrShowInfo and saveActivityEntries check this key to skip the popup later.
        app.settings.putDouble("HasSeenSaveWithoutMoodPopUp", 1.0);
        b.a.w.f save = app.createButtonNamed(app.translate("Save"));
        // Both lists, which may be null, are captured by the save listener for the later save.
        save.O6(DualListCallback.create(this, promptList, activityEntries));
        DialogBuilder navigator = app.navigator;
        navigator.showInHost(navigator.createSecondaryRow(app.translate("Save Without Mood"),
                app.translate("If you want to record an activity or note in your journal, you can save that without saving a mood. This is useful to keep track of your activities and thoughts as they happen throughout the day.")
                + "\n\n"
                + app.translate("Later, when you re-open the mood selection screen everything will already be selected and all you will need to do is choose your mood! If you forget to select a mood for that day, your activities and journal will still be recorded and you can assign a mood at any time."),
                save));
    }

    /**
     * Closes the explanation dialog, shows progress and hands the save work to b.a.w.i.c. Only
     * activityEntries is checked for null: null selects the task that needs no lists, otherwise
     * both lists are passed on, and promptList is not checked.
     */
    final void saveWithoutMood(ArrayList<Callback> promptList, ArrayList<ChartEntry> activityEntries) {
        app.navigator.closeDialog();
        new ProgressIndicator(app).showProgress();
        if (activityEntries == null) {
            b.a.w.i.c(MoodEntryScreenTask.create(this));
        } else {
            b.a.w.i.c(DeferredPostRunnable.create(this, promptList, activityEntries));
        }
    }

    /**
     * Finishing is deferred through b.a.w.t.e0().n rather than run inline. The task object is
     * built from this screen alone.
     */
    final void closeScreen() {
        b.a.w.t.e0().n(DeferredRefreshTask.create(this));
    }

    /**
     * Ends a session. It removes the temporary -88/-87 rows, optionally runs an automatic backup,
     * and then picks the next screen: summary first, then calendar, and otherwise the month view.
     */
    final void finishClosing() {
        //Destroy temp holding day tracking
        deleteTempEntries(app.settings);
        if (useNowDate) {
            app.currentDate = new Date();
        }
        // A backup runs only when a detailed mood value was entered, automatic backups are on
        // (setting 1) and the user is premium. Home is shown around the backup and dialogs are
        // closed afterwards, before the normal navigation below continues.
        if (moodState.moodCount > 0 && app.settings.getInt("AutomaticBackupsEnabled") == 1 && PremiumGate.isPremium(app)) {
            app.showHome();
            BackupManager.runAutoBackup(app);
            app.closeDialogs();
        }
        if (app.returnToSummary()) {
            b.a.w.y summaryForm = new ReportPage(app).buildPage();
            app.showFormWithTransition(summaryForm, app.defaultTransition());
        } else if (app.returnToCalendar()) {
            CalendarForm calendarForm = new CalendarForm(app);
            // Uses app.currentDate, which a save through currentDateString may just have replaced
            // with the picked date, so the calendar opens on the saved day.
            calendarForm.selectedDayOfMonth = DateUtils.toCalendar(app.currentDate).get(Calendar.DAY_OF_MONTH);
            b.a.w.y form = calendarForm.buildView();
            app.showAnimated(form, true, "CalendarForm");
        } else {
            BujoMonthScreen dayView = new BujoMonthScreen(app);
            dayView.show();
            if (app.settings.getInt("AnimateMoodsAfterEntry", 0) == 1) {
                new MonthAnimator(app).playAnimation(app.currentDate, dayView.screenContainer, false);
            }
            // The auto-backup prompt is offered only to premium users who have not seen it and
            // have backups off. Tips appear instead only when a mood index was chosen.
            if (PremiumGate.isPremium(app) && app.settings.getInt("HasSeenAutoUpdatePopUp") == 0
                    && app.settings.getInt("AutomaticBackupsEnabled") == 0) {
                BackupManager.showAutoBackupPrompt(dayView.screenContainer, app);
            } else if (moodState.selectedIndex != -1) {
                new TipsManager(app).showTips(dayView.screenContainer);
            }
        }
    }

    /**
     * Places an icon label next to a field and colors both from the theme. An existing mood uses
     * the pale/blue pair instead of the accent/text pair, so edited entries look different.
     */
    private b.a.w.q buildIconRow(char icon, b.a.w.n field) {
        ColorTheme colors = app.themes;
        int mainColor = colors.accentColor;
        int secondaryColor = colors.textColor;
        if (existingMood) {
            mainColor = colors.paleColor;
            secondaryColor = colors.blueColor;
        }
        b.a.w.q iconCont = new b.a.w.q(b.a.w.i1.b_2.p());
        b.a.w.g0 iconLabel = app.createIconLabel();
        app.applyIconStyleNav(mainColor, field);
        field.K0().N0(secondaryColor);
        b.a.w.x.r0(iconLabel, icon, app.iconSize(3));
        iconCont.e6(iconLabel);
        iconCont.e6(field);
        iconCont.K0().o1(app.bottomMargin, app.bottomMargin, app.spacing, app.spacing);
        return iconCont;
    }

    private void saveActivities(int trackingId, ArrayList<ChartEntry> entries) {
        insertActivities(trackingId, entries, app.settings);
    }

    /**
     * Creates a row holding a label and a divider. The row is positioned in the form's layout, not
     * its own, at screenHeight * heightRatio. For example, a screen height of 2000 and ratio 0.28
     * gives "560 auto auto auto". The returned pair lets the animation steps hide the label and
     * divider and move the row.
     */
    private ComponentPair buildQuestionRow(String text, b.a.w.i1.i layout, double heightRatio) {
        b.a.w.q answerContainer = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.g0 question = app.createLabel(text, ThemeStyles.greenTitle(app.fontScale));
        b.a.w.q answerDivider = divider();
        layout.E(answerContainer, (int) (app.screenHeight * heightRatio) + " auto auto auto");
        answerContainer.e6(question);
        answerContainer.e6(answerDivider);
        return new ComponentPair(answerContainer, question, answerDivider);
    }

    /**
     * Writes one ActivitiesTracked row per entry that is both selected and visible, so unselected
     * or hidden activities are never stored. The value is concatenated from annotation.getValue().
     */
    private static void insertActivities(int trackingId, ArrayList<ChartEntry> entries, SettingsDatabase settings) {
        for (ChartEntry entry : entries) {
            if (entry.selected && entry.visible) {
                settings.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) VALUES ("
                        + trackingId + ", " + entry.id + ", " + entry.group + ", " + entry.annotation.getValue() + ")");
                // sortIndex is -1 unless applyDailyFlags matched the entry to a scheduled item for
                // the day. In that case it holds that item's ID and the to-do record is removed
                // once the activity is logged.
                if (entry.sortIndex != -1) {
                    settings.execute("DELETE FROM ActivitiesToDo WHERE ActivityToDoID = " + entry.sortIndex);
                }
            }
        }
    }

    /**
     * Stores the answers to one prompt. Single prompts (id -1) keep a PromptsSingle row and their
     * answers go to PromptsSingleResponses. Any other prompt writes its answers straight into
     * PromptsTracked.
     */
    private static void savePrompt(Callback prompt, int trackingId, SettingsDatabase settings) {
        // An unanswered daily prompt that was never stored is skipped
        if (isSinglePrompt(prompt.id) && !promptExists(prompt.singleId, settings) && prompt.dailyPrompt && !prompt.hasFilledLine()) {
            return;
        }
        // For a single prompt, the code either reuses an existing row or inserts a new one. It
        // then writes the answers against whichever row ID results.
        if (isSinglePrompt(prompt.id)) {
            int singleId = prompt.singleId;
            // The existing row is reused when it already belongs to this tracking ID or is
            // unlinked. It is relinked only if it has a response or is not part of a pack.
            if (singleId != -1 && promptExists(singleId, settings)
                    && (promptExistsForDay(singleId, settings, trackingId) || promptUnlinked(singleId, settings))) {
                if (prompt.hasFilledLine() || prompt.packStartedId == -1) {
                    settings.execute("UPDATE PromptsSingle SET TrackingDetailsID = " + trackingId + " WHERE PromptsSingleID = " + singleId);
                }
            } else {
                // A new row is tied to the tracking ID and the prompt's pack, with DateOrder -1.
                // Its ID is then read back as the highest PromptsSingleID for this tracking ID, so
                // the insert must come directly before that query.
                settings.execute("INSERT INTO PromptsSingle (TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder) VALUES ("
                        + trackingId + ", " + prompt.packStartedId + ", '" + TextUtils.escapeSingleQuotes(prompt.text) + "', -1)");
                singleId = settings.queryInt("SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = " + trackingId
                        + " ORDER BY PromptsSingleID DESC LIMIT 1");
            }
            // The row ID is written back onto the prompt, so a later save of the same prompt finds
            // and reuses this row instead of adding another.
            prompt.singleId = singleId;
            // Each non-empty line becomes its own response row. Nothing already stored is deleted
            // here, so callers that re-save a day clear old responses first through deleteRecords.
            for (String response : prompt.lines) {
                if (!response.equals("")) {
                    settings.execute("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (" + singleId + ", '"
                            + TextUtils.escapeSingleQuotes(response) + "')");
                }
            }
            return;
        }
        // Non-single prompts get one PromptsTracked row per non-empty line, all with the same
        // PromptID.
        for (String response : prompt.lines) {
            if (!response.equals("")) {
                settings.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (" + trackingId + ", "
                        + prompt.id + ", '" + TextUtils.escapeSingleQuotes(response) + "')");
            }
        }
    }

    /**
     * Finds the row to attach a mood-less save to. By default this is the newest row on the day's
     * start timestamp with ColorID -1. If any temporary row exists, the higher temporary ID wins
     * instead: -87 when present, otherwise -88. The first query still runs in that case, but its
     * result is discarded.
     */
    private int findTodayTrackingId() {
        DateRange range = new DateRange(app.currentDate, "Day");
        int trackingId = app.settings.queryInt("SELECT TrackingDetailsID FROM TrackingDetails TD WHERE TD.TrackingDate = " + range.start
                + " AND TD.ColorID = -1 ORDER BY TrackingDetailsID DESC LIMIT 1");
        return hasTrackingEntry(app.settings, false)
                ? app.settings.queryInt("SELECT TrackingDetailsID FROM TrackingDetails WHERE TrackingDetailsID IN (-88, -87) ORDER BY TrackingDetailsID DESC LIMIT 1")
                : trackingId;
    }

    /**
     * Full save order: the tracking row is created or replaced first, because every later insert
     * needs its ID, and the temporary rows are removed last. withTime decides whether the stored
     * timestamp carries the picked time or only the date.
     */
    private void saveMood(boolean withTime) {
        String date = currentDateString(withTime);
        MoodPanel mood = this.moodState;
        int trackingId = insertOrReplaceTracking(date, mood.selectedIndex, mood.moodCount);
        //Save specific mood
        saveSpecificMoods(trackingId);
        //Save activities
        saveActivities(trackingId, activities);
        //Save prompts and answers
        saveToDoPrompts(trackingId, prompts);
        //Destroy temp holding day tracking
        deleteTempEntries(app.settings);
    }

    /**
     * Fills the journal container from the shared prompt and to-do lists before wrapping it. The
     * section gets X4(true) only when hasJournalEntries finds nothing, which is the opposite of
     * the journal toggle button in buildToggleRow. So in each button/section pair exactly one
     * receives X4(true).
     */
    private b.a.w.q buildJournalRow(b.a.w.q journalContainer, b.a.w.f journalButton, int color) {
        promptHelper.addJournalEntries(prompts, journalContainer, toDoItems, true);
        b.a.w.q section = buildSection(journalContainer, journalButton, app.translate("Journal"), color);
        if (!ChartController.hasJournalEntries(prompts, toDoItems, true)) {
            section.X4(true);
        }
        return section;
    }

    final void finishEntry() {
        new ProgressIndicator(app).showProgress();
        b.a.w.i.c(RefreshRunnable.create(this));
    }

    private b.a.w.q buildActivitiesSection(int color) {
        return buildBody(true, color);
    }

    /**
     * The test reduces to colorId == -1 && withTime. With a mood chosen, or with withTime false,
     * the mood is saved and the screen closes. For example, saveOrShowInfo calls this with false
     * and stores a ColorID -1 entry. With no mood and withTime true, a previously saved session
     * asks to discard and stays open, while an unsaved one simply closes without writing anything.
     */
    final void handleBack(boolean withTime) {
        MoodPanel mood = this.moodState;
        int colorId = mood.selectedIndex;
        if (colorId == -1 && (withTime || colorId != -1)) {
            if (mood.hasSaved && colorId == -1) {
                new ProgressIndicator(app).removeProgress();
                confirmDiscard(false);
                return;
            }
        } else {
            saveMood(withTime);
        }
        closeScreen();
    }

    /**
     * Builds the activity and journal area: a row with the two toggle buttons, then the activity
     * section, then the journal section. The listeners are attached only after both sections
     * exist, because each listener captures its button, its section and its inner container.
     */
    private b.a.w.q buildBody(boolean visible, int color) {
        b.a.w.q body = new b.a.w.q(b.a.w.i1.b_2.s());
        //Enter activities button
        b.a.w.f enterActivities = buildActivityButton(" + " + app.translate("Activities") + " ");
        // The "+ Activities" button gets X4(true) when selections exist, and buildActivitySection
        // gives the section X4(true) when they do not. The two therefore always receive opposite
        // flags.
        if (activityList.hasSelectedEntries(activities)) {
            enterActivities.X4(true);
        }
        //Activity block
        b.a.w.q activityCont = new b.a.w.q(new b.a.w.i1.a_2());
        activityCont.g6(4, activityList.buildSelectedEntries());
        b.a.w.q activitySection = buildActivitySection(enterActivities, activityCont, color);
        //Enter a journal entry button
        b.a.w.f journalButton = buildActivityButton(" + " + app.translate("Journal") + " ");
        b.a.w.q journalContainer = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q journalSection = buildJournalRow(journalContainer, journalButton, color);
        b.a.w.q toggleRow = buildToggleRow(enterActivities, journalButton);
        enterActivities.O6(ActionCreator.create(this, enterActivities, activitySection, activityCont));
        journalButton.O6(ColorToggleListener.create(this, journalButton, journalSection, journalContainer));
        body.e6(toggleRow);
        body.e6(activitySection);
        body.e6(journalSection);
        body.K0().o1(app.bottomMargin, app.bottomMargin * 5, app.bottomMargin, app.bottomMargin);
        body.Y7(visible);
        b.a.w.q bodyCont = new b.a.w.q(new b.a.w.i1.a_2());
        bodyCont.g6(4, body);
        return bodyCont;
    }

    /**
     * Both editor variants receive the shared prompt, activity and to-do lists and the save
     * button, so changes made in the editor land in this screen's state. The dialog variant also
     * receives b.a.w.i.h().
     */
    final void showJournalEditor(b.a.w.f journalButton, b.a.w.q journalSection, b.a.w.q journalContainer) {
        ChartController helper = promptHelper;
        if (helper.useInlineEditor) {
            helper.showInlineEditor(journalButton, journalSection, journalContainer, prompts, saveMood, activities, toDoItems);
        } else {
            helper.showEditor(journalButton, journalSection, journalContainer, prompts, saveMood, activities, toDoItems, b.a.w.i.h());
        }
    }

    /**
     * Opens the activity picker on copies. Selected entries keep their own color group, and all
     * others get a default color. That default is the chosen mood index, or 3 when the index is 0
     * or below: no mood (-1) gives 3, mood 5 gives 5. The activity list is loaded from
     * ActivityDialog on first use.
     */
    final void showActivityEntries(b.a.w.f enterActivities, b.a.w.q activitySection, b.a.w.q activityCont) {
        activityList.promptList = prompts;
        int defaultColor = moodState.selectedIndex;
        if (defaultColor <= 0) {
            defaultColor = 3;
        }
        if (activities.isEmpty()) {
            activities.addAll(activityList.loadActivities());
        }
        // Each entry is rebuilt as a new ChartEntry with a new QueryValue made from its
        // annotation. The dialog therefore works on these objects and not on the activities list
        // itself.
        ArrayList<ChartEntry> copies = new ArrayList<>();
        for (ChartEntry entry : activities) {
            int entryColor = entry.selected ? entry.group : defaultColor;
            int typeId = entry.id;
            copies.add(new ChartEntry(entry.name, typeId, entryColor, entry.selected, entry.level, entry.count, entry.visible,
                    new QueryValue(typeId, entry.annotation, false), entry.sortIndex));
        }
        activityList.showEntries(enterActivities, copies, defaultColor, activitySection, activityCont);
    }

    /**
     * Saves an edit in place, keeping the same TrackingDetailsID. The row's date, mood values and
     * edit time are updated, and SpecificMoodID is reset to -1. All child rows are then cleared
     * and written again from the current screen state.
     */
    final void updateExistingEntry(Habit entry, CalendarForm calendar) {
        String date = formatDateTime(true);
        app.settings.execute("UPDATE TrackingDetails SET TrackingDate = strftime('%s','" + date + "'), ColorID = " + moodState.selectedIndex
                + ", MoodIntDetailed = " + moodState.moodCount + ", SpecificMoodID = -1, DateEdited = strftime('%s','"
                + DateUtils.formatIsoDate(new Date(), true) + "') WHERE TrackingDetailsID = " + entry.trackingDetailsId);
        //Delete entry records
        deleteTracking(entry.trackingDetailsId);
        //Save specific mood
        saveSpecificMoods(entry.trackingDetailsId);
        //Save activities
        saveActivities(entry.trackingDetailsId, activities);
        //Save prompts and answers
        saveToDoPrompts(entry.trackingDetailsId, prompts);
        // The calendar is pointed at the edited day: its selected day and items are cleared and
        // its day of month is set from the date field. The backup decision is taken now, and the
        // follow-up runs through b.a.w.t.e0().n.
        app.currentDate = DateTextField.N7();
        Calendar selectedDay = DateUtils.toCalendar(app.currentDate);
        calendar.selectedDay = null;
        calendar.items = new ArrayList<>();
        calendar.selectedDayOfMonth = selectedDay.get(Calendar.DAY_OF_MONTH);
        boolean backup = moodState.moodCount > 0 && app.settings.getInt("AutomaticBackupsEnabled") == 1 && PremiumGate.isPremium(app);
        b.a.w.t.e0().n(ScreenUpdateRunnable.create(this, backup, calendar));
    }

    /**
     * Runs the deferred part of an edit. It optionally backs up with the same home/close-dialogs
     * framing as finishClosing, then rebuilds the calendar view.
     */
    final void showCalendarAfterEdit(boolean backup, CalendarForm calendar) {
        if (backup) {
            app.showHome();
            BackupManager.runAutoBackup(app);
            app.closeDialogs();
        }
        app.showForm(calendar.buildView(), false, true, false, "");
    }

    /**
     * Wraps content in a rounded block of the given color. A title label is layered over its top
     * edge, inset by bottomMargin from the left. The title shows the button color as text on the
     * section color.
     */
    private b.a.w.q buildSection(b.a.w.n content, b.a.w.f button, String title, int color) {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.q section = new b.a.w.q(layout);
        section.T7(button);
        b.a.w.q contentWrapper = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.i1.i innerLayout = new b.a.w.i1.i();
        b.a.w.q inner = new b.a.w.q(innerLayout);
        inner.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        inner.e6(content);
        contentWrapper.g6(4, inner);
        b.a.w.q rounded = PanelFactory.wrapWithRoundRectStyle(contentWrapper, color, 0, false, true);
        b.a.w.q roundedWrapper = new b.a.w.q(new b.a.w.i1.a_2());
        roundedWrapper.g6(4, rounded);
        roundedWrapper.K0().n1(0, app.spacing);
        section.e6(roundedWrapper);
        b.a.w.n titleLabel = app.createLabel(" " + title + " ", ThemeStyles.greenLabel(app.fontScale));
        titleLabel.K0().N0(app.themes.buttonColor);
        titleLabel.K0().z0(color);
        titleLabel.K0().F0(255);
        section.e6(titleLabel);
        layout.E(titleLabel, "0 auto auto " + app.bottomMargin);
        section.K0().o1(app.spacing, app.spacing, app.bottomMargin * 3, app.bottomMargin * 3);
        return section;
    }

    /**
     * The first parameter is placed at "East" and the second at "West". addButtonBar passes cancel
     * first, so cancel ends up on the east side and save on the west. The center spacer is sized
     * from eastPanel.x1().
     */
    private b.a.w.q buildSplitRow(b.a.w.q eastPanel, b.a.w.q westPanel) {
        b.a.w.q splitLine = new b.a.w.q(new b.a.w.i1.a_2());
        Divider spacers = new Divider(app.screenWidth);
        splitLine.g6("West", westPanel);
        splitLine.g6(4, spacers.fixedVerticalSpacer(eastPanel.x1()));
        splitLine.g6("East", eastPanel);
        splitLine.g6("South", spacers.scaledSpacer(1.0));
        return splitLine;
    }

    /**
     * Writes a crash-recovery snapshot of the current session. It is skipped while editing an
     * existing entry and when crash protection is off. The setting defaults to 1, so protection
     * counts as on until it is changed.
     */
    private void maybeReportCrash(MoodPanel mood, SettingsDatabase db, ArrayList<ChartEntry> entries, ArrayList<Callback> promptList,
            ArrayList<ToDoItem> todo) {
        //Nothing to protect while editing an existing entry
        if (mood != null && mood.readOnly) {
            return;
        }
        //Check crash protection is enabled
        if (db.getInt("enableCrashProtection", 1) != 1) {
            return;
        }
        // currentDateString(true) may replace app.currentDate with the picked date as a side
        // effect, so taking a snapshot also syncs the date.
        TrackingExporter.saveCrashData(mood, db, entries, promptList, todo, currentDateString(true));
    }

    /**
     * The button text uses the darker variant of the fill color passed in. Padding is twice
     * bottomMargin on every side.
     */
    private b.a.w.q wrapButton(b.a.w.f button, int color, int textColor) {
        button.K0().N0(textColor);
        app.applyButtonColor(color, button);
        b.a.w.q innerCont = new b.a.w.q(new b.a.w.i1.a_2());
        innerCont.g6(4, button);
        innerCont.K0().o1(app.bottomMargin * 2, app.bottomMargin * 2, app.bottomMargin * 2, app.bottomMargin * 2);
        innerCont.T7(button);
        return innerCont;
    }

    /**
     * Saves activities and prompts without touching the mood, reusing today's mood-less row when
     * one exists. Any ID at or below 0, including the temporary -88 and -87, leads to a new row
     * built from the current mood state. Returns the ID used.
     */
    private int saveAll(ArrayList<ChartEntry> entries, ArrayList<Callback> promptList) {
        int trackingId = findTodayTrackingId();
        if (trackingId <= 0) {
            String date = currentDateString(false);
            MoodPanel mood = this.moodState;
            trackingId = insertOrReplaceTracking(date, mood.selectedIndex, mood.moodCount);
        }
        //Save activities
        saveActivities(trackingId, entries);
        //Save prompts and answers
        saveToDoPrompts(trackingId, promptList);
        return trackingId;
    }

    /**
     * The skip button has a blank label and carries every row, ratio and layout needed to finish
     * all steps at once. The name it gets is the same string animateThirdRow passes to
     * removeNamedComponents, so the button disappears once the last step has run.
     */
    private b.a.w.q buildSkipButton(ComponentPair greetingRow, ComponentPair questionRow, double greetingRatio, double questionRatio,
            b.a.w.i1.i layout, b.a.w.y form, b.a.w.n activitiesSection, ComponentPair moodRow, double moodRatio,
            ComponentPair activitiesRow) {
        b.a.w.q buttonCont = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.f skipAnim = app.createButton(" ");
        skipAnim.o5(false);
        buttonCont.g6(4, skipAnim);
        //Finish every pending animation at once
        skipAnim.O6(ChartAction.create(this, greetingRow, greetingRatio, layout, form, questionRow, questionRatio, moodRow, activitiesRow));
        buttonCont.e5("AnimationSkip");
        return buttonCont;
    }

    /**
     * For each step not yet done, its timer is cancelled so it cannot fire later, and the step
     * then runs at once with duration 1. Steps that have already run are skipped because their
     * done flags are set.
     */
    final void skipAnimations(ComponentPair greetingRow, double greetingRatio, b.a.w.i1.i layout, b.a.w.y form, ComponentPair questionRow,
            double questionRatio, ComponentPair moodRow, ComponentPair activitiesRow) {
        if (!firstAnimDone) {
            cancelTimer(firstAnim);
            animateFirstRow(greetingRow, greetingRatio, layout, form, 1);
        }
        if (!secondAnimDone) {
            cancelTimer(secondAnim);
            animateSecondRow(questionRow, questionRatio, layout, form, 1);
        }
        if (!thirdAnimDone) {
            cancelTimer(thirdAnim);
            animateThirdRow(moodRow, activitiesRow, layout, form, 1);
        }
    }

    /**
     * saveAll must run before initialize, so that findTodayTrackingId and the entry lookup see the
     * rows just written. The mood screen is then rebuilt for app.currentDate with the refreshed
     * state.
     */
    final void saveAndReload(ArrayList<Callback> promptList, ArrayList<ChartEntry> entries) {
        saveAll(entries, promptList);
        initialize(app, true);
        showMoodScreen(app.currentDate);
    }

    /**
     * Builds one multi-row INSERT for the panel's specific moods. For tracking ID 12 and moods 4
     * and 9 it gives "… VALUES (12,4), (12,9)". A comma goes after each item that is not equal to
     * the last one. An empty list, or any exception (which is logged), returns "".
     */
    public static String buildSpecificMoodsSql(int trackingId, MoodPanel mood) {
        try {
            if (mood.subtitleItems.isEmpty()) {
                return "";
            }
            String query = "INSERT INTO SpecificMoodsTracked (TrackingDetailsID, SpecificMoodID) VALUES ";
            for (HabitRecord specificMood : mood.subtitleItems) {
                query = query + "(" + trackingId + "," + specificMood.id + ")";
                try {
                    ArrayList<HabitRecord> moods = mood.subtitleItems;
                    if (!specificMood.equals(moods.get(moods.size() - 1))) {
                        query = query + ", ";
                    }
                } catch (Exception ex) {
                }
            }
            return query;
        } catch (Exception ex) {
            b.a.l.q.b(ex);
            return "";
        }
    }

    final void saveAndClose(ArrayList<Callback> promptList, ArrayList<ChartEntry> entries) {
        saveAll(entries, promptList);
        closeScreen();
    }

    /**
     * Uses this screen's to-do list together with the given tracking ID and prompts.
     */
    private void saveToDoPrompts(int trackingId, ArrayList<Callback> promptList) {
        saveResponses(trackingId, promptList, toDoItems, app.settings);
    }

    private static void saveResponses(int trackingId, ArrayList<Callback> promptList, ArrayList<ToDoItem> items, SettingsDatabase settings) {
        for (Callback prompt : promptList) {
            if (prompt.isVisible(items)) {
                savePrompt(prompt, trackingId, settings);
            }
        }
        boolean saved = false;
        if (items.size() > 0 && settings.queryInt("SELECT COUNT(*) FROM ToDoList WHERE CompletedTrackingID = " + trackingId) > 0) {
            saved = true;
        }
        //Edit To Do
        for (ToDoItem item : items) {
            if (item.isCountdownFlag) {
                if (item.promptId == -1) {
                    settings.execute("UPDATE ToDoList SET CompletedTrackingID = " + trackingId + " WHERE ToDoListID = " + item.id);
                    continue;
                }
                settings.execute("DELETE FROM ToDoList WHERE ToDoListID = " + item.id);
                settings.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (" + trackingId + ", "
                        + item.promptId + ", '" + TextUtils.escapeSingleQuotes(item.text) + "')");
                continue;
            }
            // Unchecked plain items are reset to -1 only when the earlier count found completions,
            // so re-saving a day clears checks the user removed.
            if (saved && item.promptId == -1) {
                settings.execute("UPDATE ToDoList SET CompletedTrackingID = -1 WHERE ToDoListID = " + item.id);
            }
        }
    }

    /**
     * Used for both the entry time and the notification time. The value is a minute of the day:
     * buildNotificationPrompt passes 20 * 60 and formatDateTime splits Q7() by 60.
     */
    private b.a.w.m1.k createTimeField(int minutes) {
        b.a.w.m1.k timeField = new b.a.w.m1.k();
        //Time picker type
        timeField.f8(2);
        timeField.e8(minutes);
        timeField.K0().y1((byte) 0);
        timeField.K0().o1(app.spacing, app.spacing, app.spacing, app.spacing);
        timeField.K0().a1(0, 0, 0, 0);
        return timeField;
    }

    /**
     * The query text is logged before it runs. Any exception from execute is swallowed, so the
     * rest of a save continues even when no specific-mood rows are written.
     */
    private void saveSpecificMoods(int trackingId) {
        b.a.l.q.i("Saving specific moods");
        String saveSpecificMoodsQuery = buildSpecificMoodsSql(trackingId, moodState);
        b.a.l.q.i(saveSpecificMoodsQuery);
        try {
            app.settings.execute(saveSpecificMoodsQuery);
        } catch (Exception ex) {
        }
    }

    /**
     * Lists only plain to-dos (promptId -1), because prompt-linked ones appear inside
     * buildPromptRow. A heading is added before the first item, and the background only when at
     * least one item exists.
     */
    private b.a.w.q buildToDoSection(int checkTodoID) {
        b.a.w.q tdCont = new b.a.w.q(b.a.w.i1.b_2.s());
        boolean first = false;
        for (ToDoItem item : toDoItems) {
            if (item.promptId == -1) {
                if (!first) {
                    tdCont.e6(app.createSpanLabel(app.translate("To Do List"), ThemeStyles.greenHeading(app.fontScale)));
                    first = true;
                }
                // The item whose ID equals checkTodoID is pre-checked, so saving completes it.
                // Passing 0 or -1 checks nothing unless an item has that ID.
                if (item.id == checkTodoID) {
                    item.isCountdownFlag = true;
                }
                tdCont.e6(ChartController.buildToDoRow(item, app, saveMood, cancelSave));
            }
        }
        if (first) {
            tdCont.K0().o1(app.bottomMargin, 0, app.bottomMargin, app.bottomMargin);
            app.applyBackground(tdCont);
        }
        return tdCont;
    }

    /**
     * Loads all per-session state in a fixed order. The tracking ID and date come first, then
     * colors, buttons, to-do items, prompts, the saved entry and the daily flags, and the mood
     * panel last, because it needs the colors, the buttons and the saved value.
     */
    private void initialize(AppController app, boolean useSelectedDate) {
        this.app = app;
        //Entries kept from an interrupted session
        if ((MoodID = findTodayTrackingId()) == -88) {
            app.currentDate = DateUtils.getDateFromTimestamp(app.settings.queryInt("SELECT TrackingDate FROM TrackingDetails WHERE TrackingDetailsID = -88"));
        }
        Date currentDate = app.currentDate;
        // With useSelectedDate false, colors are loaded for the present moment rather than for
        // app.currentDate.
        Date selectedDate = !useSelectedDate ? new Date() : currentDate;
        MoodRepository repository = new MoodRepository(app);
        colorDetails = repository.getColorsForDate(selectedDate);
        dayMoodID = repository.getSwatchIdForMonth(app.currentDate);
        String saveWithoutMoodText = " " + app.translate("Save Without Mood") + " ";
        b.a.w.w baseStyle = ThemeStyles.greenBody(app.fontScale);
        int baseButtonPadding = app.unitSize;
        // The font shrinks with the length of the padded label. The two added spaces count, so
        // English "Save Without Mood" gives 19 characters: regular font and spacing padding. Over
        // 20 switches to medium, and over 30 to small.
        if (saveWithoutMoodText.length() > 15) {
            baseButtonPadding = app.spacing;
            baseStyle = ThemeStyles.regularFont(app.fontScale);
        }
        if (saveWithoutMoodText.length() > 20) {
            baseStyle = ThemeStyles.greenMedium(app.fontScale);
        }
        if (saveWithoutMoodText.length() > 30) {
            baseStyle = ThemeStyles.greenSmall(app.fontScale);
        }
        saveMood = app.createButtonAt(saveWithoutMoodText, baseStyle, baseButtonPadding);
        cancelSave = app.createButtonAt(" " + app.translate("Cancel") + " ", baseStyle, baseButtonPadding);
        toDoItems = CalendarForm.loadToDoItems(app.currentDate, app, MoodID);
        (activityList = new ActivityDialog(app, activities, colorDetails, saveMood)).moodScreen = this;
        (promptHelper = new ChartController(app)).moodScreen = this;
        //Get prompts
        prompts = ChartController.loadPrompts();
        loadDailyPrompt(app.currentDate);
        ActivityDialog controller = activityList;
        controller.promptList = prompts;
        controller.activityList = toDoItems;
        //Get activities that already tracked
        Habit activityE = repository.getEntryDetail(app.currentDate, MoodID);
        loadIfPresent(activityE);
        applyDailyFlags();
        loadPastPrompts();
        Collections.sort(prompts, Callback.PRIORITY_ORDER);
        // Animation is off when its setting is 0. Notifications marked -1 also turn it off, so the
        // notification prompt is not shown over moving rows.
        if (app.settings.getInt("AnimatedMoodScreen") == 0) {
            animatedScreen = false;
        }
        if (app.settings.getInt("NotificationsEnabled") == -1) {
            notificationsOff = true;
            animatedScreen = false;
        }
        int moodValue = activityE != null ? (int) activityE.targetHours : 0;
        MoodPanel mood = new MoodPanel(app, moodValue, colorDetails, cancelSave, saveMood);
        moodState = mood;
        mood.parentScreen = this;
        this.activityList.moodPanel = mood;
        promptHelper.moodPanel = mood;
        // A temporary row means the session already holds data, so the mood panel is flagged as
        // saved (leaving later asks for confirmation) and its specific moods are restored.
        if (MoodID == -88 || MoodID == -87) {
            mood.hasSaved = true;
            loadSpecificMoods(activityE);
            moodState.refresh();
        }
    }

    /**
     * Handles back from an entry form. When b.a.w.i.h().d9().U6() is positive, all open navigator
     * panels are closed and nothing else happens. Otherwise saved data brings up the discard
     * question, and without it the app goes home directly.
     */
    private void exitOrNavigate(boolean openMoodAnalysis) {
        if (b.a.w.i.h().d9().U6() > 0) {
            app.navigator.closeAll(false);
            return;
        }
        if (moodState.hasSaved) {
            confirmDiscard(openMoodAnalysis);
            return;
        }
        app.goHome();
    }

    /**
     * Marks activities that already have a multi-day run in range, or that are scheduled or start
     * today, with count 0 so COUNT_ORDER can sort them. Prompts named after a running multi-day
     * activity get multiDay and sortOrder -1.
     */
    private void applyDailyFlags() {
        //Get activity over multiple day
        HabitDateCalculator repository = new HabitDateCalculator();
        ArrayList<Integer> colorIds = CalendarForm.toIntegerList(colorDetails);
        Date currentDate = app.currentDate;
        ArrayList<ActivityRecord> moodDetailDb = repository.getHabitsForRange(currentDate, colorIds, DateUtils.getDayOfMonth(currentDate));
        //Get activities scheduled and start dates
        ArrayList<Habit> activitySchedulesAndStarts = CalendarForm.loadActivityItemsForDate(app.currentDate, app);
        if (activities.isEmpty()) {
            activities.addAll(activityList.loadActivities());
        }
        for (ChartEntry entry : activities) {
            for (ActivityRecord activityDetails : moodDetailDb) {
                //Check if we are reading multiple day activities
                if (entry.name.equals(activityDetails.typeName) && !activityDetails.entries.isEmpty()) {
                    entry.count = 0;
                }
            }
            //Check if current date is its scheduled or start date
            for (Habit scheduled : activitySchedulesAndStarts) {
                try {
                    // A scheduled item without entries throws on get(0), and the exception is
                    // swallowed so that item is skipped. A match also records the item's
                    // selectedIndex, which insertActivities later uses to delete the
                    // ActivitiesToDo row.
                    if (entry.name.equals(scheduled.entries.get(0).name)) {
                        entry.count = 0;
                        entry.sortIndex = scheduled.selectedIndex;
                    }
                } catch (Exception ex) {
                }
            }
        }
        Collections.sort(activities, ChartEntry.COUNT_ORDER);
        for (Callback prompt : prompts) {
            for (ActivityRecord activityDetails : moodDetailDb) {
                if (prompt.text.equals(activityDetails.typeName) && !activityDetails.entries.isEmpty()) {
                    prompt.multiDay = true;
                    prompt.sortOrder = -1;
                }
            }
        }
        Collections.sort(prompts, Callback.PRIORITY_ORDER);
    }

    /**
     * With restoreCrashData true and a crash file present, the snapshot is loaded into the
     * database first, so the returned check can already see restored temporary rows.
     */
    public static boolean hasTrackingEntry(SettingsDatabase db, boolean restoreCrashData) {
        if (restoreCrashData && b.a.l.x.g().e("crashData.txt")) {
            TrackingExporter.loadCrashData(db);
        }
        return db.queryInt("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID IN (-88, -87)") >= 1;
    }

    /**
     * Rebuilds the activity list from all activity types, each colored by the entry's rating.
     * Types that appear in the saved entry are marked selected and take the saved group and value.
     */
    private void loadSavedEntry(Habit entry) {
        ArrayList<ChartEntry> current = this.activities;
        current.removeAll(current);
        Object[][] rows = activityList.queryActivityTypes();
        for (int index = 0; index < rows.length; index++) {
            // Columns are read by position: 0 is the name, 1 the type ID, 2, 3 and 6 integers, 4
            // and 5 nonzero flags, and 7 a decimal string with its trailing zero removed.
            int typeId = Integer.parseInt(rows[index][1].toString());
            ChartEntry activityDetails = new ChartEntry(rows[index][0].toString(), typeId, entry.rating,
                    Integer.parseInt(rows[index][2].toString()),
                    Integer.parseInt(rows[index][3].toString()), NumberUtils.isNonZero(Integer.parseInt(rows[index][4].toString())),
                    new QueryValue(typeId, "null", NumberUtils.isNonZero(Integer.parseInt(rows[index][5].toString())),
                    Integer.parseInt(rows[index][6].toString()), NumberUtils.stripTrailingDecimalZero(rows[index][7].toString()), true));
            this.activities.add(activityDetails);
            for (ChartEntry saved : entry.entries) {
                if (saved.id == typeId) {
                    activityDetails.selected = true;
                    activityDetails.group = saved.group;
                    activityDetails.annotation.value = saved.annotation.value;
                }
            }
        }
        ResultSets.release(rows);
        applyDailyFlags();
        // Collections.sort is stable, so sorting by name first and then by count leaves entries
        // with equal counts in name order.
        Collections.sort(this.activities, ChartEntry.NAME_ORDER);
        Collections.sort(this.activities, ChartEntry.COUNT_ORDER);
        try {
            moodState.moodCount = (int) entry.targetHours;
        } catch (Exception ex) {
        }
        // The prompt list is replaced by the saved entry's prompts. Anything that holds the
        // earlier list keeps that older object.
        prompts = entry.items;
    }

    /**
     * Chooses the tracking row for a save. It looks for a mood-less row on the date's day start,
     * where (seconds / 86400) * 86400 turns 1000000 into 950400. Saving without a mood (-1) keeps
     * that row and clears its children. Saving with a mood deletes the row and its children and
     * inserts a new row.
     */
    private int insertOrReplaceTracking(String date, int colorID, int mood) {
        int tID = app.settings.queryInt("SELECT TrackingDetailsID FROM TrackingDetails WHERE ColorID = -1 AND TrackingDate = ((strftime('%s','"
                + date + "')/86400)*86400) ORDER BY TrackingDetailsID DESC LIMIT 1 ");
        if (colorID == -1) {
            deleteTracking(tID);
        } else {
            if (tID > 0) {
                app.settings.execute("DELETE FROM TrackingDetails WHERE TrackingDetailsID = " + tID);
                deleteTracking(tID);
            }
            tID = -1;
        }
        // A new row gets TrackingTypeID 1, a random 16-byte hex GUID, SpecificMoodID -1 and the
        // current edit time. Its ID is read back as the newest row with the exact same timestamp.
        if (tID <= 0) {
            app.settings.execute("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited) VALUES (1, strftime('%s','"
                    + date + "'), " + colorID + ", lower(hex(randomblob(16))), " + mood + ", -1, strftime('%s','"
                    + DateUtils.formatIsoDate(new Date(), true) + "'))");
            tID = app.settings.queryInt("SELECT TrackingDetailsID FROM TrackingDetails WHERE TrackingDate = strftime('%s','" + date
                    + "') ORDER BY TrackingDetailsID DESC LIMIT 1 ");
        }
        return tID;
    }

    private void loadIfPresent(Habit activityE) {
        if (activityE != null) {
            loadSavedEntry(activityE);
        }
    }

    /**
     * Adds the prompts recorded for the current day to the list, taken from a range whose start
     * and end are the same day-start timestamp.
     */
    private void loadPastPrompts() {
        int dayStart = DateUtils.computeTimestamp(app.currentDate, false);
        ArrayList<Habit> days = new CalendarForm(app).getPromptsInRange(dayStart, dayStart, app.currentDate);
        if (days.isEmpty()) {
            return;
        }
        for (Habit day : days) {
            prompts.addAll(day.items);
        }
    }

    public static boolean promptExists(int promptID, SettingsDatabase settings) {
        return settings.queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE PromptsSingleID = " + promptID) > 0;
    }

    /**
     * Appends to the panel's existing selection rather than replacing it, and logs the ID and name
     * of each mood.
     */
    private void loadSpecificMoods(Habit entry) {
        moodState.subtitleItems.addAll(entry.specificMoods);
        for (HabitRecord specificMood : entry.specificMoods) {
            b.a.l.q.i(specificMood.id + " " + specificMood.name);
        }
    }

    /**
     * True when the row exists with no tracking link. deleteRecords leaves prompt-pack rows in
     * that state, so savePrompt can relink them later.
     */
    private static boolean promptUnlinked(int promptID, SettingsDatabase settings) {
        return !settings.queryRows("SELECT PromptsSingleID FROM PromptsSingle WHERE PromptsSingleID = ? AND TrackingDetailsID IS NULL",
                promptID).isEmpty();
    }

    public static boolean promptExistsForDay(int promptID, SettingsDatabase settings, int trackingId) {
        return settings.queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE PromptsSingleID = " + promptID + " AND TrackingDetailsID = "
                + trackingId) > 0;
    }

    /**
     * The discard button carries openMoodAnalysis through to discardEntry.
     */
    final void confirmDiscard(boolean openMoodAnalysis) {
        b.a.w.f discardY = app.createButton(app.translate("Yes"));
        DialogBuilder navigator = app.navigator;
        navigator.showInHost(navigator.createSecondaryRow(app.translate("Discard Changes?"),
                app.translate("Are you sure you want to discard this entry without saving?"), discardY));
        discardY.O6(MoodEntryListener.create(this, openMoodAnalysis));
    }

    /**
     * Removes the temporary rows before leaving. True goes home, false closes through closeScreen
     * and its normal navigation.
     */
    final void discardEntry(boolean openMoodAnalysis) {
        app.navigator.closeDialog();
        deleteTempEntries(app.settings);
        if (openMoodAnalysis) {
            app.goHome();
        } else {
            closeScreen();
        }
    }

    /**
     * Adds the day's daily prompt when the feature is on and the date is today or earlier. It is
     * placed at the top (-1000) or the bottom (1000) depending on a setting, and is added only
     * when no prompt with the same text (ignoring case) already exists.
     */
    final void loadDailyPrompt(Date date) {
        if (!app.settings.getBoolean("DailyPromptEnabled")) {
            return;
        }
        // Only today or past dates get a daily prompt.
        if (!DateUtils.isSameDay(date, new Date()) && !DateUtils.isPast(date)) {
            return;
        }
        Object[][] dailyPrompt = CalendarForm.queryPrompts(date, DateUtils.getDayStartTimestamp(date), app);
        Callback t = new Callback("", -19809384);
        if (dailyPrompt.length != 0) {
            //Ensure there is no prompt with same question
            t = new Callback(SettingsDatabase.unescapeJava(dailyPrompt[0][0].toString()), -1);
            t.addBlankLines();
            for (Callback dbT : this.prompts) {
                // An existing prompt with the same question (case ignored) ends the method early.
                // The filter, release and markPrompted below are then skipped.
                if (dbT.text.equalsIgnoreCase(t.text)) {
                    return;
                }
            }
            if (app.settings.getBoolean("ShowDailyPromptAtTop")) {
                t.sortOrder = -1000;
            } else {
                t.sortOrder = 1000;
            }
            t.dailyPrompt = true;
            this.prompts.add(t);
        }
        // Compares object identity, so this runs when the date passed in is not the very object
        // held in app.currentDate, as when reloadForPickedDate passes the picked date. It drops
        // daily prompts from another day unless they have a filled line.
        if (app.currentDate != date) {
            //Keep only the prompts that still belong to this day
            ArrayList<Callback> promptsToKeep = new ArrayList<>();
            for (Callback p : this.prompts) {
                if (!p.dailyPrompt || p.text.equalsIgnoreCase(t.text)) {
                    promptsToKeep.add(p);
                } else {
                    if (p.hasFilledLine()) {
                        promptsToKeep.add(p);
                    }
                }
            }
            ArrayList<Callback> current = this.prompts;
            current.removeAll(current);
            this.prompts.addAll(promptsToKeep);
            promptsToKeep.removeAll(promptsToKeep);
            Collections.sort(this.prompts, Callback.PRIORITY_ORDER);
        }
        ResultSets.release(dailyPrompt);
        // Both the release and markPrompted run only when the method reaches its end, after a
        // possible filter.
        CalendarForm.markPrompted(this.prompts, app);
    }

    /**
     * G5(false) is applied to the save button when no activity is selected and there are no
     * journal entries. The cancel and save listeners are then attached and the bottom bar is
     * added.
     */
    private void setupMoodButtons(b.a.w.f cancelButton, b.a.w.q form, b.a.w.i1.i layout, b.a.w.f saveButton) {
        if (!activityList.hasSelectedEntries(activities) && !ChartController.hasJournalEntries(prompts, toDoItems, true)) {
            saveButton.G5(false);
        }
        saveButton.O6(MoodEntryScreenCallback.create(this));
        cancelButton.O6(DialogActionListener.create(this));
        addButtonBar(cancelButton, form, layout, saveButton);
    }

    /**
     * Once the explanation has been seen, saves straight away with the date only.
     */
    final void saveOrShowInfo() {
        if (app.settings.getBoolean("HasSeenSaveWithoutMoodPopUp")) {
            handleBack(false);
        } else {
            showSaveWithoutMoodInfo();
        }
    }

    /**
     * Both buttons use the third color of the day's palette as fill and its darker shade as text.
     * Without a third color the exception is swallowed and light gray is used. The bar sits at the
     * bottom edge.
     */
    private void addButtonBar(b.a.w.f cancelButton, b.a.w.q form, b.a.w.i1.i layout, b.a.w.f saveButton) {
        int barColor = app.themes.lightGrayColor;
        try {
            barColor = colorDetails.get(2).color;
        } catch (Exception ex) {
        }
        int darkerColor = GradientUtils.darker(barColor);
        form.e6(bottomBar = buildSplitRow(wrapButton(cancelButton, barColor, darkerColor), wrapButton(saveButton, barColor, darkerColor)));
        layout.E(bottomBar, "auto auto 0 0");
    }

    /**
     * Moves the greeting row up by its own Z0() value from screenHeight * heightRatio. For a
     * height of 2000, ratio 0.28 and Z0() of 60 that gives "500 auto auto auto". The label and
     * divider are hidden, the step is marked done, and the move runs with the given duration.
     */
    final void animateFirstRow(ComponentPair row, double heightRatio, b.a.w.i1.i layout, b.a.w.y form, int duration) {
        //Hide step 1
        row.second.G5(false);
        String inset = (int) (app.screenHeight * heightRatio - row.first.Z0()) + " auto auto auto";
        layout.E(row.first, inset);
        firstAnimDone = true;
        form.U8().o6(duration);
    }

    /**
     * Wires the bottom bar for the activity form. Both listeners receive the same prompt and
     * activity lists that the form was built from.
     */
    private void setupActivityButtons(b.a.w.f cancelButton, b.a.w.q form, b.a.w.i1.i layout, b.a.w.f saveButton,
            ArrayList<Callback> promptList, ArrayList<ChartEntry> entries) {
        saveButton.O6(PairCallback2.create(this, promptList, entries));
        cancelButton.O6(DetailActionHandler.create(this, cancelButton, promptList, entries));
        addButtonBar(cancelButton, form, layout, saveButton);
    }

    /**
     * The cancel button's label decides its role. When it reads the translated "Skip" (trimmed,
     * case ignored), it closes the screen, or first asks to discard if data was saved. Any other
     * label saves the activity lists behind a progress indicator.
     */
    final void skipOrSaveAndReload(b.a.w.f cancelButton, ArrayList<Callback> promptList, ArrayList<ChartEntry> entries) {
        if (cancelButton.h6().trim().equalsIgnoreCase(app.translate("Skip"))) {
            if (moodState.hasSaved) {
                confirmDiscard(false);
                return;
            }
            closeScreen();
            return;
        }
        new ProgressIndicator(app).showProgress();
        b.a.w.i.c(MoodEntrySaveTask.create(this, promptList, entries));
    }

    /**
     * Saves right away after the explanation popup has been seen once. Otherwise the popup appears
     * first and its Save button carries the same lists.
     */
    final void saveActivityEntries(ArrayList<Callback> promptList, ArrayList<ChartEntry> entries) {
        if (app.settings.getBoolean("HasSeenSaveWithoutMoodPopUp")) {
            new ProgressIndicator(app).showProgress();
            b.a.w.i.c(ListCallRunnable.create(this, promptList, entries));
        } else {
            showSaveWithoutMoodPopup(promptList, entries);
        }
    }

    /**
     * Same move as animateFirstRow for the question row, with its own done flag.
     */
    final void animateSecondRow(ComponentPair row, double heightRatio, b.a.w.i1.i layout, b.a.w.y form, int duration) {
        row.second.G5(false);
        String inset = (int) (app.screenHeight * heightRatio - row.first.Z0()) + " auto auto auto";
        layout.E(row.first, inset);
        secondAnimDone = true;
        form.U8().o6(duration);
    }

    /**
     * Any exception from b() is ignored, so skipAnimations goes on to run the step either way.
     */
    final void cancelTimer(b.a.w.p1.e_2 timer) {
        try {
            timer.b();
        } catch (Exception ex) {
        }
    }

    /**
     * Last step: the mood row goes to screenHeight * sizeRatio and the hidden activities row is
     * shown right below it. For a height of 2000 and a mood row Z0() of 300 that is 880 and 1180.
     * The skip button is removed because nothing is left to skip.
     */
    final void animateThirdRow(ComponentPair moodRow, ComponentPair activitiesRow, b.a.w.i1.i layout, b.a.w.y form, int duration) {
        moodRow.second.G5(false);
        String moodInset = (int) (app.screenHeight * sizeRatio) + " auto auto auto";
        layout.E(moodRow.first, moodInset);
        activitiesRow.first.G5(true);
        String activitiesInset = (int) (app.screenHeight * sizeRatio + moodRow.first.Z0()) + " auto auto auto";
        layout.E(activitiesRow.first, activitiesInset);
        thirdAnimDone = true;
        //Repack page
        form.U8().o6(duration);
        new ProgressIndicator(app).removeNamedComponents("AnimationSkip");
    }

    private void deleteTracking(int trackingId) {
        deleteRecords(trackingId, app.settings);
    }

    /**
     * Clears everything attached to a tracking ID. Responses are deleted through a subquery on
     * PromptsSingle, so they must go before the PromptsSingle rows are deleted or unlinked. Custom
     * prompts (pack -1) are deleted, while pack prompts are only unlinked so they can be answered
     * again.
     */
    public static void deleteRecords(int trackingId, SettingsDatabase settings) {
        //Delete specific mood
        settings.execute("DELETE FROM SpecificMoodsTracked WHERE TrackingDetailsID = " + trackingId);
        //Delete activities
        settings.execute("DELETE FROM ActivitiesTracked WHERE TrackingDetailsID = " + trackingId);
        settings.execute("DELETE FROM PromptsTracked WHERE TrackingDetailsID = " + trackingId);
        //Delete prompt responses
        settings.execute("DELETE FROM PromptsSingleResponses WHERE PromptsSingleID IN (SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = "
                + trackingId + ")");
        //Delete all other custom prompts answered on selected day
        settings.execute("DELETE FROM PromptsSingle WHERE PromptPacksStartedID = -1 AND TrackingDetailsID = " + trackingId);
        settings.execute("UPDATE PromptsSingle SET TrackingDetailsID = NULL WHERE TrackingDetailsID = " + trackingId);
    }

    public static void deleteTempEntries(SettingsDatabase settings) {
        deleteBothTemp(settings, true);
    }

    /**
     * Deletes the row and its children and unlinks any to-do items completed under it. With
     * clearCrashData true, the crash snapshot is cleared as well.
     */
    public static void deleteTrackingById(SettingsDatabase settings, int trackingId, boolean clearCrashData) {
        if (clearCrashData) {
            TrackingExporter.clearCrashData();
        }
        settings.execute("DELETE FROM TrackingDetails WHERE TrackingDetailsID = " + trackingId);
        deleteRecords(trackingId, settings);
        settings.execute("UPDATE ToDoList SET CompletedTrackingID = -1 WHERE CompletedTrackingID = " + trackingId);
    }

    /**
     * -87 is removed before -88, and the crash flag is passed to each call, so the snapshot is
     * cleared twice when it is true.
     */
    public static void deleteBothTemp(SettingsDatabase settings, boolean clearCrashData) {
        deleteTrackingById(settings, -87, clearCrashData);
        deleteTrackingById(settings, -88, clearCrashData);
    }

    /**
     * Builds the small "+ Activities" / "+ Journal" buttons. In dark mode they are filled with the
     * accent color, otherwise with the button color.
     */
    private b.a.w.f buildActivityButton(String text) {
        b.a.w.f btn = app.createButtonNamed(text);
        btn.C1().j1(200);
        btn.K0().y1((byte) 0);
        btn.K0().i1((byte) 0);
        btn.K0().o1(app.unitSize, app.unitSize, app.unitSize, app.unitSize);
        btn.K0().N0(app.themes.buttonTextColor);
        btn.K0().P0(ThemeStyles.regularFont(app.fontScale));
        if (app.darkMode) {
            app.applyButtonColor(app.themes.accentColor, btn);
        } else {
            app.applyButtonColor(app.themes.buttonColor, btn);
        }
        return btn;
    }

    private b.a.w.q wrapToggleButton(b.a.w.f button) {
        b.a.w.q buttonCont = new b.a.w.q(b.a.w.i1.b_2.q());
        buttonCont.e6(button);
        buttonCont.K0().o1(app.spacing, app.spacing, app.unitSize, app.unitSize);
        buttonCont.T7(button);
        return buttonCont;
    }

    /**
     * Both buttons sit in one row of wrappers. The journal button gets X4(true) when journal
     * entries already exist, mirroring how buildBody treats the activity button.
     */
    private b.a.w.q buildToggleRow(b.a.w.f activitiesButton, b.a.w.f journalButton) {
        b.a.w.q toggleRow = new b.a.w.q(new b.a.w.i1.c_2(4, 4));
        toggleRow.e6(wrapToggleButton(activitiesButton));
        toggleRow.e6(wrapToggleButton(journalButton));
        toggleRow.K0().o1(app.spacing, app.spacing, app.bottomMargin * 2, app.bottomMargin * 2);
        if (ChartController.hasJournalEntries(prompts, toDoItems, true)) {
            journalButton.X4(true);
        }
        return toggleRow;
    }

    private b.a.w.q buildActivitySection(b.a.w.f button, b.a.w.q activityCont, int color) {
        b.a.w.q section = buildSection(activityCont, button, app.translate("Activities"), color);
        if (!activityList.hasSelectedEntries(activities)) {
            section.X4(true);
        }
        return section;
    }

    /**
     * Builds the notification opt-in panel. If no push ID exists yet, b.a.w.t.e0().r1() is called
     * first. The switch starts on, the time defaults to 20 * 60 to match the "8:00 P.M." label,
     * and the toggle flips the time row through toggleTimePref.
     */
    private b.a.w.q buildNotificationPrompt() {
        if (NotificationManager.getPushId().equals("")) {
            b.a.w.t.e0().r1();
        }
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k message = app.createSpanLabel(app.translate("Each day Beautiful Mood will ask how you're doing. Please allow notifications so that we can send you a reminder to enter your mood!"),
                ThemeStyles.blackBody(app.fontScale));
        message.i8().i0(4);
        b.a.w.q notifConsentCont = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 notifPermissionLabel = app.createLabel(app.translate("Enable Notifications"), ThemeStyles.regularFont(app.fontScale));
        ToggleSwitch notifSwitch = new ToggleSwitch(app, false);
        notifSwitch.switchOn();
        notifConsentCont.g6("West", notifPermissionLabel);
        notifConsentCont.g6("East", notifSwitch.getView());
        notifConsentCont.T7(notifSwitch.button);
        b.a.w.q timePref = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 sendAt = app.createLabel(app.translate("Send at"), ThemeStyles.regularFont(app.fontScale));
        b.a.w.f selectTime = app.createButtonStyled("  8:00 P.M.  ", ThemeStyles.regularFont(app.fontScale));
        selectTime.K0().N0(app.themes.buttonTextColor);
        app.applyButtonColor(app.themes.blueColor, selectTime);
        NotificationTimeField = createTimeField(20 * 60);
        timePref.g6("West", sendAt);
        timePref.g6("East", selectTime);
        timePref.K0().o1(app.bottomMargin, app.bottomMargin, 0, 0);
        selectTime.O6(MoodEntryButtonAction.create(this, selectTime));
        notifSwitch.button.O6(ButtonListener.create(notifSwitch, timePref));
        b.a.w.q settingsCont = new b.a.w.q(b.a.w.i1.b_2.s());
        settingsCont.e6(notifConsentCont);
        settingsCont.e6(timePref);
        settingsCont.K0().o1(app.bottomMargin, app.bottomMargin, 0, 0);
        b.a.w.f ok = app.createButtonStyled(app.translate("Let's go!"), ThemeStyles.regularFont(app.fontScale));
        b.a.w.q okCont = PanelFactory.createHeaderPanel(ok, app);
        ok.O6(ResetAction.create(this, notifSwitch));
        content.e6(message);
        content.e6(settingsCont);
        content.e6(okCont);
        return app.navigator.wrapPanel(content);
    }

    /**
     * Sets NotificationsEnabled to 0 so later sessions no longer treat notifications as off. With
     * the switch on and still no push ID, it retries. Each second consecutive failure shows a help
     * message and resets the counter: the first tap counts 1, the second reaches 2 and shows it.
     */
    final void confirmNotifications(ToggleSwitch notifSwitch) {
        app.settings.putDouble("NotificationsEnabled", 0.0);
        if (notifSwitch.isOn()) {
            if (NotificationManager.getPushId().equals("")) {
                b.a.w.t.e0().r1();
                //Ask again, and explain after repeated failures
                if (++notificationRetries > 1) {
                    notificationRetries = 0;
                    app.navigator.showMessage(app.translate("We're having trouble enabling notifications. Please check that you've allowed notifications for Beautiful Mood from your phone's Settings app."));
                }
            } else {
                // A push ID exists, so the follow-up is queued through b.a.w.t.e0().n with a task
                // built from this screen.
                b.a.w.t.e0().n(SyncRunnable.create(this));
            }
        } else {
            app.navigator.closeDialog();
        }
    }

    /**
     * Closes the dialog, then passes the field's Q7() value to NotificationManager as the reminder
     * time.
     */
    final void closeAndSetNotificationTime() {
        app.navigator.closeDialog();
        new NotificationManager().setNotificationTime(NotificationTimeField.Q7());
    }

    /**
     * The time row gets X4 opposite to the switch state, then b.a.w.i.h().I7() is called.
     */
    static void toggleTimePref(ToggleSwitch notifSwitch, b.a.w.q timePref) {
        if (notifSwitch.isOn()) {
            timePref.X4(false);
        } else {
            timePref.X4(true);
        }
        b.a.w.i.h().I7();
    }

    /**
     * Opens a five-minute-step picker that starts at the field's current value. The Ok listener
     * captures the picker and the label button.
     */
    final void showNotificationTimePicker(b.a.w.f selectTime) {
        TimePickerBuilder picker = new TimePickerBuilder(app, NotificationTimeField.Q7());
        b.a.w.f ok = app.createButtonNamed(app.translate("Ok"));
        ok.O6(BoundResultCallback.create(this, picker, selectTime));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.translate("Select Time"), picker.buildFiveMinuteTimePicker(), ok), 2);
    }

    /**
     * The picker result is stored in the field and the label is rebuilt from the field's value, so
     * the two cannot drift apart.
     */
    final void applyNotificationTime(TimePickerBuilder picker, b.a.w.f selectTime) {
        NotificationTimeField.e8(picker.getHour());
        selectTime.G6("  " + DateUtils.formatTime(Integer.parseInt(NotificationTimeField.getValue().toString())) + "  ");
        app.navigator.closeDialog();
    }

    private b.a.w.q divider() {
        b.a.w.q divider = new b.a.w.q(new b.a.w.i1.a_2());
        divider.K0().z0(app.themes.dividerColor);
        divider.K0().F0(255);
        return divider;
    }

    /**
     * Today uses the current minute of the day and other days use 1080 (1080 / 60 = 18 hours, 0
     * minutes). A temporary -88 session instead restores the minute from the stored date.
     */
    private b.a.w.q buildDefaultTimeSection() {
        int minutes = DateUtils.getStartOfDay(app.currentDate).getTime() == DateUtils.getStartOfToday().getTime() ? DateUtils.getCurrentMinuteOfDay() : 1080;
        return buildTimeSection(MoodID == -88 ? DateUtils.getMinuteOfDayFor(app.currentDate) : minutes);
    }

    /**
     * Builds the date and time pickers. Both fields are stored on the screen, so formatDateTime
     * and currentDateString read the picked values from then on.
     */
    private b.a.w.q buildTimeSection(int timeMins) {
        this.DateTextField = app.createDateViewAt(app.currentDate, ThemeStyles.greenSmall(app.fontScale), app.spacing);
        // With the short-date option on, the date text is replaced with the "E MMM dd" pattern.
        // reloadForPickedDate repeats this after each date change.
        if (DisplayOptions.useShortDateFormat(app.settings)) {
            b.a.m.f dateFormat = new b.a.m.f("E MMM dd");
            b.a.w.m1.k dateField = this.DateTextField;
            dateField.G6(dateFormat.c(dateField.N7()));
        }
        b.a.w.q pickDate = buildIconRow('\ue916', this.DateTextField);
        pickDate.T7(this.DateTextField);
        b.a.w.f pickTime = app.createButtonAt("", ThemeStyles.greenSmall(app.fontScale), app.spacing);
        // TimeTextField is created here and its value is immediately formatted for the button
        // label, so the label always starts from the field.
        pickTime.G6(DateUtils.formatTime(Integer.parseInt((TimeTextField = createTimeField(timeMins)).getValue().toString())));
        b.a.w.q pickTimeCont = buildIconRow('\ue192', pickTime);
        //Show time selector for the entry
        pickTime.O6(MoodEntryButtonListener.create(this, pickTime));
        this.DateTextField.O6(DdActionListener.create(this));
        b.a.w.q dtCont = new b.a.w.q(b.a.w.i1.b_2.q());
        dtCont.e6(pickDate);
        dtCont.e6(pickTimeCont);
        return dtCont;
    }

    /**
     * After a date pick, the daily prompt is reloaded for the new date, a crash snapshot is
     * written, the short format is applied again, and b.a.w.i.h().I7() is called.
     */
    final void reloadForPickedDate() {
        loadDailyPrompt(DateTextField.N7());
        saveCrashState();
        if (DisplayOptions.useShortDateFormat(app.settings)) {
            b.a.m.f dateFormat = new b.a.m.f("E MMM dd");
            b.a.w.m1.k dateField = DateTextField;
            dateField.G6(dateFormat.c(dateField.N7()));
        }
        b.a.w.i.h().I7();
    }

    /**
     * Opens a picker on the entry time field's Q7() value, shown with a delay of 2. Ok is handled
     * by applyEntryTime.
     */
    final void showEntryTimePicker(b.a.w.f pickTime) {
        TimePickerBuilder picker = new TimePickerBuilder(app, TimeTextField.Q7());
        b.a.w.f ok = app.createButtonNamed(app.translate("Ok"));
        ok.O6(MoodEntryTimePickerListener.create(this, picker, pickTime));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.translate("Select Time"), picker.buildTimePicker(), ok), 2);
    }

    /**
     * Stores the picked time, updates the label from the field and writes a crash snapshot, so a
     * restored session keeps the new time.
     */
    final void applyEntryTime(TimePickerBuilder picker, b.a.w.f pickTime) {
        TimeTextField.e8(picker.getHour());
        pickTime.G6(DateUtils.formatTime(Integer.parseInt(TimeTextField.getValue().toString())));
        saveCrashState();
        app.navigator.closeDialog();
    }

    /**
     * Without date and time fields, today's date is formatted with the present moment and any
     * other date as stored. When both fields exist, app.currentDate is overwritten with the picked
     * date and the string comes from the fields. Every caller therefore also syncs
     * app.currentDate.
     */
    private String currentDateString(boolean withTime) {
        Date currentDate = app.currentDate;
        String s = DateUtils.formatIsoDate(DateUtils.isSameDay(currentDate, new Date()) ? new Date() : currentDate, withTime);
        b.a.w.m1.k dateField = this.DateTextField;
        if (dateField != null && TimeTextField != null) {
            //Update from the date field
            app.currentDate = dateField.N7();
            s = formatDateTime(withTime);
        }
        return s;
    }

    /**
     * Appends the time taken from the field's minutes. For 545 minutes, hrs is 9 and mins 5, each
     * passed through padNumber, followed by ":00" seconds.
     */
    private String formatDateTime(boolean withTime) {
        String s = DateUtils.formatIsoDate(DateTextField.N7(), false);
        if (!withTime) {
            return s;
        }
        int time = TimeTextField.Q7();
        int hrs = time / 60;
        int mins = time % 60;
        String m = " " + DateUtils.padNumber(hrs) + ":" + DateUtils.padNumber(mins) + ":00";
        return s + m;
    }

    /**
     * Builds one card for an activity with its own MoodPanel and a value button. The type's row is
     * read by ID, and data[0] is assumed to exist. AllowsValue 1 adds a value editor and resets
     * the annotation to the type's default, while any other value stores "null".
     */
    private b.a.w.q buildActivityRow(ChartEntry entryDetails) {
        b.a.w.q activityContainer = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k activityName = app.createSpanLabel(entryDetails.name, ThemeStyles.regularFont(app.fontScale));
        b.a.w.q moodRapper = new MoodPanel(app, colorDetails, cancelSave, saveMood, false, entryDetails).getPanel();
        b.a.w.f notesA = app.createButtonStyled("", ThemeStyles.regularFont(app.fontScale));
        notesA.K0().N0(app.themes.subtleTextColor);
        b.a.w.q l2 = new b.a.w.q(new b.a.w.i1.a_2());
        l2.g6(4, activityName);
        l2.g6("East", notesA);
        activityContainer.e6(l2);
        activityContainer.e6(moodRapper);
        //Query activity information
        Object[][] data = app.settings.query("Select AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') FROM ActivityTypes WHERE ActivityTypeID = "
                + entryDetails.id);
        int allowsValue = Integer.parseInt(data[0][0].toString());
        int valueTypeID = Integer.parseInt(data[0][1].toString());
        String valueTypeDefault = data[0][2].toString();
        if (allowsValue == 1) {
            ColorToggle colorsChoice = new ColorToggle();
            colorsChoice.labelWidget = notesA;
            entryDetails.annotation = new QueryValue(entryDetails.id, "null", NumberUtils.isNonZero(allowsValue), valueTypeID,
                    NumberUtils.stripTrailingDecimalZero(valueTypeDefault), true);
            notesA.G6(NumberUtils.stripTrailingDecimalZero(valueTypeDefault));
            NumericSpinner vBtnNew = new NumericSpinner(app, entryDetails.annotation.mode);
            b.a.w.q cont = new b.a.w.q(new b.a.w.i1.a_2());
            cont.g6("West", app.createLabel("Value", ThemeStyles.blackBody(app.fontScale)));
            cont.g6("East", vBtnNew.buildEditorPanel(entryDetails, colorsChoice, false));
            activityContainer.e6(cont);
        } else {
            entryDetails.annotation = new QueryValue("null");
        }
        activityContainer.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        app.applyBackground(activityContainer);
        ResultSets.release(data);
        return activityContainer;
    }

    /**
     * checkTodoID selects the mode. 0 keeps the current to-do list, any other value reloads it for
     * today's tracking row, and a positive ID matching a plain to-do reduces the list to that one
     * item, pre-checked. Prompts are added for to-dos whose prompt is missing from the list.
     */
    public b.a.w.y buildActivitiesForm(ArrayList<ChartEntry> entries, ArrayList<Callback> promptList, int checkTodoID) {
        if (checkTodoID != 0) {
            toDoItems = CalendarForm.loadToDoItems(app.currentDate, app, findTodayTrackingId());
        }
        if (checkTodoID > 0) {
            for (ToDoItem t : toDoItems) {
                if (t.id == checkTodoID && t.promptId == -1) {
                    //Leave only this for now
                    ArrayList<ToDoItem> items = toDoItems;
                    items.removeAll(items);
                    //Check this off
                    t.isCountdownFlag = true;
                    toDoItems.add(t);
                    break;
                }
            }
        }
        this.promptHelper.prompts = promptList;
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        app.applyBackground(form);
        form.Y7(false);
        ObjectRowBuilder.buildObjectRow(form, layout, dayMoodID, colorDetails, app);
        b.a.w.q l1 = new b.a.w.q(b.a.w.i1.b_2.u());
        l1.Y7(true);
        for (ToDoItem t : toDoItems) {
            boolean exists = false;
            for (Callback p_s : promptList) {
                if (p_s.id == t.promptId) {
                    exists = true;
                }
            }
            // Only positive prompt IDs get a placeholder prompt, so plain to-dos (-1) never create
            // one.
            if (!exists && t.promptId > 0) {
                promptList.add(new Callback(t.promptName, t.promptId));
            }
        }
        for (ChartEntry entry : entries) {
            l1.e6(buildActivityRow(entry));
        }
        (this.promptHelper.saveButton = saveMood).X4(true);
        ChartController helper = this.promptHelper;
        helper.cancelButton = cancelSave;
        helper.activityMode = true;
        for (Callback prompt : promptList) {
            if (prompt.userEnabled) {
                l1.e6(buildPromptRow(prompt));
            }
        }
        l1.e6(buildToDoSection(checkTodoID));
        // When opened for a single to-do, the cancel button becomes "+ Mood" and the save button
        // gets X4(false). skipOrSaveAndReload then reads the label to decide what a cancel tap
        // does.
        if (checkTodoID > 0) {
            cancelSave.G6(" + " + app.translate("Mood") + " ");
            saveMood.X4(false);
        }
        // The apology text appears only when there are no to-dos, activities or prompts at all.
        if (toDoItems.size() + entries.size() + promptList.size() == 0) {
            b.a.f.k noActivityMsg = app.createTextArea(app.translate("Whoops, looks like we can't find any habits for you to complete right now. Sorry about that!")
                    + "\n\n "
                    + app.translate("If you have habits scheduled for later today, you'll be reminded to enter them at their scheduled time."),
                    ThemeStyles.regularFont(app.fontScale), app.bottomMargin, 0);
            noActivityMsg.i8().i0(4);
            l1.e6(noActivityMsg);
        }
        form.e6(l1);
        setupActivityButtons(cancelSave, form, layout, saveMood, promptList, entries);
        //Offset
        int barHeight = bottomBar.x1();
        int offset = barHeight < 0 ? 0 : barHeight;
        l1.K0().Z0(0, app.adjustForBar(0));
        l1.K0().Z0(2, offset);
        l1.K0().o1(app.bottomMargin * 10, app.bottomMargin * 10, 0, 0);
        form.fa(new b.a.w.m("Back_MSS") {
            @Override
            public void p(b.a.w.f1.a_2 event) {
                // Any activity with a positive color group marks the session as saved, so leaving
                // asks before discarding it.
                for (ChartEntry entry : entries) {
                    if (entry.group > 0) {
                        MoodEntryScreen.this.moodState.hasSaved = true;
                    }
                }
                MoodEntryScreen.this.exitOrNavigate(true);
            }
        });
        app.finalizeForm(form);
        return form;
    }

    /**
     * Static layout for a past day, without the staged animation. With a screen height of 2000,
     * the question sits at 580, the time picker at 460 and the mood row at 880, with the
     * activities below the mood panel's x1() height.
     */
    public b.a.w.y buildPastDayForm() {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        app.applyBackground(form);
        form.Y7(false);
        ObjectRowBuilder.buildObjectRow(form, layout, dayMoodID, colorDetails, app);
        ComponentPair questionRow = buildQuestionRow(app.translate("How were you doing?"), layout, 0.29);
        questionRow.second.G5(false);
        form.e6(questionRow.first);
        b.a.w.q timeSection = buildDefaultTimeSection();
        layout.E(timeSection, (int) (app.screenHeight * 0.23) + " auto auto auto");
        form.e6(timeSection);
        b.a.w.n moodComponent = moodState.getPanel();
        layout.E(moodComponent, (int) (app.screenHeight * sizeRatio) + " auto auto auto");
        form.e6(moodComponent);
        //Enter activity
        b.a.w.q activitiesSection = buildActivitiesSection(app.themes.dividerColor);
        form.e6(activitiesSection);
        layout.E(activitiesSection, (int) (app.screenHeight * sizeRatio + moodComponent.x1()) + " auto auto auto");
        setupMoodButtons(cancelSave, form, layout, saveMood);
        if (notificationsOff) {
            // With notifications off, the opt-in panel is shown over this form.
            app.navigator.showInDialog(buildNotificationPrompt(), form);
        }
        form.fa(new b.a.w.m("Back_MSS") {
            @Override
            public void p(b.a.w.f1.a_2 event) {
                MoodEntryScreen.this.exitOrNavigate(true);
            }
        });
        return form;
    }

    /**
     * Snapshots the shared session state, subject to the read-only and setting checks in
     * maybeReportCrash.
     */
    public void saveCrashState() {
        maybeReportCrash(moodState, app.settings, activities, prompts, toDoItems);
    }

    /**
     * Embeds a panel in a form scaled to a 1080x1920 proportion. For a width of 720 the expected
     * height is round(720 * 1920 / 1080) = 1280. A height of 1400 passes the 120 surplus to Z0
     * with 0. A height of 1200 instead gives 720 - round(1200 * 1080 / 1920) = 45, passed with 3.
     */
    public b.a.w.q wrapInForm(b.a.w.q panel, int bottomPadding) {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        app.applyBackground(form);
        form.Y7(false);
        ObjectRowBuilder.buildObjectRow(form, layout, dayMoodID, colorDetails, app);
        b.a.w.q scroll = new b.a.w.q(b.a.w.i1.b_2.u());
        scroll.Y7(true);
        scroll.e6(panel);
        form.e6(scroll);
        scroll.K0().Z0(2, bottomPadding);
        //Keep a 1080x1920 proportion
        int expectedHeight = (int) Math.round(app.screenWidth * 1920.0 / 1080.0);
        int screenHeight = app.screenHeight;
        if (screenHeight >= expectedHeight) {
            form.K0().Z0(0, app.screenHeight - expectedHeight);
        } else {
            int sidePadding = app.screenWidth - (int) Math.round(screenHeight * 1080.0 / 1920.0);
            if (sidePadding > 0) {
                form.K0().Z0(3, sidePadding);
            }
        }
        return form;
    }

    /**
     * Returns the duration each staged step uses: 600 when animated, 1 otherwise.
     */
    public int animationDelay() {
        return !animatedScreen ? 1 : 600;
    }

    public void showToday() {
        app.currentDate = new Date();
        showMoodScreen(app.currentDate);
    }

    /**
     * Builds the animated entry form for date d. The greeting (or current time), question, mood
     * and activity rows all start below their final places, and startAnimations moves them into
     * position. The mood row starts one panel height below its final spot and the activities row
     * two heights below, hidden.
     */
    public void showMoodScreen(Date d) {
        app.currentDate = d;
        //Main layout and container
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        form.Y7(false);
        app.applyBackground(form);
        form.fa(new b.a.w.m("Back_DailyMood") {
            @Override
            public void p(b.a.w.f1.a_2 event) {
                if (b.a.w.i.h().d9().U6() == 0) {
                    new BujoMonthScreen(MoodEntryScreen.this.app).show();
                } else {
                    MoodEntryScreen.this.app.navigator.closeAll(false);
                }
            }
        });
        ObjectRowBuilder.buildObjectRow(form, layout, dayMoodID, colorDetails, app);
        String userName = app.settings.getSetting("Name");
        ComponentPair greetingRow = buildQuestionRow(app.localizeWithInt("Hi", 149) + " " + userName.trim() + ",", layout, 0.28);
        if (app.settings.getBoolean("ShowTimeOnMoodScreenInsteadOfYourName")) {
            //Show the current time instead of the greeting
            int minutes = DateUtils.computeTimestamp(new Date(), true) % 86400 / 60;
            b.a.w.q timeCont = new b.a.w.q(new b.a.w.i1.a_2(1));
            b.a.w.q timeSection = buildTimeSection(minutes);
            timeCont.g6(4, timeSection);
            b.a.w.q thinLine = new b.a.w.q(new b.a.w.i1.i());
            b.a.w.q thinLineDivider = divider();
            layout.E(thinLine, (int) (app.screenHeight * 0.28) + " auto auto auto");
            thinLine.e6(timeCont);
            thinLine.e6(thinLineDivider);
            greetingRow = new ComponentPair(thinLine, timeCont, thinLineDivider);
        }
        ComponentPair questionRow = buildQuestionRow(app.translate("How are you doing today?"), layout, 0.33);
        int screenHeight = app.screenHeight;
        b.a.w.q moodCont = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.n moodIndex = moodState.getPanel();
        b.a.w.q moodDivider = divider();
        layout.E(moodCont, (int) (sizeRatio * screenHeight + moodIndex.x1()) + " auto auto auto");
        moodCont.e6(moodIndex);
        moodCont.e6(moodDivider);
        ComponentPair moodRow = new ComponentPair(moodCont, moodIndex, moodDivider);
        //Enter activity
        b.a.w.q activitiesCont = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.q activitiesSection = buildActivitiesSection(app.themes.dividerColor);
        b.a.w.q activitiesDivider = divider();
        layout.E(activitiesCont, (int) (screenHeight * sizeRatio + moodIndex.x1() * 2) + " auto auto auto");
        activitiesCont.e6(activitiesSection);
        activitiesCont.e6(activitiesDivider);
        activitiesCont.G5(false);
        activitiesDivider.G5(false);
        ComponentPair activitiesRow = new ComponentPair(activitiesCont, activitiesSection, activitiesDivider);
        form.e6(activitiesRow.first);
        setupMoodButtons(cancelSave, form, layout, this.saveMood);
        form.e6(greetingRow.first);
        form.e6(questionRow.first);
        form.e6(moodRow.first);
        app.showForm(form, false, true, false, "MoodSelectionForm");
        form.fa(new b.a.w.m("Back_MSS") {
            @Override
            public void p(b.a.w.f1.a_2 event) {
                MoodEntryScreen.this.exitOrNavigate(true);
            }
        });
        // The timers are started before the skip button is shown, so the button always has timers
        // to cancel.
        startAnimations(greetingRow, questionRow, 0.28, 0.33, layout, form, cancelSave, moodRow, sizeRatio, activitiesRow);
        if (notificationsOff) {
            app.navigator.showInDialog(buildNotificationPrompt(), form);
        } else {
            app.navigator.showInDialog(buildSkipButton(greetingRow, questionRow, 0.28, 0.33, layout, form, activitiesSection, moodRow,
                    sizeRatio, activitiesRow), form);
        }
        app.finalizeForm(form);
    }

    /**
     * When animated, the rows appear at delays of 600, 1400 and 2200, 800 apart. When not, all
     * three fire at 1. Each timer is kept in a field so skipAnimations can cancel it.
     */
    public void startAnimations(ComponentPair greetingRow, ComponentPair questionRow, double greetingRatio, double questionRatio,
            b.a.w.i1.i layout, b.a.w.y form, b.a.w.n cancelButton, ComponentPair moodRow, double moodRatio,
            ComponentPair activitiesRow) {
        int duration = animationDelay();
        int animTimeL1;
        int animTimeL2;
        int animTimeL3;
        if (!animatedScreen) {
            animTimeL1 = 1;
            animTimeL2 = 1;
            animTimeL3 = 1;
        } else {
            animTimeL1 = 600;
            animTimeL2 = 1400;
            animTimeL3 = 2200;
        }
        (firstAnim = new b.a.w.p1.e_2(DelayedRender.create(this, greetingRow, greetingRatio, layout, form, duration))).c(animTimeL1, false, form);
        (secondAnim = new b.a.w.p1.e_2(DelayedTask.create(this, questionRow, questionRatio, layout, form, duration))).c(animTimeL2, false, form);
        (thirdAnim = new b.a.w.p1.e_2(DrawTask.create(this, moodRow, activitiesRow, layout, form, duration))).c(animTimeL3, false, form);
    }

    /**
     * Builds the edit dialog for a stored entry. readOnly is set first so no crash snapshots are
     * written during the edit. The saved moods, activities and prompts are loaded before the body
     * is built, because buildBody reads them. The time comes from entry.remoteId % 86400 / 60.
     */
    public b.a.w.q buildEditDialog(Habit entry, CalendarForm calendar) {
        this.moodState.readOnly = true;
        loadSpecificMoods(entry);
        loadSavedEntry(entry);
        Collections.sort(prompts, Callback.PRIORITY_ORDER);
        promptHelper.prompts = prompts;
        loadDailyPrompt(app.currentDate);
        toDoItems = CalendarForm.loadToDoItems(app.currentDate, app, entry.trackingDetailsId);
        b.a.w.q timeSection = buildTimeSection(entry.remoteId % 86400 / 60);
        // The panel is built before the stored mood is applied, and refresh then shows the
        // selection on the already built panel.
        b.a.w.q moodSection = this.moodState.buildPanel(8);
        MoodPanel mood = this.moodState;
        mood.selectedIndex = entry.rating;
        mood.moodCount = (int) entry.targetHours;
        mood.refresh();
        b.a.w.q body = buildBody(false, app.themes.accentColor);
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.e6(timeSection);
        content.e6(moodSection);
        content.e6(body);
        content.Y7(true);
        b.a.w.f save = app.createButton(app.translate("Save"));
        save.O6(HabitClickListener.create(this, entry, calendar));
        return app.navigator.createCancelPanel(app.translate("Edit Mood"), content, save);
    }

    /**
     * Shows progress and hands the update to b.a.w.i.c with the entry and calendar captured.
     */
    final void saveEditedEntry(Habit entry, CalendarForm calendar) {
        new ProgressIndicator(app).showProgress();
        b.a.w.i.c(MoodEntryUpdateTask.create(this, entry, calendar));
    }

    public b.a.w.y buildCurrentActivitiesForm() {
        return buildActivitiesFormAt(DateUtils.getCurrentMinuteOfDay());
    }

    /**
     * Opens the activity form for the day event at the given minute. -1 reloads the to-do list
     * without checking any item.
     */
    public b.a.w.y buildActivitiesFormAt(int time) {
        Habit entry = new CalendarForm(app).getDayEvent(time);
        return buildActivitiesForm(entry.entries, entry.items, -1);
    }

    /**
     * 0 keeps the current to-do list as it is.
     */
    public b.a.w.y buildActivitiesFormFor(ArrayList<ChartEntry> entries, ArrayList<Callback> promptList) {
        return buildActivitiesForm(entries, promptList, 0);
    }

    /**
     * Single prompts are the ones with ID -1. savePrompt stores them through PromptsSingle instead
     * of PromptsTracked.
     */
    public static boolean isSinglePrompt(int promptId) {
        return promptId == -1;
    }
}
