/*
 * Works in two modes: static helpers judge what a list of prompts and to-dos holds and build
 * read-only views, while an instance edits one entry's journal. showEditor or showInlineEditor
 * first stores the prompts and the save and cancel buttons through startEditing. buildEditor then
 * makes one field per answer line, and each keystroke is written back into Callback.lines through
 * the field's index in contexts, followed by markChanged. Done or Ok rebuilds the read-only view
 * from the prompts field that startEditing set.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * The journal helper of the mood entry screen: loads the prompts (one Callback per Prompts row),
 * builds their answer fields and the to-do rows, and shows the journal editor. The answers are the
 * prompts' lines, written as they are typed; MoodEntryScreen saves them. A to-do counts as done
 * when isCountdownFlag is set.
 */
public class ChartController {
    AppController app;
    MoodEntryScreen moodScreen;
    MoodPanel moodPanel;
    /**
     * Starts empty rather than null and is replaced wholesale by startEditing. refreshJournal
     * reads whatever list is held here.
     */
    ArrayList<Callback> prompts = new ArrayList<>();
    /**
     * Null until startEditing stores saveMood; enableSave returns at once while it is null.
     */
    b.a.w.f saveButton;
    /**
     * Set only when moodScreen is non-null. Otherwise enableSave skips the label check and always
     * applies X4(false).
     */
    b.a.w.f cancelButton;
    boolean activityMode;
    // The journal button opens the editor inside the journal section instead of a dialog.
    boolean useInlineEditor;

    public ChartController(AppController app) {
        this.app = app;
    }

    /**
     * Every prompt of the Prompts table, names localized. The columns are in the order the
     * Callback row constructor reads them; enabledOnly keeps the prompts the user switched on.
     */
    private static ArrayList<Callback> queryPrompts(boolean enabledOnly) {
        StringBuilder sql = new StringBuilder();
        // COALESCE gives every column a value, so the Callback row constructor never sees a null:
        // a missing IsEnabled, IsList or IsUserDefined reads 0, DefaultNumberOfItems reads 1,
        // OrderNum reads Integer.MAX_VALUE and ActivityTypeID reads -1.
        sql.append("SELECT PromptID, PromptName, COALESCE(IsEnabled, 0), COALESCE(IsList, 0), COALESCE(DefaultNumberOfItems, 1), ");
        sql.append("COALESCE(IsUserDefined, 0), COALESCE(OrderNum, 2147483647), COALESCE(ActivityTypeID, -1) FROM Prompts");
        if (enabledOnly) {
            sql.append(" WHERE IsEnabled = 1");
        }
        // Rows come back in PromptID order, not by OrderNum.
        sql.append(" ORDER BY PromptID");
        Object[][] rows = new SettingsDatabase().queryArray(sql.toString());
        ArrayList<Callback> prompts = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            // The constructor reads one row of the whole array, so releaseRows must wait until the
            // loop has finished.
            Callback prompt = new Callback(rows, row);
            // prompt.text is overwritten with its localized form, so callers only ever see
            // translated names.
            prompt.text = AppController.localize(prompt.text);
            prompts.add(prompt);
        }
        ResultSets.releaseRows(rows);
        return prompts;
    }

    /**
     * Enabled prompts only; getPromptTemplates returns every prompt, disabled ones included.
     */
    public static ArrayList<Callback> loadPrompts() {
        return queryPrompts(true);
    }

    public static ArrayList<Callback> getPromptTemplates() {
        return queryPrompts(false);
    }

    /**
     * The prompts answered in the range, each answer a response labelled with its day, as the
     * prompts-only export writes them.
     */
    public static ArrayList<Callback> getPromptsInRange(DateRange range) {
        ArrayList<Callback> prompts = new ArrayList<>();
        // Each JournalPrompt becomes one Callback, and each of its entries becomes one
        // PromptResponse. A prompt answered on three days therefore carries three responses, in
        // the order getEntries lists them.
        for (JournalPrompt journalPrompt : JournalRepository.getEntries(range)) {
            Callback prompt = new Callback(journalPrompt.prompt, journalPrompt.id);
            for (JournalEntry entry : journalPrompt.entries) {
                PromptResponse response = new PromptResponse();
                response.label = entry.label;
                response.answer = entry.text;
                prompt.responses.add(response);
            }
            prompts.add(prompt);
        }
        return prompts;
    }

    /**
     * True when a prompt has an answer or a done to-do of its own; withToDos also counts the done
     * to-dos that belong to no prompt.
     */
    public static boolean hasJournalEntries(ArrayList<Callback> prompts, ArrayList<ToDoItem> toDoItems, boolean withToDos) {
        // The first prompt for which countAnswers finds anything ends the search, so the remaining
        // prompts are not checked.
        for (Callback prompt : prompts) {
            if (prompt.countAnswers(toDoItems) > 0) {
                return true;
            }
        }
        if (withToDos) {
            for (ToDoItem item : toDoItems) {
                // A promptId of -1 marks a to-do that belongs to no prompt. Undone ones never
                // count.
                if (item.promptId == -1 && item.isCountdownFlag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasJournalEntries, a daily item makes the list count even with nothing answered.
     * Otherwise it falls back to hasJournalEntries with prompt-less to-dos included.
     */
    public static boolean hasPrompts(ArrayList<Callback> items, ArrayList<ToDoItem> toDoItems) {
        for (Callback item : items) {
            // a calendar day's own item (to-do, prompt or habit to do) shows its text unanswered
            if (item.daily) {
                return true;
            }
        }
        return hasJournalEntries(items, toDoItems, true);
    }

    /**
     * Defers wholly to Callback.isVisible with the seen list. It is true on the first visible
     * prompt and false for an empty list.
     */
    public static boolean hasExportablePrompts(ArrayList<Callback> items, ArrayList<ToDoItem> seen) {
        for (Callback prompt : items) {
            if (prompt.isVisible(seen)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first answered prompt of a started prompt pack (a one-off prompt with a pack), else null.
     */
    public static Callback findPrimaryPrompt(ArrayList<Callback> items) {
        // Differs from findSharePrompt only in the packStartedId test (!= -1 here, == -1 there),
        // so a prompt matches at most one of the two.
        for (Callback prompt : items) {
            if (prompt.id == -1 && prompt.packStartedId != -1 && prompt.hasFilledLine()) {
                return prompt;
            }
        }
        return null;
    }

    /**
     * The answered daily journal prompt (a one-off prompt outside any pack), else null.
     */
    public static Callback findSharePrompt(ArrayList<Callback> items) {
        for (Callback prompt : items) {
            if (prompt.id == -1 && prompt.packStartedId == -1 && prompt.hasFilledLine()) {
                return prompt;
            }
        }
        return null;
    }

    /**
     * A check box with the to-do's text; ticking it marks the to-do done.
     */
    public static b.a.w.n buildToDoRow(ToDoItem item, AppController app, b.a.w.f saveMood, b.a.w.f cancelSave) {
        ToggleSwitch toggle = new ToggleSwitch(app, true);
        // The switch starts from the item's current done state, so reopening the editor shows
        // earlier ticks.
        toggle.setSelected(item.isCountdownFlag);
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6("West", toggle.getView());
        row.g6(4, app.createTextStyled(item.text, ThemeStyles.blackCaption(app.fontScale)));
        row.T7(toggle.button);
        // The listener carries everything onToDoToggleAction needs, which lets this builder stay
        // static with no ChartController. The save and cancel buttons passed in may be null.
        toggle.button.O6(ChartControllerToDoListener.create(item, toggle, saveMood, cancelSave, app));
        return row;
    }

    /**
     * The switch has already flipped when this runs.
     */
    static void onToDoToggleAction(ToDoItem item, ToggleSwitch toggle, b.a.w.f saveButton, b.a.w.f cancelButton, AppController app, b.a.w.f1.a_2 event) {
        item.isCountdownFlag = toggle.isOn();
        enableSave(saveButton, cancelButton, app);
    }

    /**
     * The save button becomes visible. It is also unhidden unless a mood was chosen: the finish
     * button then reads "Save" (MoodPanel.refresh) and saving without a mood does not apply.
     */
    private static void enableSave(b.a.w.f saveButton, b.a.w.f cancelButton, AppController app) {
        // Before startEditing has run there is no save button, so there is nothing to do.
        if (saveButton == null) {
            return;
        }
        saveButton.G5(true);
        // Compares the cancel button's trimmed text, ignoring case, with the localized "Save". For
        // example, " save " matches in English. A null cancel button counts as not matching.
        if (cancelButton == null || !cancelButton.h6().trim().equalsIgnoreCase(app.localizeText("Save"))) {
            saveButton.X4(false);
        }
    }

    /**
     * One text field per line of the prompt, blank lines added up to minLines.
     */
    final b.a.w.q buildPromptPanel(Callback prompt, int minLines) {
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        // This only pads. With minLines 3 and one stored line, two empty strings are appended; a
        // prompt already longer than minLines keeps all its lines.
        while (prompt.lines.size() < minLines) {
            prompt.lines.add("");
        }
        // contexts holds the fields in line order, so a field's index is its line.
        prompt.contexts.clear();
        // Every line, padding included, gets a field, so lines and contexts end up the same
        // length.
        for (int line = 0; line < prompt.lines.size(); line++) {
            addLineField(prompt, line, panel);
        }
        return panel;
    }

    private b.a.w.y0 addLineField(Callback prompt, int line, b.a.w.q panel) {
        // The field starts with the line's current text, so a rebuilt panel shows what was typed.
        b.a.w.y0 field = app.createNamedHeader(app.localizeText("Write here..."), prompt.lines.get(line));
        field.b6(ProgressListenerWithContext.create(this, prompt, field));
        field.g7(ChartControllerListener.create(this, prompt, field, panel));
        // Appended after its listeners are set. Because lines are added in rising order, contexts
        // stays in line order.
        prompt.contexts.add(field);
        panel.e6(field);
        // Returned so onLineDone can act on the newly added field.
        return field;
    }

    /**
     * The button that adds a line to the prompt's panel.
     */
    final b.a.w.f buildPromptButton(Callback prompt, b.a.w.q promptPanel) {
        b.a.w.f button = app.createButton();
        b.a.w.x.r0(button, '\ue145', app.scaleByIpad(4));
        // The same listener type as the line fields, but with a null field, which onLineDone
        // treats as a request to always add a line.
        button.O6(ChartControllerListener.create(this, prompt, null, promptPanel));
        return button;
    }

    static void onLineChanged(ChartController owner, Callback prompt, b.a.w.y0 field) {
        // A field that is not in contexts, such as one from a panel built before contexts was
        // cleared, gives -1, and its change is ignored.
        int line = prompt.contexts.indexOf(field);
        if (line >= 0) {
            prompt.lines.set(line, field.B6());
            owner.markChanged();
        }
    }

    /**
     * The add button (no field) always adds a line and starts editing it; done on the last line
     * does so only when that line is filled.
     */
    static void onLineDone(ChartController owner, Callback prompt, b.a.w.y0 field, b.a.w.q panel, b.a.w.f1.a_2 event) {
        ArrayList<b.a.w.y0> fields = prompt.contexts;
        // The isEmpty test keeps fields.get(-1) from being reached. With three fields, done on the
        // third while it holds "walk" adds a fourth line; done on the second, or on a third
        // holding only spaces, adds nothing.
        boolean filledLast = !fields.isEmpty() && field == fields.get(fields.size() - 1) && !field.B6().trim().equals("");
        if (field == null || filledLast) {
            prompt.lines.add("");
            // addLineField appends to contexts, so the new field's index equals the new line's
            // index, lines.size() - 1.
            owner.addLineField(prompt, prompt.lines.size() - 1, panel).q7();
            b.a.w.i.h().I7();
        }
    }

    /**
     * Typed answers are unsaved work: leaving asks first, and the entry can now be saved.
     */
    private void markChanged() {
        if (moodPanel != null) {
            moodPanel.hasSaved = true;
        }
        enableSave(saveButton, cancelButton, app);
    }

    /**
     * The answered prompts (and a calendar day's own items) with their answers and done to-dos, then the done to-dos of no prompt.
     * large is the mood screen's text size; the calendar's entries use smaller text.
     */
    final b.a.w.n buildPromptView(ArrayList<Callback> items, ArrayList<ToDoItem> toDoItems, boolean large) {
        b.a.w.w titleStyle = large ? ThemeStyles.greenCaption(app.fontScale) : ThemeStyles.greenMedium(app.fontScale);
        b.a.w.w textStyle = large ? ThemeStyles.blackCaption(app.fontScale) : ThemeStyles.blackMedium(app.fontScale);
        b.a.w.q view = new b.a.w.q(b.a.w.i1.b_2.s());
        for (Callback prompt : items) {
            // A prompt with nothing answered is left out unless it is a daily item, which shows
            // its title even when blank.
            if (prompt.countAnswers(toDoItems) == 0 && !prompt.daily) {
                continue;
            }
            view.e6(app.createTextStyled(prompt.text, titleStyle));
            for (String line : prompt.lines) {
                // Blank and whitespace-only lines, including the padding added by
                // buildPromptPanel, are not shown.
                if (!line.trim().equals("")) {
                    view.e6(app.createTextStyled(line, textStyle));
                }
            }
            for (ToDoItem item : toDoItems) {
                // prompt.id > 0 keeps one-off prompts (id -1) from collecting the prompt-less
                // to-dos, whose promptId is also -1; those are listed once, below.
                if (item.promptId == prompt.id && prompt.id > 0 && item.isCountdownFlag) {
                    view.e6(app.createTextStyled(item.text, textStyle));
                }
            }
        }
        boolean first = true;
        for (ToDoItem item : toDoItems) {
            if (item.promptId == -1 && item.isCountdownFlag) {
                // The heading is added only before the first done prompt-less to-do, so it never
                // appears over an empty list.
                if (first) {
                    view.e6(app.createTextStyled(app.localizeText("To Do List"), titleStyle));
                    first = false;
                }
                view.e6(app.createTextStyled(item.text, textStyle));
            }
        }
        return view;
    }

    final void addJournalEntries(ArrayList<Callback> prompts, b.a.w.q container, ArrayList<ToDoItem> toDoItems, boolean large) {
        container.e6(buildPromptView(prompts, toDoItems, large));
    }

    /**
     * Disabled prompts are asked only when already answered. A prompt tied to an activity
     * (targetId, its ActivityTypeID) is asked only when that activity is selected.
     */
    private static boolean isAsked(Callback prompt, ArrayList<ChartEntry> activities, ArrayList<ToDoItem> toDoItems) {
        // The tests run in this order so that a one-off prompt, or an answered one, is asked even
        // when disabled or when its activity is unselected.
        if (prompt.id == -1 || prompt.countAnswers(toDoItems) > 0) {
            return true;
        }
        if (!prompt.userEnabled) {
            return false;
        }
        if (prompt.targetId <= 0) {
            return true;
        }
        for (ChartEntry activity : activities) {
            if (activity.id == prompt.targetId && activity.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each asked prompt with its fields, add button and to-dos, then the to-dos of no prompt.
     */
    private b.a.w.q buildEditor(ArrayList<Callback> prompts, ArrayList<ChartEntry> activities, ArrayList<ToDoItem> toDoItems) {
        b.a.w.q editor = new b.a.w.q(b.a.w.i1.b_2.s());
        editor.Y7(true);
        for (Callback prompt : prompts) {
            if (!isAsked(prompt, activities, toDoItems)) {
                continue;
            }
            // blankLines is the minimum number of fields, so a prompt with no answers still opens
            // with that many empty fields.
            b.a.w.q promptPanel = buildPromptPanel(prompt, prompt.blankLines);
            b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
            header.g6(4, app.createTextStyled(prompt.text, ThemeStyles.greenCaption(app.fontScale)));
            header.g6("East", buildPromptButton(prompt, promptPanel));
            editor.e6(header);
            editor.e6(promptPanel);
            // Every to-do of the prompt is listed here, done or not, so it can be ticked;
            // buildPromptView shows only the done ones.
            for (ToDoItem item : toDoItems) {
                if (item.promptId == prompt.id && prompt.id > 0) {
                    editor.e6(buildToDoRow(item, app, saveButton, cancelButton));
                }
            }
        }
        boolean first = true;
        for (ToDoItem item : toDoItems) {
            if (item.promptId == -1) {
                if (first) {
                    editor.e6(app.createTextStyled(app.localizeText("To Do List"), ThemeStyles.greenCaption(app.fontScale)));
                    first = false;
                }
                editor.e6(buildToDoRow(item, app, saveButton, cancelButton));
            }
        }
        return editor;
    }

    /**
     * As with the activities: once there is something in it, the section replaces the button.
     */
    private void refreshJournal(b.a.w.f journalButton, b.a.w.q journalSection, b.a.w.q journalContainer, ArrayList<ToDoItem> toDoItems) {
        // The container is emptied before the read-only view is added, which discards the editor
        // it held.
        journalContainer.y7();
        addJournalEntries(prompts, journalContainer, toDoItems, true);
        // Uses the same prompts and to-dos the view was just built from, with prompt-less to-dos
        // counted.
        boolean written = hasJournalEntries(prompts, toDoItems, true);
        journalButton.X4(written);
        journalSection.X4(!written);
        journalSection.T7(journalButton);
        if (moodScreen != null) {
            // The crash copy keeps the journal.
            moodScreen.saveCrashState();
        }
        b.a.w.i.h().I7();
    }

    private void startEditing(ArrayList<Callback> prompts, b.a.w.f saveMood) {
        // Keeps the caller's list itself, so answers typed into the editor land in the same
        // Callback objects the caller later saves.
        this.prompts = prompts;
        saveButton = saveMood;
        if (moodScreen != null) {
            // Without a mood screen, cancelButton is left as it was.
            cancelButton = moodScreen.cancelSave;
        }
    }

    /**
     * The editor takes the journal section's place of the entries until Done; the section's lead
     * is lifted meanwhile so taps reach the fields.
     */
    final void showInlineEditor(b.a.w.f journalButton, b.a.w.q journalSection, b.a.w.q journalContainer, ArrayList<Callback> prompts,
            b.a.w.f saveMood, ArrayList<ChartEntry> activities, ArrayList<ToDoItem> toDoItems) {
        startEditing(prompts, saveMood);
        b.a.w.f done = app.createButtonNamed(app.localizeText("Done"));
        // Done rebuilds from this.prompts, the list startEditing has just stored.
        done.O6(evt -> refreshJournal(journalButton, journalSection, journalContainer, toDoItems));
        // Emptying the container first makes the editor replace the entries instead of being added
        // below them.
        journalContainer.y7();
        journalContainer.e6(buildEditor(prompts, activities, toDoItems));
        journalContainer.e6(done);
        journalButton.X4(true);
        journalSection.X4(false);
        journalSection.T7(null);
        b.a.w.i.h().I7();
    }

    final void showEditor(b.a.w.f journalButton, b.a.w.q journalSection, b.a.w.q journalContainer, ArrayList<Callback> prompts,
            b.a.w.f saveMood, ArrayList<ChartEntry> activities, ArrayList<ToDoItem> toDoItems, b.a.w.y form) {
        startEditing(prompts, saveMood);
        b.a.w.f ok = app.createButtonNamed(app.localizeText("Ok"));
        ok.O6(evt -> {
            app.navigator.closeDialog(form);
            refreshJournal(journalButton, journalSection, journalContainer, toDoItems);
        });
        DialogBuilder navigator = app.navigator;
        navigator.showPanelAt(navigator.createLabeledRow(app.localizeText("Journal"), buildEditor(prompts, activities, toDoItems), ok, null), 2, form);
    }
}
