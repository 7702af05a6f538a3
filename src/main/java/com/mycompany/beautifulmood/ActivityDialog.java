/*
 * Builds the screens for picking, adding, editing and deleting activity types and their groups,
 * and keeps the activity tables in app.settings in step with two in-memory lists. allEntries is
 * the caller's list and entries is the working list. Most SQL goes through
 * app.settings.queryArray, queryInt or execute. The public build methods store the optional
 * ProgressTracker and MoodListPanel; after a change, the handlers go back to the tracker first,
 * then the query panel, and only if both are null to showEntries. The static methods at the end
 * hold the handler bodies and read and write the same instance fields as the screen builders, so
 * showEntries or onPickerAddClicked must have filled those fields before the group and edit
 * handlers run.
 */
package com.mycompany.beautifulmood;

import b.a.w.f;
import b.a.w.g0;
import b.a.w.i;
import b.a.w.n;
import b.a.w.q;
import b.a.w.t;
import b.a.w.x;
import b.a.w.y0;
import b.a.w.i1.a_2;
import b.a.w.i1.b_2;
import b.a.w.i1.c_2;
import b.a.w.k1.g;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityDialog {

    AppController app;
    /**
     * The caller's master list. refreshEntries empties it and refills it with copies of entries,
     * while addEntry and deleteActivityConfirmed change it together with entries.
     */
    ArrayList<ChartEntry> allEntries;
    /**
     * The working list shown in the dialogs. It is set by showEntries, or created empty by
     * onPickerAddClicked, and the later handlers read it from this field instead of taking it as
     * an argument.
     */
    ArrayList<ChartEntry> entries;
    /**
     * Stays 0 until showEntries sets it. loadActivities and addEntry pass it as the group argument
     * of new ChartEntry objects, and buildSeries reads it as a colour index.
     */
    int columns;
    f confirmButton;
    q headerPanel;
    q footerPanel;
    ArrayList<Callback> promptList;
    ArrayList<ToDoItem> activityList;
    Callback callback;
    /**
     * buildPanel sets tracker and queries, and they pick where a finished add, enable or reorder
     * returns to. tracker is checked first and queries second; if both are null, the activity
     * selection is shown again.
     */
    ProgressTracker tracker;
    MoodListPanel queries;
    SaveState saveState;
    /**
     * Mood colours indexed by group minus one, so group 1 reads index 0. ensureColors fills the
     * list lazily.
     */
    ArrayList<ColorEntry> colors;
    /**
     * buildGroupSelector replaces this on every call. onGroupSelected and onAddGroupConfirmed
     * therefore update the selector that was built most recently.
     */
    f groupButton;
    /**
     * Only the four-argument constructor sets this. refreshEntries uses it when at least one entry
     * is selected.
     */
    f okButton;
    /**
     * onEditActivityClicked sets this to the listed entry. applyGroupOrder reads it to choose
     * between reopening the edit dialog and the new-activity dialog, and saveEditedActivity copies
     * the edited values into it.
     */
    ChartEntry editingEntry;
    MoodEntryScreen moodScreen;
    MoodPanel moodPanel;

    /**
     * This constructor leaves allEntries, entries and colors null. onPickerAddClicked and
     * ensureColors create them when they are first needed.
     */
    public ActivityDialog(AppController app) {
        this.app = app;
    }

    public ActivityDialog(AppController app, ArrayList<ChartEntry> allEntries, ArrayList<ColorEntry> colors, f okButton) {
        this.app = app;
        this.allEntries = allEntries;
        this.colors = colors;
        this.okButton = okButton;
    }

    /**
     * Turns every activity-type row into a ChartEntry, releases the rows, and returns the list
     * ordered for grouping. Every new entry gets the current columns field as its group argument,
     * which is 0 on a fresh dialog.
     */
    public ArrayList<ChartEntry> loadActivities() {
        ArrayList<ChartEntry> activities = new ArrayList();
        Object[][] data = queryActivityTypes();
        for (int i = 0; i < data.length; i++) {
            int id = Integer.parseInt(data[i][1].toString());
            // Row columns are read by position in the order of the SELECT: name, id, group id,
            // order, enabled flag, allows-value flag, value type and value default.
            // Integer.parseInt throws NumberFormatException if a numeric column holds other text.
            ChartEntry entry = new ChartEntry(data[i][0].toString(), id, columns, Integer.parseInt(data[i][2].toString()), Integer.parseInt(data[i][3].toString()), NumberUtils.isNonZero(Integer.parseInt(data[i][4].toString())), new QueryValue(id, "null", NumberUtils.isNonZero(Integer.parseInt(data[i][5].toString())), Integer.parseInt(data[i][6].toString()), NumberUtils.stripTrailingDecimalZero(data[i][7].toString()), true));
            activities.add(entry);
        }
        // The rows are released only after every ChartEntry has been built from them.
        ResultSets.releaseRows(data);
        // Collections.sort is stable, so the second sort by COUNT_ORDER is the main key and
        // entries that tie under it keep their NAME_ORDER order. groupByOrder depends on equal
        // counts being next to each other.
        Collections.sort(activities, ChartEntry.NAME_ORDER);
        Collections.sort(activities, ChartEntry.COUNT_ORDER);

        return activities;
    }

    public Object[][] queryActivityTypes() {
        // The LEFT JOINs keep activity types that have no translation, and COALESCE then falls
        // back to the stored English name. The INNER JOIN drops any type whose group id has no
        // ActivityGroups row. ValueType becomes 0 and ValueDefault becomes the text 'null' when
        // they are NULL.
        StringBuilder query = new StringBuilder(new String("SELECT DISTINCT COALESCE(T.Phrase, ActivityType), ActivityTypeID, AT.ActivityGroupID, OrderNum, IsEnabled, AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') FROM ActivityTypes AT INNER JOIN ActivityGroups AG ON AG.ActivityGroupID = AT.ActivityGroupID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations T ON T.PhraseID = ET.EnglishTranslationID AND T.LanguageID = "
                + app.languageId));
        return app.settings.queryArray(query.toString());
    }

    public q buildFormPanel(CalendarForm form) {
        // Form-only entry point. tracker and queries become null, so later additions return
        // through showEntries.
        return buildSelectionPanel(form, null, null);
    }

    public q buildSelectionPanel(CalendarForm form, ViewState state, ProgressTracker tracker) {
        return buildPanel(form, state, tracker, null);
    }

    /**
     * Shared body of buildFormPanel, buildSelectionPanel, buildQueryPanel and buildTrackerPanel.
     * Each call overwrites tracker and queries, so building a form panel after a tracker panel
     * clears the tracker route.
     */
    public q buildPanel(CalendarForm form, ViewState state, ProgressTracker tracker, MoodListPanel query) {
        this.tracker = tracker;
        this.queries = query;
        ArrayList<ChartEntry> activities = loadActivities();
        q panel = new q(new a_2());
        Divider divider = new Divider(this.app.screenWidth);
        // The cast truncates, so a screenHeight of 1001 gives (int) 800.8 = 800.
        panel.g6("West", divider.fixedVerticalSpacer((int) (app.screenHeight * .8)));
        panel.g6("North", divider.scaledSpacer(1.0));
        // The fixed 3 reaches buildSeries as its columns argument, so unselected buttons take
        // colors.get(2).
        panel.g6(4, buildGroupedPanel(activities, 3, form, state, tracker, query));
        // Passing an empty string keeps the same note row layout as showEntries, but with no text
        // in it.
        panel.g6("South", buildNoteRow(""));
        return panel;
    }

    public q buildQueryPanel(MoodListPanel queries) {
        return buildPanel(null, null, null, queries);
    }

    public q buildTrackerPanel(ProgressTracker tracker) {
        return buildSelectionPanel(null, null, tracker);
    }

    public q buildPickerDefault(ProgressTracker tracker) {
        return buildPicker(tracker, null, app.localizeText("Select Activity"));
    }

    /**
     * The title is shown next to one button, whose handler comes from
     * CallbackWrapperDialog.create(this).
     */
    public q buildPicker(ProgressTracker tracker, MoodListPanel query, String title) {
        f addButton = app.createButton();
        addButton.O6(CallbackWrapperDialog.create(this));
        x.r0(addButton, '\ue145', app.scaleByIpad(4));
        return PanelFactory.createWestPanel(title, addButton, app);
    }

    /**
     * Matches names without regard to case through SQL UPPER, and the name is placed inside a
     * quoted literal, so callers pass the escaped name. Callers treat a result above zero as a
     * match.
     */
    final int findActivityId(String name) {
        return app.settings.queryInt(new String("SELECT ActivityTypeID FROM ActivityTypes WHERE UPPER(ActivityType) = UPPER('" + name + "')"));
    }

    private q buildDefaultGroupedPanel(ArrayList<ChartEntry> activities, int columns) {
        return buildGroupedPanel(activities, columns, null, null, null, null);
    }

    /**
     * Builds one group section for each run returned by groupByOrder. For each visible entry it
     * adds a label with a handler for each non-null context, and several handlers are added when
     * several contexts are given.
     */
    private q buildGroupedPanel(ArrayList<ChartEntry> activities, int columns, CalendarForm form, ViewState state, ProgressTracker tracker, MoodListPanel query) {
        q container = new q(b_2.u());
        container.Y7(true);
        ToggleSection toggle = new ToggleSection(app);
        // groupByOrder only merges neighbouring entries, so the list must already be sorted by
        // count, as loadActivities and sortEntries do.
        ArrayList<ArrayList<ChartEntry>> groups = groupByOrder(activities);
        for (ArrayList<ChartEntry> group : groups) {
            int order = 1;
            try {
                // group.get(0) throws on an empty run, for example the single empty run that
                // groupByOrder returns for an empty list. The exception is swallowed and order
                // keeps 1.
                order = group.get(0).count;
            } catch (Exception e) {
            }
            int groupId = 1;
            try {
                // Same fallback for the group id: an empty run is labelled as group 1.
                groupId = group.get(0).level;
            } catch (Exception e) {
            }
            ActivityGroup activityGroup = new ActivityGroup(groupId);
            // Every run with an order of zero or less gets the combined Habits / To Do List title
            // instead of its group title. Runs with order -1 and order 0 therefore both get that
            // title.
            if (order <= 0) {
                activityGroup = new ActivityGroup(app.localizeText("Habits") + "/" + app.localizeText("To Do List"));
            }
            q buttonPanel = new q(new c_2(4));
            g layout = buttonPanel.K0();
            layout.o1(app.unitSize, app.unitSize, 0, 0);
            for (ChartEntry entry : group) {
                // Disabled entries get no row, so a run made only of disabled entries leaves
                // buttonPanel empty.
                if (entry.visible) {

                    q rowPanel = new q(b_2.p());

                    ColorToggle series = buildSeries(entry, columns, rowPanel);
                    // These checks are independent rather than else-if, so a caller that passes
                    // both state and tracker gets both handlers on the same label.
                    if (form != null) {
                        series.labelWidget.O6(TripleEventForwarder.create(this, form, entry));
                    }
                    if (tracker != null) {
                        series.labelWidget.O6(ChoiceClickHandler.create(this, tracker, entry));
                    }
                    if (state != null) {
                        series.labelWidget.O6(ChallengeCallback.create(this, state, entry));
                    }
                    if (query != null) {
                        series.labelWidget.O6(ChartEntryListEventForwarder.create(this, entry, query));
                    }
                    rowPanel.e6(series.buildLabel(ThemeStyles.greenBody(app.fontScale), app.spacing));
                    buttonPanel.e6(rowPanel);
                }
            }
            q groupContainer = toggle.buildPanel(activityGroup, buttonPanel);

            // The section built by toggle.buildPanel is added only when buttonPanel.U6() is
            // non-zero, so an empty run does not add a section.
            if (buttonPanel.U6() != 0) {
                container.e6(groupContainer);
            }
        }
        return container;
    }

    /**
     * Shows one label per selected entry in allEntries, coloured by its mood group, followed by a
     * spacer.
     */
    public q buildSelectedEntries() {
        q container = new q(new c_2());
        // colors may still be null when this runs from refreshEntries, so it is loaded before it
        // is indexed.
        ensureColors();
        for (ChartEntry entry : allEntries) {
            if (entry.selected) {
                int color = this.app.themes.lightGrayColor;
                try {
                    // Mood groups start at 1. Group 3 reads colors.get(2), while group 0 or a
                    // group past the end throws and keeps lightGrayColor.
                    color = colors.get(entry.group - 1).color;
                } catch (Exception ex) {
                }
                n label = entry.buildView(ThemeStyles.greenLabel(this.app.fontScale), app, color);
                g layout = label.K0();
                layout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
                container.e6(label);
            }
        }
        Divider line = new Divider(this.app.screenWidth);
        container.e6(line.scaledSpacer(1.0));
        return container;
    }

    /**
     * Header for the activity selection. Its add button passes refresh false, and its edit button
     * opens the full list through RowListenerAdapter.
     */
    private q buildActivitiesTab(final ArrayList<ChartEntry> entries, final int columns, final f confirmButton, final q headerPanel, final q footerPanel) {
        q container = new q(new a_2(2));
        f addButton = buildAddButton(entries, columns, confirmButton, headerPanel, footerPanel, false);
        f editButton = app.createButton();
        g0 lblTitle = app.createLabelStyled(app.localizeText("Activities"), ThemeStyles.greenTitle(this.app.fontScale));
        container.g6("West", addButton);
        container.g6(4, lblTitle);
        container.g6("East", editButton);
        x.r0(editButton, '\ue3c9', app.scaleByIpad(4));
        editButton.O6(RowListenerAdapter.create(this, entries, columns, confirmButton, headerPanel, footerPanel));
        return container;
    }

    /**
     * The refresh flag is passed on to ChartGridCallback. The selection header passes false and
     * the full-list header passes true, and addEntry and applyGroupOrder later use it to pick
     * their close counts.
     */
    private f buildAddButton(final ArrayList<ChartEntry> entries, final int columns, final f confirmButton, final q headerPanel, final q footerPanel, final boolean refresh) {
        f addButton = app.createButton();
        x.r0(addButton, '\ue145', app.scaleByIpad(5));
        addButton.O6(ChartGridCallback.create(this, entries, columns, confirmButton, headerPanel, footerPanel, refresh));
        return addButton;
    }

    /**
     * The size argument is the offset computed in showValueDetail, and half of it becomes the
     * spacer height. An offset of 50 gives a spacer of 25.
     */
    private q buildValueSection(final ChartEntry entry, final ColorToggle series, q header, int size) {
        q container = new q(b_2.s());
        container.e6(buildValueSpans(entry, header));
        if (entry.annotation.isSet) {
            container.e6(new Divider(app.screenWidth).fixedVerticalSpacer(size / 2));
            // The spinner appears only for activities with value tracking on. It starts at
            // getValueAmount, which is 1.0 when there is no stored value.
            container.e6(new NumericSpinner(app, getValueAmount(entry)).buildEditor(entry, series));
        }
        return container;
    }

    /**
     * The parameters are named headerPanel and columns, but onGroupDeleteClicked passes the group
     * row and the group id in those places, and they go to PromptAnswerAction unchanged.
     */
    final f createDeleteButton(final q headerPanel, final int columns, final ChartEntry entry, final boolean refresh) {
        f btnDelete = app.createButtonRaw(app.localizeText("Delete"));
        btnDelete.O6(PromptAnswerAction.create(this, columns, headerPanel, entry, refresh));
        return btnDelete;
    }

    /**
     * Builds one mood button per colour, and each one's handler gets the entry, the header and
     * that colour.
     */
    private q buildValueSpans(final ChartEntry entry, final q header) {
        q spanContainer = new q(new b.a.w.i1.g(5));
        int size = app.scaleByIpad(6);
        SpanBuilder builder = new SpanBuilder(app);
        ArrayList<Character> moodIcons = app.moodIcons();
        ensureColors();
        // Icons and colours are matched by index. If moodIcons has fewer items than colors, the
        // extra colours throw IndexOutOfBoundsException, and that is caught so only those spans
        // are skipped.
        for (int i = 0; i < colors.size(); i++) {
            try {
                ColorEntry icon = colors.get(i);
                f spanButton = app.createButton();
                spanButton.O6(ChartEntryColorListener.create(this, entry, header, icon));
                spanContainer.e6(builder.buildSpanDefault(moodIcons.get(i), size, icon.color, "", new q(), icon.value, spanButton, entry.group, 50.0, false));
            } catch (Exception e) {
            }
        }
        q wrapped = PanelFactory.wrapWithDefaultRadius(app, spanContainer);
        return wrapped;
    }

    /**
     * Same layout as buildActivitiesTab but without the edit button, and its add button passes
     * refresh true.
     */
    private q buildGroupsTab(final ArrayList<ChartEntry> entries, final int columns, final f confirmButton, final q headerPanel, final q footerPanel) {
        q container = new q(new a_2(2));
        f addButton = buildAddButton(entries, columns, confirmButton, headerPanel, footerPanel, true);
        g0 lblTitle = app.createLabelStyled(app.localizeText("Activities"), ThemeStyles.greenTitle(this.app.fontScale));
        container.g6("West", addButton);
        container.g6(4, lblTitle);
        return container;
    }

    /**
     * Returns true when at least one entry is both selected and visible. An empty list returns
     * false, and the loop always scans the whole list.
     */
    public boolean hasSelectedEntries(ArrayList<ChartEntry> entries) {
        boolean hasSelected = false;
        for (ChartEntry entry : entries) {
            if (entry.selected && entry.visible) {
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    /**
     * Builds the caption row used at the bottom of buildPanel and showEntries, with the same inset
     * on all four sides.
     */
    private q buildNoteRow(final String note) {
        b.a.f.k noteLabel = app.createTextStyled(note, ThemeStyles.greenCaption(this.app.fontScale));
        noteLabel.i8().i0(4);
        q notePanel = new q(new a_2());
        notePanel.g6(4, noteLabel);
        g layout = notePanel.K0();
        int inset = app.unitSize;
        layout.o1(inset, inset, inset, inset);
        return notePanel;
    }

    /**
     * Opens the main activity selection for the given list. Many later handlers rebuild this
     * screen by calling it again with the fields stored here.
     */
    public void showEntries(final f confirmButton, final ArrayList<ChartEntry> entries, final int columns, final q headerPanel, final q footerPanel) {
        // These five arguments are stored because deleteActivityConfirmed, onGroupDeleteConfirmed
        // and promptActivityGroup read them from the fields instead of receiving them.
        this.confirmButton = confirmButton;
        this.entries = entries;
        this.columns = columns;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        String note = app.localizeText("Long press an activity button to set an individual mood for that activity");
        final f btnOk = app.createButtonNamed(app.localizeText("Ok"));
        btnOk.O6(ReportBinding.create(this, confirmButton, headerPanel, footerPanel));
        q content = new q(new a_2());
        Divider divider = new Divider(app.screenWidth);
        content.g6("West", divider.fixedVerticalSpacer((int) (app.screenHeight * .8)));
        content.g6("North", divider.scaledSpacer(1.0));

        // buildDefaultGroupedPanel attaches none of the form, tracker, state or query handlers, so
        // labels here only carry the handlers from buildSeries.
        content.g6(4, buildDefaultGroupedPanel(entries, columns));
        content.g6("South", buildNoteRow(note));
        q tabs = buildActivitiesTab(entries, columns, confirmButton, headerPanel, footerPanel);
        q containerLayout = app.navigator.createCancelableRow(tabs, content, btnOk);
        app.navigator.showWithDelay(containerLayout, 2);
        // The tip shows only while getBoolean returns false for this key. The key is written as
        // 1.0 before the tip is shown.
        if (!app.settings.getBoolean("HasSeenActivityLongPressPopUp")) {
            app.settings.putDouble("HasSeenActivityLongPressPopUp", 1.0);
            app.navigator.showGotItMessage(app.localizeText("Here's a tip! You can add new activities with the + button on the top left, or edit them with the button on the top right.") + " " + note + ".");
        }
    }

    /**
     * Copies the working list back into allEntries and updates the caller's widgets. It needs
     * entries to have been set, normally by showEntries.
     */
    final void refreshEntries(f confirmButton, q headerPanel, q footerPanel) {
        // removeAll called with the list itself removes every element, so allEntries is emptied
        // before the copies are added.
        allEntries.removeAll(allEntries);
        for (ChartEntry entry : entries) {
            // Each entry is copied as a new ChartEntry with a new QueryValue, so later edits in
            // the dialog do not reach the objects now in allEntries.
            allEntries.add(new ChartEntry(entry.name, entry.id, entry.group, entry.selected, entry.level, entry.count, entry.visible, new QueryValue(entry.id, entry.annotation, false), entry.sortIndex));
        }
        // When a visible entry is selected, confirmButton gets X4(true), headerPanel gets
        // X4(false) and footerPanel is refilled with buildSelectedEntries. Otherwise only the two
        // X4 flags are reversed and footerPanel is left as it is.
        if (this.hasSelectedEntries(entries)) {
            confirmButton.X4(true);
            headerPanel.X4(false);
            footerPanel.y7();
            footerPanel.g6(4, buildSelectedEntries());
            okButton.G5(true);
        } else {
            confirmButton.X4(false);
            headerPanel.X4(true);
        }
        app.navigator.closeCurrent();

    }

    /**
     * Builds the edit screen for an entry. onEditActivityClicked passes a copy here, so changes
     * made on this screen stay in that copy until saveEditedActivity writes them back.
     */
    final void editActivity(final ChartEntry entry, final int columns, final f confirmButton, final q headerPanel, final q footerPanel) {
        Divider divider = new Divider(this.app.screenWidth);
        y0 context = app.createCellHeader(app.localizeText("Enter activity name here..."), entry.name, 0, 1, -1, app.bottomMargin);
        q enableRow = new q(new a_2());
        g0 groupLabel = app.createLabelStyled(app.localizeText("Enabled"), ThemeStyles.greenLabel(this.app.fontScale));

        // The same button gets ChartEntryCallback below, and onEnabledToggled then changes
        // entry.visible and the button's j1 level together.
        f btnEnbl = buildVisibilityButton(entry);
        enableRow.g6("West", groupLabel);
        enableRow.g6("East", btnEnbl);
        enableRow.T7(btnEnbl);
        g groupLayout = enableRow.K0();
        groupLayout.o1(app.spacing, app.spacing, 0, 0);
        btnEnbl.O6(ChartEntryCallback.create(entry, btnEnbl));
        q panel = new q(b_2.s());
        panel.e6(context);
        panel.e6(enableRow);
        // The group selector here always gets refresh true, whatever list this editor was opened
        // from.
        panel.e6(buildGroupSelector(entry, true, context));
        panel.e6(buildValueTrackingRow(entry));
        panel.e6(divider.scaledSpacer(1.0));
        g layout = panel.K0();
        layout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
        context.b6(IntPairBinding.create(entry, context));
        f btnOk = app.createButtonRaw(app.localizeText("Save"));
        // Save goes through PromptSaveAction with the name field and the copy.
        btnOk.O6(PromptSaveAction.create(this, context, entry, columns, confirmButton, headerPanel, footerPanel));
        f superTitle = app.createButton();
        // superTitle holds the icon button, coloured with maroonColor, whose handler is
        // BackAction.create(this).
        superTitle.O6(BackAction.create(this));
        superTitle.K0().N0(app.themes.maroonColor);
        x.r0(superTitle, '\ue872', app.scaleByIpad(4));
        q hdrCancel = PanelFactory.createIconPanel(app.localizeText("Edit Activity"), superTitle, app, false);

        q containerLayout = app.navigator.createSwitchableRow(hdrCancel, panel, btnOk);
        app.navigator.showInHost(containerLayout);
    }

    /**
     * Adds the value to the localized label unless it is empty or the text null in any case. "5"
     * gives "Set Amount: 5", while "NULL" gives just "Set Amount".
     */
    final String amountLabel(String value) {
        String amountText = app.localizeText("Set Amount");
        if (!value.equalsIgnoreCase("null") && !value.equals("")) {
            amountText = amountText + ": " + value;
        }
        return amountText;
    }

    /**
     * Opens the new-activity dialog with the list and widgets stored by showEntries. With the
     * one-argument constructor these are the defaults: columns 0 and null widgets.
     */
    final void promptActivityGroup(ChartEntry entry) {
        showNewActivityDialog(entries, columns, confirmButton, headerPanel, footerPanel, false, entry);
    }

    /**
     * Shares the group selector and value tracking rows with editActivity. The Add handler
     * receives every argument, including refresh and the list, so that onAddConfirmed can return
     * to the right screen.
     */
    final void showNewActivityDialog(ArrayList<ChartEntry> entries, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh, ChartEntry entry) {
        Divider divider = new Divider(this.app.screenWidth);
        // The field starts with entry.name, which is empty for a new ChartEntry and holds the name
        // when promptActivityGroup passes an existing entry.
        y0 context = app.createMonthHeader(app.localizeText("Enter new activity here") + "...", app.bottomMargin);
        context.o7(entry.name);
        q panel = new q(b_2.s());
        panel.e6(context);
        panel.e6(buildGroupSelector(entry, refresh, context));
        panel.e6(buildValueTrackingRow(entry));
        panel.e6(divider.scaledSpacer(1.0));
        g layout = panel.K0();
        layout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
        context.b6(ValueChangeListener.create(entry, context));
        f btnAdd = app.createButtonRaw(app.localizeText("Add"));
        btnAdd.O6(ThemeEditorListener.create(this, context, entry, columns, confirmButton, headerPanel, footerPanel, refresh, entries));
        q containerLayout = app.navigator.createRetryRow(app.localizeText("New Activity"), panel, btnAdd);

        app.navigator.showInHost(containerLayout);
        context.q7();
    }

    /**
     * Shows the name of entry.level's group as a button, and remembers that button in the
     * groupButton field for onGroupSelected and onAddGroupConfirmed.
     */
    private q buildGroupSelector(ChartEntry entry, boolean refresh, y0 context) {
        g0 groupLabel = app.createLabelStyled(app.localizeText("Group"), ThemeStyles.greenLabel(this.app.fontScale));
        // The stored group name is passed through unescapeJava before it is shown.
        this.groupButton = app.createButtonStyled(SettingsDatabase.unescapeJava(app.settings.queryString(new String("SELECT GroupName FROM ActivityGroups WHERE ActivityGroupID = " + entry.level))), ThemeStyles.greenBody(this.app.fontScale));
        // Only the built-in group name Default is translated. User-made group names are shown as
        // stored.
        if (groupButton.h6().equalsIgnoreCase("Default")) {
            groupButton.G6(app.localizeText(groupButton.h6()));
        }
        this.groupButton.K0().i0(3);
        q groupRow = new q(new a_2());
        groupRow.g6("West", groupLabel);
        groupRow.g6(4, groupButton);
        g groupLayout = groupRow.K0();
        groupLayout.o1(app.spacing, app.spacing, 0, 0);
        groupButton.O6(ContextActionListener2.create(this, context, entry, refresh));
        return groupRow;
    }

    /**
     * Shows a dialog that lets the user rename or delete activity groups,
     * or open the reorder view.
     */
    final void showEditGroupsDialog(ChartEntry entry, boolean refresh) {
        // The group rows come from queryGroups, so they appear in stored OrderNum order.
        q groupList = new q(b_2.s());
        groupList.Y7(true);
        ArrayList<ThemeSetting> groups = new ArrayList<>();
        Object[][] groupData = queryGroups();
        for (int i = 0; i < groupData.length; i++) {
            int groupId = Integer.parseInt(groupData[i][0].toString());
            String groupName = SettingsDatabase.unescapeJava(groupData[i][1].toString());
            // A translated Default label is shown but only written back to the database if its row
            // is edited, because onGroupsOkClicked updates only groups marked as modified.
            if (groupName.equalsIgnoreCase("Default")) {
                groupName = app.localizeText(groupName);
            }
            int order = Integer.parseInt(groupData[i][2].toString());
            ThemeSetting style = new ThemeSetting(groupId, groupName, order);
            groups.add(style);
            q groupRow = buildGroupRow(style, entry, refresh);
            // Each row is tagged with its group id as text, and applyGroupOrder parses this back
            // with Integer.parseInt when it reads the row order.
            groupRow.e5(Integer.toString(style.styleId));
            groupList.e6(groupRow);
        }
        f btnOk = app.createButtonRaw(app.localizeText("OK"));
        // The same groups list is passed to the name handlers in each row and to the OK handler,
        // so renamed labels collected by onGroupNameChanged reach onGroupsOkClicked.
        btnOk.O6(TrackingCallback.create(this, groups, groupList, entry, refresh));
        f btnReorder = app.createButtonRaw(app.localizeText("Reorder Groups"));
        btnReorder.O6(ChartEntryScreenListener.create(this, groups, entry, refresh));
        q containerLayout = app.navigator.createIconRow(app.localizeText("Edit Groups"), groupList, btnOk, btnReorder, true);
        app.navigator.showInHost(containerLayout);
    }

    /**
     * Returns rows in the column order id, name, order, sorted by OrderNum ascending. The three
     * callers read them by position.
     */
    private Object[][] queryGroups() {
        return app.settings.queryArray(new String("SELECT " + "ActivityGroupID" + ", " + "GroupName" + ", " + "OrderNum" + " FROM ActivityGroups ORDER BY " + "OrderNum" + " ASC"));
    }

    private q buildGroupRow(ThemeSetting style, ChartEntry entry, boolean refresh) {
        q groupRow = new q(new a_2());
        // The field starts with the group's current label. PageChangeListener carries it to
        // onGroupNameChanged, which updates the ThemeSetting as the text changes.
        y0 nameField = app.createCellHeaderStyled(style.label, style.label, 0, 1, 100, app.spacing, 0, ThemeStyles.greenBody(this.app.fontScale));
        nameField.b6(PageChangeListener.create(style, nameField));
        q actionPanel = new q(b_2.r());
        f deleteButton = app.createButton();
        deleteButton.K0().N0(app.themes.maroonColor);
        x.r0(deleteButton, '\ue872', app.scaleByIpad(4));
        actionPanel.e6(deleteButton);
        actionPanel.T7(deleteButton);
        g actionLayout = actionPanel.K0();
        actionLayout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
        // Clicking delete goes to onGroupDeleteClicked, which checks for the default group and for
        // member activities before anything is removed.
        deleteButton.O6(ThemeSettingsScreenCallback.create(this, style, groupRow, entry, refresh));
        groupRow.g6(4, nameField);
        groupRow.g6("East", actionPanel);
        return groupRow;
    }

    /**
     * Builds the value tracking toggle together with the value default options,
     * which stay hidden while tracking is disabled.
     */
    private q buildValueTrackingRow(ChartEntry entry) {
        q container = new q(b_2.s());
        g0 groupLabel = app.createLabelStyled(app.localizeText("Enable Value Tracking"), ThemeStyles.greenLabel(this.app.fontScale));
        q groupRow = new q(new a_2());
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        // The switch starts from the entry's stored flag, so edit screens show the saved choice.
        toggle.setSelected(entry.annotation.isSet);
        groupRow.g6("West", groupLabel);
        groupRow.g6("East", toggle.getView());
        groupRow.T7(toggle.button);
        String description = app.localizeText("If you enable value tracking, you can set a value when tracking an activity by long pressing it, just as you would to change the mood of that activity. For example, if one if your activities is running you could track how many miles you ran.");
        b.a.f.k noteLabel = app.createTextStyled(description, ThemeStyles.greenCaption(this.app.fontScale));
        noteLabel.i8().i0(4);
        q valueTypePanel = buildValueTypeRow(entry);
        // The value-type panel takes the inverse of the same flag, and onValueTrackingToggled
        // later applies the same expression, so the two stay in step.
        valueTypePanel.X4(!entry.annotation.isSet);
        container.e6(groupRow);
        container.e6(valueTypePanel);
        container.e6(noteLabel);
        // The handler gets the panel itself so that a click can update it without rebuilding this
        // screen.
        toggle.button.O6(NoteActionHandler.create(entry, toggle, valueTypePanel));

        return container;
    }

    /**
     * Shows a bottom sheet with an input field for entering a new group name.
     * On confirmation, inserts the group into the database and selects it.
     */
    final void buildGroupTitle(ChartEntry entry) {
        Divider divider = new Divider(this.app.screenWidth);
        y0 context = app.createMonthHeader(app.localizeText("Enter new group here..."), app.bottomMargin);
        q panel = new q(b_2.s());
        panel.e6(context);
        panel.e6(divider.scaledSpacer(1.0));
        g layout = panel.K0();
        layout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
        f btnAdd = app.createButtonRaw(app.localizeText("Add"));

        // ActivityDialogActionForwarder gets the field and the entry, and onAddGroupConfirmed then
        // sets entry.level to the new group.
        btnAdd.O6(ActivityDialogActionForwarder.create(this, context, entry));
        q containerLayout = app.navigator.createRetryRow(app.localizeText("New Group"), panel, btnAdd);
        app.navigator.showInHost(containerLayout);
        context.q7();
    }

    /**
     * Lists every group as a button. Choosing one sets the entry's level and count through
     * SearchAction, and the header above the list also offers adding and editing groups.
     */
    final void searchGroups(ChartEntry entry, boolean refresh) {
        q panel = new q(b_2.s());

        q searchbox = new q(b_2.s());
        searchbox.Y7(true);
        Object[][] data = queryGroups();
        for (int i = 0; i < data.length; i++) {
            int groupId = Integer.parseInt(data[i][0].toString());
            String groupName = SettingsDatabase.unescapeJava(data[i][1].toString());
            if (groupName.equalsIgnoreCase("Default")) {
                groupName = app.localizeText(groupName);
            }
            int order = Integer.parseInt(data[i][2].toString());
            f button = app.createButtonStyled(groupName, ThemeStyles.greenBody(this.app.fontScale));
            // Each button stores the group's id and current order, so onGroupSelected can set
            // entry.level and entry.count without a further query.
            button.O6(SearchAction.create(this, groupName, entry, groupId, order));
            q container = new q(b_2.p());
            container.e6(button);
            container.T7(button);
            g layout = container.K0();
            layout.o1(app.spacing, app.spacing, app.spacing, app.spacing);
            searchbox.e6(container);
        }
        // Unlike showEditGroupsDialog, this method releases its rows after building the buttons.
        ResultSets.releaseRows(data);
        g layout = searchbox.K0();
        int bottomMargin = app.bottomMargin;
        // The second inset is twelve times bottomMargin, so a bottomMargin of 10 gives insets of
        // 10, 120, 0 and 0.
        layout.o1(bottomMargin, bottomMargin * 12, 0, 0);

        panel.e6(buildGroupPicker(entry, refresh));
        panel.e6(searchbox);

        q containerLayout = app.navigator.wrapSouth(panel, true, true, true);
        app.navigator.showInHost(containerLayout);
    }

    /**
     * The add button leads to onNewGroupClicked and the edit button leads to onEditGroupsClicked,
     * through the two create calls below.
     */
    private q buildGroupPicker(ChartEntry entry, boolean refresh) {
        q container = new q(new a_2(2));
        f addButton = app.createButton();
        f editButton = app.createButton();
        g0 lblSearch = app.createLabelStyled(app.localizeText("Select Group"), ThemeStyles.greenTitle(this.app.fontScale));
        container.g6("West", addButton);
        container.g6(4, lblSearch);
        container.g6("East", editButton);
        x.r0(editButton, '\ue3c9', app.scaleByIpad(4));
        x.r0(addButton, '\ue145', app.scaleByIpad(4));
        editButton.O6(ChartEntryListener.create(this, entry, refresh));
        addButton.O6(DialogActionBinding.create(this, entry));
        return container;
    }

    /**
     * Builds the three value-default options and an info button. The None option starts selected
     * from annotation.isFixed, Previous Value from isCustom, and Set Amount from isLatest.
     */
    private q buildValueTypeRow(ChartEntry entry) {
        q container = new q(new c_2(4));
        int primaryColor = this.app.themes.blueColor;
        // The label colour is derived from the blue fill, so all three options share the same pair
        // of colours.
        int secondaryColor = GradientUtils.textColorFor(primaryColor);
        ColorToggle valueNoneSeries = new ColorToggle(app, this.app.themes.lightBackground, primaryColor, this.app.themes.darkGrayColor, secondaryColor, this.app.localizeText("None"), 1, entry.annotation.isFixed);

        ColorToggle valuePrevSeries = new ColorToggle(app, this.app.themes.lightBackground, primaryColor, this.app.themes.darkGrayColor, secondaryColor, this.app.localizeText("Previous Value"), 1, entry.annotation.isCustom);

        // The Set Amount label includes the current default through amountLabel, for example "Set
        // Amount: 2".
        ColorToggle valueFixedSeries = new ColorToggle(app, this.app.themes.lightBackground, primaryColor, this.app.themes.darkGrayColor, secondaryColor, amountLabel(entry.annotation.displayText), 1, entry.annotation.isLatest);

        n valueNoneLabel = valueNoneSeries.buildLabelWithPadding(ThemeStyles.greenSmall(this.app.fontScale), app.unitSize, 0);
        container.e6(valueNoneLabel);
        n valuePrevLabel = valuePrevSeries.buildLabelWithPadding(ThemeStyles.greenSmall(this.app.fontScale), app.unitSize, 0);
        container.e6(valuePrevLabel);
        n valueFixedLabel = valueFixedSeries.buildLabelWithPadding(ThemeStyles.greenSmall(this.app.fontScale), app.unitSize, 0);
        container.e6(valueFixedLabel);
        g containerLayout = container.K0();
        containerLayout.o1(app.spacing, app.spacing, 0, 0);

        f infoButton = app.createButton();
        x.r0(infoButton, '\ue88e', app.scaleByIpad(4));
        container.e6(infoButton);
        // The info button opens the explanation text in onValueDefaultInfoClicked.
        infoButton.O6(BackupListener.create(this));

        // Switching between the three value default options
        valueNoneSeries.labelWidget.O6(ActionBinder.bind(entry, valueNoneSeries, valuePrevSeries, valueFixedSeries));
        valuePrevSeries.labelWidget.O6(ColorSwatchCallback.create(entry, valuePrevSeries, valueNoneSeries, valueFixedSeries));
        valueFixedSeries.labelWidget.O6(CompositeCallback.create(this, valuePrevSeries, valueNoneSeries, valueFixedSeries, entry));
        q panel = new q(b_2.s());
        panel.e6(app.createLabelStyled(app.localizeText("Value Default"), ThemeStyles.greenLabel(this.app.fontScale)));
        panel.e6(container);
        g borderLayout = panel.K0();
        borderLayout.o1(app.unitSize, app.bottomMargin, 0, 0);
        return panel;
    }

    /**
     * Loads the mood colours for app.currentDate when the list is null or empty. An empty result
     * leaves it empty, so the next call queries again.
     */
    final void ensureColors() {
        ArrayList<ColorEntry> colors = this.colors;
        if (colors == null || colors.isEmpty()) {
            MoodRepository colorService = new MoodRepository(app);
            this.colors = colorService.getColorsForDate(app.currentDate);
        }
    }

    /**
     * Builds an entry's toggle label. The colour index comes from columns unless the entry is
     * selected, in which case its mood group is used.
     */
    private ColorToggle buildSeries(ChartEntry entry, int columns, q buttonPanel) {
        // A columns value of 0, as on a fresh dialog, is treated as 3, which reads colors.get(2).
        if (columns == 0) {
            columns = 3;
        }
        int bg = this.app.themes.darkGrayColor;
        int labelColor = this.app.themes.white;
        try {
            // buildSeries does not call ensureColors, so a null colors list throws here and the
            // catch keeps darkGrayColor and white.
            bg = colors.get(columns - 1).color;
            if (entry.selected) {
                // With entry.group 0, bg already holds the columns colour when get(-1) throws, but
                // labelColor stays white because textColorFor is not reached.
                bg = colors.get(entry.group - 1).color;
            }
            labelColor = GradientUtils.textColorFor(bg);
        } catch (Exception e) {
        }
        ColorToggle series = new ColorToggle(this.app, this.app.themes.lightBackground, bg, this.app.themes.darkGrayColor, labelColor, entry.getDisplayName(), entry.id, entry.selected);
        // A tap goes to ChartEntryActionForwarder with the entry alone. The H call adds a second
        // handler that also gets this dialog and the row panel.
        series.labelWidget.O6(ChartEntryActionForwarder.create(entry));
        series.labelWidget.H(ChartEntryContainerListener.create(this, entry, buttonPanel));
        return series;
    }

    /**
     * Opens the mood and value panel next to the entry's button, using the button's position
     * values.
     */
    final void showValueDetail(ChartEntry entry, ColorToggle series, q header) {
        double offsetDouble = series.view.x1();
        // The offset is 1.25 times x1, truncated. An x1 of 40.0 gives 50, so lowerY is J0() minus
        // 50, and buildValueSection uses 25 for its spacer.
        int offset = (int) (offsetDouble * 1.25);
        int upperY = series.view.I0();
        int lowerY = series.view.J0() - offset;
        q panel = buildValueSection(entry, series, header, offset);

        this.app.navigator.showCentered(upperY, lowerY, panel);
    }

    /**
     * Hidden entries get j1(100). onEnabledToggled switches the same button between 100 and 255.
     */
    private f buildVisibilityButton(ChartEntry entry) {

        f btnEnbl = app.createButton();
        x.r0(btnEnbl, '\ue86c', app.scaleByIpad(3));
        if (!entry.visible) {
            btnEnbl.K0().j1(100);
        }
        return btnEnbl;
    }

    final void scheduleActivitySave(y0 nameField, ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel) {
        // The save does not run here. The arguments are wrapped by ChallengeRunnable.create and
        // passed to t.e0().n.
        t.e0().n(ChallengeRunnable.create(this, entry, nameField, columns, confirmButton, headerPanel, footerPanel));
    }

    /**
     * Sorts before closing and reopening, so showEntries rebuilds the groups in order.
     */
    final void sortAndShowEntries(ArrayList<ChartEntry> list, int columns, f confirmButton, q headerPanel, q footerPanel) {
        sortEntries(list);
        app.navigator.closeMultiple(2);
        showEntries(confirmButton, list, columns, headerPanel, footerPanel);
    }

    final void showValueDefaultDialog(ColorToggle amountOption, ChartEntry entry, ColorToggle previousOption, ColorToggle noneOption) {
        Divider divider = new Divider(this.app.screenWidth);
        // The stored text null is shown as an empty field rather than as the word null.
        String value = !entry.annotation.displayText.equalsIgnoreCase("null") ? entry.annotation.displayText : "";
        y0 valueField = app.createCellHeader(app.localizeText("Enter activity value default here..."), value, 5, 1, -1, app.bottomMargin);
        q panel = new q(b_2.s());
        panel.e6(valueField);
        panel.e6(divider.scaledSpacer(1.0));
        f btnOk = app.createButtonRaw(app.localizeText("OK"));
        btnOk.O6(QuadCallback.create(this, entry, amountOption, previousOption, noneOption, valueField));
        app.navigator.showInHost(app.navigator.createRetryRow(app.localizeText("Select Default Value"), panel, btnOk));
        app.calendarView.r7();
        valueField.j();
    }

    /**
     * The button gets the same reorderList object that onReorderGroupsClicked fills afterwards, so
     * the order of the two calls does not matter.
     */
    final f createReorderOkButton(q reorderList, ArrayList<ThemeSetting> groups, ChartEntry entry, boolean refresh) {
        f btnOk = app.createButtonRaw(app.localizeText("Ok"));
        btnOk.O6(ChartListCallback.create(this, reorderList, groups, entry, refresh));
        return btnOk;
    }

    /**
     * Sets the entry's mood and rebuilds its button in the header. The button is built before
     * selected is set, but buildSeries already gets entry.group as its columns argument, so the
     * mood colour is used either way. A mood value of 4 reads colors.get(3).
     */
    final ColorToggle selectMood(ChartEntry entry, q header, ColorEntry mood) {
        entry.group = mood.value;
        header.y7();
        // header.y7() runs before this, and the rebuilt label is the only content added back.
        ColorToggle series = buildSeries(entry, entry.group, header);
        header.e6(series.buildLabel(ThemeStyles.greenBody(app.fontScale), app.spacing));
        // A stored value is applied to the new toggle before it is selected, so showValueDetail
        // starts from that value.
        applyInitialValue(entry, series);
        entry.selected = true;
        series.select();
        return series;
    }

    /**
     * Adds one row per group in the order of the groups list, each tagged with its id for
     * applyGroupOrder. Y7(true) is applied only above 12 groups, for example 13.
     */
    final q fillReorderList(ArrayList<ThemeSetting> groups, q reorderList) {
        reorderList.Q4(true);
        if (groups.size() > 12) {
            reorderList.Y7(true);
        }
        for (ThemeSetting group : groups) {
            g0 nameLabel = app.createLabelStyled(group.label, ThemeStyles.greenBody(app.fontScale));
            q row = new q(b_2.p());
            g layout = row.K0();
            int padding = app.smallSpacing;
            layout.o1(padding, padding, 0, 0);
            row.e6(nameLabel);
            row.T7(nameLabel);
            row.P4(true);
            row.e5(Integer.toString(group.styleId));
            reorderList.e6(row);
        }
        return reorderList;
    }

    /**
     * Applies the same two-pass stable sort as loadActivities to allEntries and to the given list:
     * name first, then count as the main key.
     */
    final void sortEntries(ArrayList<ChartEntry> list) {
        Collections.sort(allEntries, ChartEntry.NAME_ORDER);
        Collections.sort(allEntries, ChartEntry.COUNT_ORDER);
        Collections.sort(list, ChartEntry.NAME_ORDER);
        Collections.sort(list, ChartEntry.COUNT_ORDER);
    }

    /**
     * Moves every entry in the deleted group to group 1 and gives it group 1's order, so it falls
     * into the default run after the next sort.
     */
    final void moveToDefaultGroup(ArrayList<ChartEntry> list, int groupId, int defaultOrder) {
        for (ChartEntry entry : list) {
            if (entry.level == groupId) {
                entry.level = 1;
                entry.count = defaultOrder;
            }
        }
    }

    /**
     * Copies each group's new orderNum into the count of its entries. The lookup runs only when
     * the group id changes from the previous entry, so for levels 1,1,3 with orders 1→2 and 3→1
     * the counts become 2, 2 and 1.
     */
    private void updateGroupOrder(ArrayList<ChartEntry> list, ArrayList<ThemeSetting> groups) {
        int lastGroupId = -1;
        int order = -1;
        for (ChartEntry entry : list) {
            int groupId = entry.level;
            if (groupId != lastGroupId) {
                for (ThemeSetting group : groups) {
                    // If no group matches, order keeps its previous value, or -1 before any match,
                    // and that value is still written to the entry's count.
                    if (group.styleId == groupId) {
                        order = group.orderNum;
                    }
                }
                lastGroupId = groupId;
            }
            entry.count = order;
        }
    }

    /**
     * Does nothing unless e.b.a.a_2.c() returns true. Otherwise it sends the new name together
     * with the RemoteID rows of every habit linked to the activity.
     */
    final void syncHabitName(int activityId, String name) {
        if (!e.b.a.a_2.c()) {
            return;
        }
        // saveEditedActivity passes the escaped name, so the name that reaches updateHabitNames
        // has its single quotes escaped by TextUtils.escapeSingleQuotes.
        Object[][] rows = app.settings.queryArray(new String("Select RemoteID FROM Habits WHERE ActivityTypeID = " + activityId));
        NotificationManager.updateHabitNames(rows, name);
        ResultSets.releaseRows(rows);
    }

    /**
     * Adds a newly created or re-enabled activity as selected in both lists and rebuilds the
     * selection. It needs entries and allEntries to be non-null.
     */
    final void addEntry(ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh) {
        // The order is read again from the entry's group, so the new entry sorts into that group's
        // run.
        entry.count = app.settings.queryInt(new String("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = " + entry.level));
        // Each list gets its own copy with its own QueryValue, so the two lists never share the
        // new object. Both copies take columns as their group and start selected.
        entries.add(new ChartEntry(entry.name, entry.id, columns, true, entry.level, entry.count, entry.visible, new QueryValue(entry.id, entry.annotation, true), entry.sortIndex));
        allEntries.add(new ChartEntry(entry.name, entry.id, columns, true, entry.level, entry.count, entry.visible, new QueryValue(entry.id, entry.annotation, true), entry.sortIndex));
        sortEntries(entries);
        // Adding from the full list (refresh true) passes 3 to closeMultiple, and adding from the
        // selection screen passes 2.
        int closeCount = refresh ? 3 : 2;
        app.navigator.closeMultiple(closeCount);
        showEntries(confirmButton, entries, columns, headerPanel, footerPanel);
    }

    /**
     * Saves the visual order of the rows as 1-based OrderNum values, updates the in-memory counts
     * and reopens the screens it was called from.
     */
    final void applyGroupOrder(q groupList, ArrayList<ThemeSetting> groups, ChartEntry entry, boolean refresh, boolean renamed) {
        int index = 0;
        while (index < groupList.U6()) {
            // Integer.parseInt throws NumberFormatException if a row's p1() is not a whole number.
            int groupId = Integer.parseInt(groupList.S6(index).p1());
            // The index is increased before use, so the first row gets order 1. Rows with ids 4, 1
            // and 7 get orders 1, 2 and 3, with one UPDATE each.
            index++;
            for (ThemeSetting group : groups) {
                if (group.styleId == groupId) {
                    group.orderNum = index;
                }
            }
            app.settings.execute("UPDATE ActivityGroups SET OrderNum = " + index + " WHERE ActivityGroupID = " + groupId);
        }
        // Both lists must be regrouped because allEntries holds separate copies of the entries.
        updateGroupOrder(allEntries, groups);
        updateGroupOrder(entries, groups);
        sortEntries(entries);
        // The base count is 5, or 6 when refresh is true, and a rename call lowers it by one.
        // refresh false with a rename gives 4, and refresh true with a rename gives 5.
        int closeCount = 5;
        if (refresh) {
            closeCount = 6;
        }
        int dialogsToClose = renamed ? closeCount - 1 : closeCount;
        app.navigator.closeMultiple(dialogsToClose);
        // Same return order as after an add: the tracker first, then the query panel, then the
        // selection screen.
        ProgressTracker tracker = this.tracker;
        if (tracker != null) {
            tracker.onActivitiesChanged(this);
        } else {
            MoodListPanel queries = this.queries;
            if (queries != null) {
                queries.showActivitySelector(this);
            } else {
                showEntries(confirmButton, entries, columns, headerPanel, footerPanel);
            }
        }
        if (refresh) {
            showActivityList(entries, columns, confirmButton, headerPanel, footerPanel);
        }
        // editingEntry being null means the group change came from the new-activity dialog, so
        // that dialog is reopened instead of the editor.
        if (editingEntry == null) {
            showNewActivityDialog(entries, columns, confirmButton, headerPanel, footerPanel, refresh, entry);
        } else {
            editActivity(entry, columns, confirmButton, headerPanel, footerPanel);
        }
        searchGroups(entry, refresh);
        // A rename call does not reopen Edit Groups, which matches the one lower close count
        // above.
        if (!renamed) {
            showEditGroupsDialog(entry, refresh);
        }
    }

    /**
     * Refuses to delete while habits use the activity. Otherwise it asks for confirmation, and if
     * the activity has tracked records the message includes their count.
     */
    final void confirmDeleteActivity(ChartEntry entry) {
        if (this.app.settings.queryInt(new String("SELECT COUNT(*) FROM Habits WHERE ActivityTypeID = " + entry.id)) > 0) {
            app.navigator.showMessage(app.localizeText("Cannot delete an activity that has habits. If you want to delete this activity, you must delete the habits from the Settings screen first."));
            return;
        }
        int trackedCount = this.app.settings.queryInt(new String("SELECT COUNT(*) FROM ActivitiesTracked WHERE ActivityTypeID = " + entry.id));
        String question = this.app.localizeText("Are you sure that you want to delete this activity?");
        // With 12 tracked records the message adds the warning, ": 12" and the advice to disable
        // the activity instead. With 0 only the question is shown.
        String message = trackedCount > 0
                ? question + "\n\n"
                + this.app.localizeText("If you delete it, it will be removed from all of the moods it was tracked on. Count of times recorded")
                + ": " + trackedCount + "\n\n"
                + this.app.localizeText("If you don't want these records removed, disable this activity instead.") : question;
        f btnDelete = this.app.createButtonNamed("Delete");
        btnDelete.O6(ChartEntryEventForwarder.create(this, entry));
        app.navigator.showInHost(app.navigator.createSecondaryRow(this.app.localizeText("Delete") + " - " + entry.name, message, btnDelete));
    }

    final void deleteGroup(q groupRow, int groupId) {
        groupRow.X4(true);
        app.settings.execute(new String("DELETE FROM ActivityGroups WHERE ActivityGroupID = " + groupId));
        i.h().I7();
    }

    // Splits the sorted entries into consecutive runs that share the same group order.
    private ArrayList<ArrayList<ChartEntry>> groupByOrder(ArrayList<ChartEntry> list) {
        ArrayList<ArrayList<ChartEntry>> groups = new ArrayList<>();
        ArrayList<ChartEntry> current = new ArrayList<>();
        // An empty list throws on get(0) and the loop never runs, so the result is a single empty
        // run rather than an empty list.
        int order = 1;
        try {
            order = list.get(0).count;
        } catch (Exception e) {
        }
        for (ChartEntry entry : list) {
            // Only neighbouring entries are merged, so counts 1,1,2,2,1 give three runs: [1,1],
            // [2,2] and [1].
            if (entry.count != order) {
                groups.add(current);
                current = new ArrayList<>();
                order = entry.count;
            }
            current.add(entry);
        }
        groups.add(current);
        return groups;
    }

    private double getValueAmount(ChartEntry entry) {
        // annotation.value must be text that Double.parseDouble accepts, such as "2.5".
        return entry.annotation.hasValue() ? Double.parseDouble(entry.annotation.value) : 1.0;
    }

    private void applyInitialValue(ChartEntry entry, ColorToggle series) {
        // Without a stored value the toggle is left as built, and the spinner in buildValueSection
        // still starts at 1.0.
        if (entry.annotation.hasValue()) {
            series.setValue(entry, getValueAmount(entry));
        }
    }

    /**
     * Builds one row of the full activity list. Hidden entries get j1(100) on both the name and
     * the enable button.
     */
    private q buildActivityRow(ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh) {
        n nameLabel = app.createLabelStyled(entry.name, ThemeStyles.greenLabel(app.fontScale));
        nameLabel.K0().i0(1);
        f btnEnabled = buildVisibilityButton(entry);
        if (!entry.visible) {
            nameLabel.K0().j1(100);
        }
        // EntryClickListener gets the row's entry and the caller's widgets, but not the refresh
        // flag.
        btnEnabled.O6(EntryClickListener.create(this, entry, columns, confirmButton, headerPanel, footerPanel));
        q row = new q(new a_2());
        row.g6(4, nameLabel);
        row.g6("East", btnEnabled);
        g layout = row.K0();
        int spacing = app.spacing;
        layout.o1(spacing, spacing, spacing, spacing);
        row.T7(btnEnabled);
        return row;
    }

    /**
     * Lists every activity, including disabled ones because there is no visible check, in the same
     * order-based runs as buildGroupedPanel. OK reopens the sorted selection.
     */
    final void showActivityList(ArrayList<ChartEntry> list, int columns, f confirmButton, q headerPanel, q footerPanel) {
        q layoutPanel = new q(new a_2());
        q listPanel = new q(b_2.s());
        listPanel.Y7(true);
        Divider divider = new Divider(app.screenWidth);
        layoutPanel.g6(4, listPanel);
        layoutPanel.g6("North", divider.scaledSpacer(1.0));
        layoutPanel.g6("East", divider.fixedVerticalSpacer(app.screenHeight));
        ToggleSection toggle = new ToggleSection(app);
        // The list must already be sorted by count for each group to form a single run.
        for (ArrayList<ChartEntry> group : groupByOrder(list)) {
            int groupId = 1;
            try {
                groupId = group.get(0).level;
            } catch (Exception e) {
            }
            int order = 1;
            try {
                order = group.get(0).count;
            } catch (Exception e) {
            }
            ActivityGroup activityGroup = new ActivityGroup(groupId);
            if (order <= 0) {
                activityGroup = new ActivityGroup(app.localizeText("Habits") + "/" + app.localizeText("To Do List"));
            }
            q rows = new q(b_2.s());
            for (ChartEntry entry : group) {
                rows.e6(buildActivityRow(entry, columns, confirmButton, headerPanel, footerPanel, true));
            }
            listPanel.e6(toggle.buildPanel(activityGroup, rows));
        }
        f btnOk = app.createButtonRaw(app.localizeText("Ok"));
        // OK goes through ChartEntryScreenItemListener to onActivityListOk, which sorts the list
        // and rebuilds the selection.
        btnOk.O6(ChartEntryScreenItemListener.create(this, list, columns, confirmButton, headerPanel, footerPanel));
        q dialog = app.navigator.createButtonLayout(buildGroupsTab(list, columns, confirmButton, headerPanel, footerPanel), layoutPanel, btnOk, null);
        app.navigator.showWithDelay(dialog, 5);
    }

    // Event handlers invoked by the listener classes created above.

    static void deleteActivityConfirmed(ActivityDialog dialog, ChartEntry entry, b.a.w.f1.a_2 event) {
        // Tracked rows and to-do rows are deleted, and prompts that referred to the activity are
        // set to -1, so no row still points at the deleted activity type.
        dialog.app.settings.execute(new String("DELETE FROM ActivitiesTracked WHERE ActivityTypeID = " + entry.id));
        dialog.app.settings.execute(new String("DELETE FROM ActivityTypes WHERE ActivityTypeID = " + entry.id));
        dialog.app.settings.execute(new String("UPDATE Prompts SET ActivityTypeID = -1 WHERE ActivityTypeID = " + entry.id));
        dialog.app.settings.execute(new String("DELETE FROM ActivitiesToDo WHERE ActivityTypeID = " + entry.id));
        // ArrayList.remove(Object) removes the first element for which equals returns true.
        // onDeleteActivityClicked passes editingEntry, the listed object, rather than the editor's
        // copy.
        dialog.allEntries.remove(entry);
        dialog.entries.remove(entry);
        // After closeMultiple(3), the full list is rebuilt from the stored fields.
        dialog.app.navigator.closeMultiple(3);
        dialog.showActivityList(dialog.entries, dialog.columns, dialog.confirmButton, dialog.headerPanel, dialog.footerPanel);
    }

    static void toggleSelected(ChartEntry entry, b.a.w.f1.a_2 event) {
        // XOR with true flips the flag.
        entry.selected ^= true;
    }

    static void onSeriesLongPress(ActivityDialog dialog, ChartEntry entry, q header, b.a.w.f1.a_2 event) {
        try {
            dialog.ensureColors();
            // Any failure, for example entry.group 0 making colors.get(-1) throw, is swallowed and
            // the long press has no effect.
            dialog.showValueDetail(entry, dialog.selectMood(entry, header, dialog.colors.get(entry.group - 1)), header);
        } catch (Exception e) {
        }
    }

    static void onFormActivitySelected(ActivityDialog dialog, CalendarForm form, ChartEntry entry, b.a.w.f1.a_2 event) {
        form.activityFilter = entry.id;
        form.activityFilterName = entry.name;
        form.keywordFilter = "";
        // The keyword filter is cleared before reload, and selectedDay is cleared only after
        // reload returns.
        form.reload();
        form.selectedDay = null;
        dialog.app.navigator.closeCurrent();
        dialog.app.showForm(form.buildView(), false, true, false, "");
    }

    static void onTrackerActivitySelected(ActivityDialog dialog, ProgressTracker tracker, ChartEntry entry, b.a.w.f1.a_2 event) {
        // Closes the picker first, then updates the tracker's filter and shows the tracker's
        // rebuilt view.
        dialog.app.navigator.closeCurrent();
        TrackerFilter filter = tracker.filter;
        filter.activityTypeId = entry.id;
        filter.activityName = entry.name;
        dialog.app.showWithLabel(tracker.buildView(i.h()), "");
    }

    static void onViewStateActivitySelected(ActivityDialog dialog, ViewState state, ChartEntry entry, b.a.w.f1.a_2 event) {
        // The state keeps the chosen activity's id in index.
        state.source.l8(entry.name);
        state.index = entry.id;
        dialog.app.navigator.closeCurrent();
    }

    static void onQueryActivitySelected(ActivityDialog dialog, ChartEntry entry, MoodListPanel queries, b.a.w.f1.a_2 event) {
        // The editor is built before the picker closes, using the calendar of the query panel.
        q detail = new ToDoEditor(dialog.app, entry.id, queries.calendar).buildDialog(entry.name);
        dialog.app.navigator.closeCurrent();
        dialog.app.navigator.showWithDelay(detail, 5);
    }

    static void onEditActivitiesClicked(ActivityDialog dialog, ArrayList list, int columns, f confirmButton, q headerPanel, q footerPanel, b.a.w.f1.a_2 event) {
        dialog.showActivityList(list, columns, confirmButton, headerPanel, footerPanel);
    }

    static void onPickerAddClicked(ActivityDialog dialog, b.a.w.f1.a_2 event) {
        ChartEntry entry = new ChartEntry();
        // A new activity from the picker starts with group 2.
        entry.group = 2;
        // With the one-argument constructor, both lists are created here so that addEntry can add
        // to them.
        if (dialog.allEntries == null) {
            dialog.allEntries = new ArrayList<>();
            dialog.entries = new ArrayList<>();
        }
        dialog.promptActivityGroup(entry);
    }

    static void onGroupDeleteConfirmed(ActivityDialog dialog, int groupId, q groupRow, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        // Member activities are moved to group 1 before the group row is deleted.
        dialog.app.settings.execute(new String("UPDATE ActivityTypes SET ActivityGroupID = 1 WHERE ActivityGroupID = " + groupId));
        dialog.deleteGroup(groupRow, groupId);
        // Entries that move to group 1 take its stored order, and the edited entry is updated the
        // same way when it was in the deleted group.
        int defaultOrder = dialog.app.settings.queryInt(new String("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = 1"));
        if (entry.level == groupId) {
            entry.level = 1;
            entry.count = defaultOrder;
        }
        dialog.moveToDefaultGroup(dialog.allEntries, groupId, defaultOrder);
        dialog.moveToDefaultGroup(dialog.entries, groupId, defaultOrder);
        dialog.sortEntries(dialog.entries);
        // After closeMultiple(4), the list, editor, group search and Edit Groups screens are
        // opened again in that order.
        dialog.app.navigator.closeMultiple(4);
        dialog.showActivityList(dialog.entries, dialog.columns, dialog.confirmButton, dialog.headerPanel, dialog.footerPanel);
        dialog.editActivity(entry, dialog.columns, dialog.confirmButton, dialog.headerPanel, dialog.footerPanel);
        dialog.searchGroups(entry, refresh);
        dialog.showEditGroupsDialog(entry, refresh);
    }

    static void onMoodSelected(ActivityDialog dialog, ChartEntry entry, q header, ColorEntry mood, b.a.w.f1.a_2 event) {
        // The mood is applied before the mood picker closes. The value panel opens only for
        // activities with value tracking on.
        ColorToggle series = dialog.selectMood(entry, header, mood);
        dialog.app.navigator.closeCurrent();
        if (entry.annotation.isSet) {
            dialog.showValueDetail(entry, series, header);
        }
    }

    static void onEditActivityClicked(ActivityDialog dialog, ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel, b.a.w.f1.a_2 event) {
        // editingEntry stays the listed object, so saveEditedActivity and onDeleteActivityClicked
        // act on the entry that the list shows.
        dialog.editingEntry = entry;
        // The editor receives new ChartEntry(entry), while editingEntry keeps the listed
        // object. Edits reach the listed object only in saveEditedActivity.
        dialog.editActivity(new ChartEntry(entry), columns, confirmButton, headerPanel, footerPanel);
    }

    static void onGroupNameChanged(ThemeSetting group, y0 nameField, int type, int index) {
        // The trimmed text replaces the label on every change. Once modified is true it stays
        // true, even if the text is typed back to its old value.
        group.label = nameField.B6().trim();
        if (!group.modified) {
            group.modified = true;
        }
    }

    static void onGroupDeleteClicked(ActivityDialog dialog, ThemeSetting group, q groupRow, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        // Group 1 is the default group, which receives the activities of deleted groups, so it
        // cannot be deleted.
        if (group.styleId == 1) {
            dialog.app.navigator.showMessage(dialog.app.localizeText("Cannot delete the default group"));
            return;
        }
        int total = dialog.app.settings.queryInt(new String("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityGroupID = " + group.styleId));
        // A group with no activity types is deleted at once, without confirmation.
        if (total == 0) {
            dialog.deleteGroup(groupRow, group.styleId);
            return;
        }
        int enabled = dialog.app.settings.queryInt(new String("SELECT COUNT(*) FROM ActivityTypes WHERE IsEnabled = 1 AND ActivityGroupID = "
                + group.styleId));
        // With 5 activities of which 3 are enabled, the message reads 3 enabled and 2 disabled,
        // and says that these 5 will move to the default group.
        String message = dialog.app.localizeText("The group you're trying to delete has") + " " + enabled + " " + dialog.app.localizeText("enabled activities and")
                + " " + (total - enabled) + " " + dialog.app.localizeText("disabled activities in it currently. If you delete this group these")
                + " " + total + " " + dialog.app.localizeText("activities will be moved into the default group. Do you want to delete")
                + " - " + group.label + "?";
        f btnDelete = dialog.createDeleteButton(groupRow, group.styleId, entry, refresh);
        dialog.app.navigator.showInHost(dialog.app.navigator.createSecondaryRow(dialog.app.localizeText("Delete") + " - " + group.label + "?", message, btnDelete));
    }

    static void onAddActivityClicked(ActivityDialog dialog, ArrayList list, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh,
            b.a.w.f1.a_2 event) {
        // Each add from a list screen starts from a new ChartEntry, which has an empty name.
        dialog.showNewActivityDialog(list, columns, confirmButton, headerPanel, footerPanel, refresh, new ChartEntry());
    }

    static void onReorderConfirmed(ActivityDialog dialog, q reorderList, ArrayList list, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        // false marks this call as a reorder, so applyGroupOrder uses the full close count and
        // reopens Edit Groups.
        dialog.applyGroupOrder(reorderList, list, entry, refresh, false);
    }

    static void onGroupButtonClicked(ActivityDialog dialog, y0 nameField, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        // r7() is called on the name field before the group list opens.
        nameField.r7();
        dialog.searchGroups(entry, refresh);
    }

    static void onEditGroupsClicked(ActivityDialog dialog, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        dialog.showEditGroupsDialog(entry, refresh);
    }

    static void onNewGroupClicked(ActivityDialog dialog, ChartEntry entry, b.a.w.f1.a_2 event) {
        dialog.buildGroupTitle(entry);
    }

    static void onValueDefaultInfoClicked(ActivityDialog dialog, b.a.w.f1.a_2 event) {
        dialog.app.navigator.showAlertWithTitle(dialog.app.localizeText("Value Default"),
                dialog.app.localizeText("By selecting a default type, you can simplify the process of entering values. If you choose Previous Value it will default to the value you entered the last time you saved the activity. Alternatively you can choose a specific value by selecting Set Amount."));
    }

    static void onValueNoneSelected(ChartEntry entry, ColorToggle noneOption, ColorToggle previousOption, ColorToggle amountOption, b.a.w.f1.a_2 event) {
        // Unlike the Set Amount handler, None and Previous Value change the mode and the three
        // toggles at once, with no further dialog.
        QueryValue value = entry.annotation;
        // The value type codes used here are 0 for None, 2 for Previous Value and 1 for Set
        // Amount. updateMode is called after each change.
        value.mode = 0;
        value.updateMode();
        noneOption.select();
        previousOption.deselect();
        amountOption.deselect();
    }

    static void onValuePreviousSelected(ChartEntry entry, ColorToggle previousOption, ColorToggle noneOption, ColorToggle amountOption, b.a.w.f1.a_2 event) {
        QueryValue value = entry.annotation;
        // Mode 2 is stored, and this toggle is selected while the other two are deselected.
        value.mode = 2;
        value.updateMode();
        previousOption.select();
        noneOption.deselect();
        amountOption.deselect();
    }

    static void onValueAmountSelected(ActivityDialog dialog, ColorToggle previousOption, ColorToggle noneOption, ColorToggle amountOption, ChartEntry entry, b.a.w.f1.a_2 event) {
        // The Set Amount toggle is selected only if neither other option is. The value dialog then
        // opens in every case, and its confirm handler selects the toggle.
        if (!previousOption.selected && !noneOption.selected) {
            amountOption.select();
        } else {
            amountOption.deselect();
        }
        dialog.showValueDefaultDialog(amountOption, entry, previousOption, noneOption);
    }

    static void onValueTrackingToggled(ChartEntry entry, ToggleSwitch toggle, q valueTypePanel, b.a.w.f1.a_2 event) {
        // The flag goes into the entry in memory. The add or save handler writes it to the
        // database later.
        entry.annotation.isSet = toggle.isOn();
        valueTypePanel.X4(!entry.annotation.isSet);
        i.h().I7();
    }

    static void onEnableExistingConfirmed(ActivityDialog dialog, ChartEntry entry, int activityId, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh,
            b.a.w.f1.a_2 event) {
        SettingsDatabase settings = dialog.app.settings;
        int level = entry.level;
        // The value flag is written as 1 or 0. ValueType and ValueDefault go into the statement
        // directly from the entry's annotation.
        int allowsValue = entry.annotation.isSet ? 1 : 0;
        NumberUtils.boolToInt(allowsValue != 0);
        String update = "UPDATE ActivityTypes SET IsEnabled = 1, ActivityGroupID = " + level + ", AllowsValue = " + allowsValue
                + ", ValueType = " + entry.annotation.mode + ", ValueDefault = " + entry.annotation.getDisplayText() + " WHERE ActivityTypeID = " + activityId;
        settings.execute(new String(update));
        dialog.app.navigator.closeCurrent();
        // Re-enabling uses the same return order as adding: the tracker first, then the query
        // panel, then addEntry.
        ProgressTracker tracker = dialog.tracker;
        if (tracker != null) {
            tracker.onActivitiesChanged(dialog);
            return;
        }
        MoodListPanel queries = dialog.queries;
        if (queries != null) {
            queries.showActivitySelector(dialog);
            return;
        }
        dialog.addEntry(entry, columns, confirmButton, headerPanel, footerPanel, refresh);
    }

    static void saveEditedActivity(ActivityDialog dialog, ChartEntry entry, y0 nameField, int columns, f confirmButton, q headerPanel, q footerPanel) {
        // entry is the editor's copy and editingEntry the listed object. The comparison is exact,
        // so a change of case alone still counts as a rename.
        boolean renamed = !dialog.editingEntry.name.equals(entry.name);
        nameField.r7();
        String name = entry.name;
        String escapedName = TextUtils.escapeSingleQuotes(name);
        // A blank name ends the save with a message, before any database change.
        if (name.equals("")) {
            dialog.app.navigator.showMessage(dialog.app.localizeText("Activity name cannot be blank"));
            return;
        }
        int existingId = dialog.findActivityId(escapedName);
        // findActivityId ignores case, so renaming an activity to a different casing of its own
        // name finds its own id and passes this check.
        if (existingId > 0 && existingId != entry.id) {
            dialog.app.navigator.showMessage(dialog.app.localizeText("Activity with this name already exists"));
            return;
        }
        // Habit names are updated in the database only when the name changed.
        if (renamed) {
            StringBuilder builder = new StringBuilder("UPDATE Habits SET HabitName = '").append(escapedName)
                    .append("' WHERE ActivityTypeID = ").append(entry.id);
            dialog.app.settings.executeStatement(builder);
        }
        ChartEntry editing = dialog.editingEntry;
        editing.name = entry.name;
        editing.level = entry.level;
        // The order is read again only for counts above zero. Entries with count 0 or less keep
        // their count through a group change.
        if (editing.count > 0) {
            SettingsDatabase settings = dialog.app.settings;
            String orderQuery = "SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = " + entry.level;
            editing.count = settings.queryInt(new String(orderQuery));
        }
        ChartEntry target = dialog.editingEntry;
        target.visible = entry.visible;
        // The listed entry gets a new QueryValue built from the copy's annotation, not the copy's
        // own object.
        target.annotation = new QueryValue(entry.id, entry.annotation, false);
        SettingsDatabase settings = dialog.app.settings;
        int level = entry.level;
        int enabled = entry.visible ? 1 : 0;
        NumberUtils.boolToInt(enabled != 0);
        int allowsValue = entry.annotation.isSet ? 1 : 0;
        NumberUtils.boolToInt(allowsValue != 0);
        String update = "UPDATE ActivityTypes SET ActivityType = '" + escapedName + "', ActivityGroupID = " + level + ", IsEnabled = "
                + enabled + ", AllowsValue = " + allowsValue + ", ValueType = " + entry.annotation.mode + ", ValueDefault = " + entry.annotation.getDisplayText()
                + " WHERE ActivityTypeID = " + entry.id;
        // After the UPDATE, two layers are closed and the full list is rebuilt sorted, with the
        // changed name and group.
        settings.execute(new String(update));
        dialog.app.navigator.closeMultiple(2);
        dialog.sortEntries(dialog.entries);
        dialog.showActivityList(dialog.entries, columns, confirmButton, headerPanel, footerPanel);
        // Remote habit names are synced last, and only after a rename.
        if (renamed) {
            dialog.syncHabitName(entry.id, escapedName);
        }
    }

    static void onValueDefaultConfirmed(ActivityDialog dialog, ChartEntry entry, ColorToggle amountOption, ColorToggle previousOption, ColorToggle noneOption, y0 valueField, b.a.w.f1.a_2 event) {
        QueryValue value = entry.annotation;
        // The mode is set to 1 and the toggles are changed before the empty check, so an empty
        // value still leaves mode 1 selected while the dialog stays open.
        value.mode = 1;
        value.updateMode();
        amountOption.select();
        previousOption.deselect();
        noneOption.deselect();
        String text = valueField.B6();
        if (text.equalsIgnoreCase("")) {
            dialog.app.navigator.showMessage(dialog.app.localizeText("Value cannot be empty"));
            return;
        }
        // The label is padded with three spaces on each side, and displayText takes the raw text
        // only after the check passes.
        amountOption.labelWidget.G6("   " + dialog.amountLabel(text) + "   ");
        entry.annotation.displayText = text;
        dialog.app.navigator.closeCurrent();
    }

    static void onActivitiesOkClicked(ActivityDialog dialog, f confirmButton, q headerPanel, q footerPanel, b.a.w.f1.a_2 event) {
        // The working list is copied back first, so callback.refresh and later readers of
        // saveState see the updated allEntries.
        dialog.refreshEntries(confirmButton, headerPanel, footerPanel);
        // callback.refresh runs only when promptList, activityList and callback are all non-null.
        if (dialog.promptList != null && dialog.activityList != null) {
            Callback callback = dialog.callback;
            if (callback != null) {
                callback.refresh();
            }
        }
        SaveState saveState = dialog.saveState;
        if (saveState != null) {
            saveState.needsRefresh = true;
        }
    }

    static void onEnabledToggled(ChartEntry entry, f button, b.a.w.f1.a_2 event) {
        // The compound assignment flips visible and the if tests the new value: true gives
        // j1(255), false gives j1(100).
        if (entry.visible ^= true) {
            button.K0().j1(255);
        } else {
            button.K0().j1(100);
        }
    }

    static void onEditNameChanged(ChartEntry entry, y0 nameField, int type, int index) {
        entry.name = nameField.B6().trim();
    }

    static void onSaveClicked(ActivityDialog dialog, y0 nameField, ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel, b.a.w.f1.a_2 event) {
        // Save does not run here. It is scheduled through scheduleActivitySave, and the body is
        // saveEditedActivity.
        dialog.scheduleActivitySave(nameField, entry, columns, confirmButton, headerPanel, footerPanel);
    }

    static void onDeleteActivityClicked(ActivityDialog dialog, b.a.w.f1.a_2 event) {
        // Deletion checks the listed entry, not the editor's copy.
        dialog.confirmDeleteActivity(dialog.editingEntry);
    }

    static void onNewNameChanged(ChartEntry entry, y0 nameField, int type, int index) {
        entry.name = nameField.B6().trim();
    }

    static void onAddConfirmed(ActivityDialog dialog, y0 nameField, ChartEntry entry, int columns, f confirmButton, q headerPanel, q footerPanel, boolean refresh,
            ArrayList list, b.a.w.f1.a_2 event) {
        nameField.r7();
        String name = entry.name;
        entry.name = name;
        String escapedName = TextUtils.escapeSingleQuotes(name);
        SettingsDatabase settings = dialog.app.settings;
        // Existing names are found regardless of case, and the match is tested before the
        // empty-name check.
        String idQuery = "SELECT ActivityTypeID FROM ActivityTypes WHERE UPPER(ActivityType) = UPPER('" + escapedName + "')";
        int existingId = settings.queryInt(new String(idQuery));
        // An enabled match only shows a message. A disabled match takes on that activity's id and
        // group before the Yes dialog, so onEnableExistingConfirmed updates that row.
        if (existingId > 0) {
            SettingsDatabase enabledSettings = dialog.app.settings;
            String enabledQuery = "SELECT IsEnabled FROM ActivityTypes WHERE ActivityTypeID = " + existingId;
            if (enabledSettings.queryInt(new String(enabledQuery)) == 1) {
                dialog.app.navigator.showMessage(dialog.app.localizeText("Activity already exists"));
            } else {
                f btnYes = dialog.app.createButtonRaw(dialog.app.localizeText("Yes"));
                entry.id = existingId;
                SettingsDatabase groupSettings = dialog.app.settings;
                String groupQuery = "SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityTypeID = " + existingId;
                entry.level = groupSettings.queryInt(new String(groupQuery));
                btnYes.O6(TrackingDetailCallback.create(dialog, entry, existingId, columns, confirmButton, headerPanel, footerPanel, refresh));
                dialog.app.navigator.showInHost(dialog.app.navigator.createNamedSecondaryRow(dialog.app.localizeText("Activity Exists"),
                        dialog.app.localizeText("The activity you're trying to create already exists, but is disabled. Would you like to enable it?"),
                        btnYes, dialog.app.localizeText("No")));
            }
        } else if (!name.equals("")) {
            SettingsDatabase insertSettings = dialog.app.settings;
            int level = entry.level;
            int allowsValue = entry.annotation.isSet ? 1 : 0;
            NumberUtils.boolToInt(allowsValue != 0);
            // New activities are inserted enabled, in the entry's group and with its value
            // settings.
            String insert = "INSERT INTO ActivityTypes (ActivityType, IsEnabled, ActivityGroupID, AllowsValue, ValueType, ValueDefault) VALUES ('"
                    + escapedName + "', 1, " + level + ", " + allowsValue + ", " + entry.annotation.mode + ", " + entry.annotation.getDisplayText() + ")";
            insertSettings.execute(new String(insert));
            // When a tracker or query panel is set, it takes over and no in-memory entry is added
            // here.
            ProgressTracker tracker = dialog.tracker;
            if (tracker != null) {
                tracker.onActivitiesChanged(dialog);
                return;
            }
            MoodListPanel queries = dialog.queries;
            if (queries != null) {
                queries.showActivitySelector(dialog);
                return;
            }
            SettingsDatabase lookupSettings = dialog.app.settings;
            // The new id is read back with an exact name match, taking the highest id among
            // enabled rows.
            String newIdQuery = "SELECT ActivityTypeID FROM ActivityTypes WHERE IsEnabled = 1 AND ActivityType = '" + escapedName
                    + "' ORDER BY ActivityTypeID DESC LIMIT 1";
            entry.id = lookupSettings.queryInt(new String(newIdQuery));
            dialog.addEntry(entry, columns, confirmButton, headerPanel, footerPanel, refresh);
            // When adding from the full list, that list is also rebuilt on top of the screens
            // addEntry opened again.
            if (refresh) {
                dialog.app.navigator.closeCurrent();
                dialog.showActivityList(list, columns, confirmButton, headerPanel, footerPanel);
            }
        } else {
            // An empty name closes the dialog without a message.
            dialog.app.navigator.closeCurrent();
        }
    }

    static void onAddGroupConfirmed(ActivityDialog dialog, y0 nameField, ChartEntry entry, b.a.w.f1.a_2 event) {
        nameField.r7();
        String name = nameField.B6().trim();
        String escapedName = TextUtils.escapeSingleQuotes(name);
        // Duplicate group names are checked without regard to case, like activity names.
        if (dialog.app.settings.queryInt(new String("SELECT ActivityGroupID FROM ActivityGroups WHERE UPPER(GroupName) = UPPER('" + escapedName + "')"))
                > 0) {
            dialog.app.navigator.showMessage(dialog.app.localizeText("Group already exists"));
        } else if (!name.equals("")) {
            // The new group goes after the current highest OrderNum. With no rows in
            // ActivityGroups, MAX returns NULL, so the inserted OrderNum is NULL.
            dialog.app.settings.execute(new String("INSERT INTO ActivityGroups (GroupName, IsHidden, OrderNum) VALUES ('" + escapedName
                    + "', 0, (SELECT MAX(OrderNum) + 1 FROM ActivityGroups))"));
            entry.level = dialog.app.settings.queryInt(new String("SELECT ActivityGroupID FROM ActivityGroups WHERE GroupName = '" + escapedName
                    + "' ORDER BY ActivityGroupID DESC LIMIT 1"));
            // Only entry.level changes here; entry.count keeps its old value. The button shows the
            // name as typed, not escaped.
            dialog.groupButton.G6(name);
            dialog.app.navigator.closeMultiple(2);
        } else {
            dialog.app.navigator.closeCurrent();
        }
    }

    static void onActivityListOk(ActivityDialog dialog, ArrayList list, int columns, f confirmButton, q headerPanel, q footerPanel, b.a.w.f1.a_2 event) {
        dialog.sortAndShowEntries(list, columns, confirmButton, headerPanel, footerPanel);
    }

    /**
     * Writes only the renamed groups. If any were renamed, it also saves the current row order
     * through applyGroupOrder.
     */
    static void onGroupsOkClicked(ActivityDialog dialog, ArrayList list, q groupList, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        int changed = 0;
        for (ThemeSetting group : (ArrayList<ThemeSetting>) list) {
            if (group.modified) {
                changed = 1;
                dialog.app.settings.execute("UPDATE ActivityGroups SET GroupName = '" + TextUtils.escapeSingleQuotes(group.label) + "' WHERE ActivityGroupID = " + group.styleId);
            }
        }
        // With no renames, it only closes the screen, so a row order change made without a rename
        // is not written here.
        if (changed == 0) {
            dialog.app.navigator.closeCurrent();
        } else {
            dialog.applyGroupOrder(groupList, list, entry, refresh, true);
        }
    }

    /**
     * The reorder screen lists the same ThemeSetting objects as Edit Groups, so labels renamed
     * there appear in the reorder list too.
     */
    static void onReorderGroupsClicked(ActivityDialog dialog, ArrayList list, ChartEntry entry, boolean refresh, b.a.w.f1.a_2 event) {
        q reorderList = new q(b_2.s());
        f btnOk = dialog.createReorderOkButton(reorderList, list, entry, refresh);
        String title = dialog.app.localizeText("Reorder Groups");
        dialog.fillReorderList(list, reorderList);
        dialog.app.navigator.showInHost(dialog.app.navigator.createIconRow(title, reorderList, btnOk, null, false));
    }

    static void onGroupSelected(ActivityDialog dialog, String groupName, ChartEntry entry, int groupId, int order, b.a.w.f1.a_2 event) {
        // Writes to whichever selector buildGroupSelector built last, then stores the chosen
        // group's id and order on the entry.
        dialog.groupButton.G6(groupName);
        entry.level = groupId;
        entry.count = order;
        dialog.app.navigator.closeCurrent();
    }
}
