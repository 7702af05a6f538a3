/*
 * Builds a page for picking specific moods: a toolbar with a search field, a list filtered from
 * the SpecificMoods table, and a strip showing the chosen moods next to a confirm button. The
 * selection is staged in model.moodItems: buildPage seeds it from model.subtitleItems, toggleMood
 * adds or removes entries, and commitSelection copies it back to subtitleItems, clears it,
 * refreshes the model and closes the page. A dialog adds a new mood type, reusing a row whose name
 * matches when case is ignored, or inserting a new one. The action methods each call r7 on
 * newMoodField and on a field, each in its own try, then do their own work.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class SpecificMoodEditor {

    AppController host;
    /**
     * Shared with other screens: moods, selectedIndex, moodItems and subtitleItems are all read or
     * changed here.
     */
    MoodPanel model;
    b.a.w.y page;

    /**
     * newMoodField is assigned only in showAddDialog, so it is null until the add dialog has been
     * shown once; the action methods wrap its r7 call in a try for that reason.
     */
    b.a.w.y0 newMoodField, filterField;
    /**
     * Both panels are assigned in buildPage, and toggleMood and onSearchChanged rebuild their
     * content, so those two must not run before buildPage.
     */
    b.a.w.q moodListPanel, selectedPanel;

    public SpecificMoodEditor(AppController host, MoodPanel model, b.a.w.y page) {
        this.host = host;
        this.model = model;
        this.page = page;
    }

    // --------------- data queries ---------------

    /** Loads all specific moods, skipping consecutive records with the same name (case-insensitive). */
    public static ArrayList<HabitRecord> loadMoods() {
        return queryMoods(true);
    }

    /**
     * Queries the SpecificMoods + Translations join.
     * When {@code deduplicate} is true, a record whose name equals the previous
     * record's name (case-insensitive) is skipped.
     * When false, every row is returned, including duplicate names.
     */
    public static ArrayList<HabitRecord> queryMoods(boolean deduplicate) {
        // A static method cannot use host.settings, so it opens its own SettingsDatabase; the
        // stored LanguageID picks which Translations row supplies the name.
        SettingsDatabase settings = new SettingsDatabase();
        int languageID = settings.getInt("LanguageID");
        ArrayList<HabitRecord> array = new ArrayList<>();
        String lastItem = "";
        StringBuilder buff = new StringBuilder();
        // COALESCE falls back to the stored MoodType when no translation exists for the current
        // language, and the LEFT JOINs keep moods that have no translation rows.
        buff.append("SELECT DISTINCT SpecificMoodID, COALESCE(TRASM.Phrase, MoodType), Color, BaseID, SecondaryID, ThirdID ");
        buff.append("FROM SpecificMoods SM ");
        buff.append("LEFT JOIN EnglishTranslations ETSM ON ETSM.Phrase = SM.MoodType ");
        buff.append("LEFT JOIN Translations TRASM ON TRASM.PhraseID = ETSM.EnglishTranslationID ");
        buff.append("AND TRASM.LanguageID = ").append(languageID).append(" ");
        buff.append("ORDER BY MoodType ");
        Object[][] rows = settings.queryArray(buff.toString());
        for (int i = 0; i < rows.length; i++) {
            HabitRecord rec = new HabitRecord(rows, i);
            // Only the previous row is compared, so deduplication relies on ORDER BY MoodType
            // placing equal names next to each other. lastItem is updated even for skipped rows,
            // so "Calm", "calm", "CALM" keep only "Calm".
            if (!deduplicate || !rec.name.equalsIgnoreCase(lastItem)) {
                array.add(rec);
            }
            lastItem = rec.name;
        }
        // Called only after every HabitRecord has been built from rows.
        ResultSets.releaseRows(rows);
        return array;
    }

    // --------------- ui helpers ---------------

    private b.a.w.q wrapInPanel(b.a.w.f btn) {
        // The accent colour is the fallback when no mood is selected.
        int c = host.themes.accentColor;
        try {
            // Index selectedIndex-1 is used, so selectedIndex 3 takes the colour of moods.get(2);
            // for selectedIndex 0 or an out-of-range value, get throws, the catch keeps the accent
            // colour, and the button's text colour is not changed.
            c = model.moods.get(model.selectedIndex-1).color;
            btn.K0().N0(GradientUtils.textColorFor(c));
        } catch (Exception err)  {}

        host.applyIconStyle(c, btn);

        b.a.w.q dummy = new b.a.w.q(b.a.w.i1.b_2.q());
        dummy.e6(btn);
        dummy.K0().o1(host.spacing, host.spacing, host.spacing, host.spacing);
        return dummy;
    }

    private b.a.w.q buildNewMoodButton(b.a.w.y0 field) {
        b.a.w.f btn = host.createButtonFull("+ "+host.localizeText("New Mood Type"), ThemeStyles.blackCaption(host.fontScale), host.bottomMargin, host.thirdSpacing);
        btn.O6(FilterAction.create(this, field));
        return wrapInPanel(btn);
    }

    /**
     * Queries the database on every call through loadMoods, so each rebuild from onSearchChanged
     * runs the query again. The remove button appears only when subtitleItems already holds
     * committed moods, and the new-mood button always comes last.
     */
    final b.a.w.q buildMoodList(b.a.w.y0 field) {
        String search = field.B6();
        b.a.w.q dummy = new b.a.w.q(b.a.w.i1.b_2.s());
        dummy.Y7(true);

        if ( ! model.subtitleItems.isEmpty()) {
            dummy.e6(buildRemoveButton());
        }

        for (HabitRecord e : filterMoods(search, loadMoods())) {
            dummy.e6(buildMoodRow(e));
        }
        dummy.e6(buildNewMoodButton(field));
        dummy.K0().n1(2, host.bottomMargin*6);
        return dummy;
    }

    /**
     * The search panel from buildSelectionPanel sits between the two icon buttons; each button's
     * callback is created with this editor and the same field.
     */
    private b.a.w.q buildToolbar(b.a.w.y0 field) {
        b.a.w.q dummy2 = new b.a.w.q(new b.a.w.i1.a_2());

        b.a.w.f rightBtn = host.createButtonFull("", ThemeStyles.greenCaption(host.fontScale), host.bottomMargin, host.bottomMargin);
        rightBtn.K0().N0(host.themes.iconColor);
        b.a.w.x.r0(rightBtn, '\ue5cd', host.scaleByIpad(4));
        rightBtn.O6(DisplayCallback.create(this, field));

        b.a.w.f leftBtn = host.createButtonFull("", ThemeStyles.greenCaption(host.fontScale), host.bottomMargin, host.bottomMargin);
        leftBtn.K0().N0(host.themes.iconColor);
        b.a.w.x.r0(leftBtn, '\ue918', host.scaleByIpad(4));
        leftBtn.O6(PaintCallback.create(this, field));

        b.a.w.q p = buildSelectionPanel(field);
        dummy2.g6("West", leftBtn);
        dummy2.g6(4, p);
        dummy2.g6("East", rightBtn);
        dummy2.K0().n1(0, host.adjustForBar(0));
        return dummy2;
    }

    /** Joins mood names with ", " separators (no trailing separator). */
    public static String joinMoodNames(ArrayList<HabitRecord> values) {
        // A null list and an empty list both give "".
        if (values==null) {return "";}
        String text = "";
        for (HabitRecord m : values) {
            String suffix = m.name;
            try {
                // An entry gets no separator when it equals the last element of the list, so
                // ["Calm","Sad"] gives "Calm, Sad"; an earlier entry equal to the last one also
                // gets none.
                boolean end = m.equals(values.get(values.size()-1));
                if (!end) {suffix += ", ";}
            } catch (Exception err) {}
            text += suffix;
        }
        return text;
    }

    private b.a.w.q buildMoodRow(HabitRecord e) {
        b.a.w.q dummy2 = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 circleIcon = host.createLabel("",
                ThemeStyles.blackCaption(host.fontScale),
                host.spacing, host.bottomMargin);

        // Both the circle and the check label take their colour from the record's typeId.
        circleIcon.K0().N0(e.typeId);
        b.a.w.x.r0(circleIcon, '\ue3fa', host.scaleByIpad(2));

        b.a.w.f button = host.createButtonFull(e.name, ThemeStyles.blackCaption(host.fontScale), host.spacing, host.spacing);
        button.K0().i0(1);
        button.K0().N0(host.themes.textColor);

        b.a.w.g0 checkLabel = host.createBlankLabel();
        checkLabel.K0().N0(e.typeId);
        b.a.w.x.r0(checkLabel, '\ue86c', host.scaleByIpad(3));
        // G5 is first passed false, then passed true when e.id matches the id of any entry in
        // model.moodItems.
        checkLabel.G5(false);
        for (HabitRecord r : model.moodItems) {
            if (r.id == e.id) {
                //mood is already selected
                checkLabel.G5(true); break;
            }
        }
        // The listener gets this row's record and check label, matching the parameters of
        // toggleMood.
        button.O6(NavigationListener.create(this, e, checkLabel));

        b.a.w.q dummy3 = new b.a.w.q(new b.a.w.i1.a_2());
        dummy3.g6("West", circleIcon);
        dummy3.g6(4, button);
        dummy3.g6("East", checkLabel);
        dummy3.K0().o1(host.spacing, host.spacing, host.bottomMargin*2,host.bottomMargin*2);

        dummy2.g6("South", PanelFactory.createDefaultBackground());
        dummy2.g6(4, dummy3);
        return dummy2;
    }

    private ArrayList<HabitRecord> filterMoods(String text, ArrayList<HabitRecord> values) {
        ArrayList<HabitRecord> list = new ArrayList<HabitRecord>();
        // Empty or whitespace-only text returns every value unchanged, so "   " shows the full
        // list.
        if (!text.trim().equals("")) {
            for (HabitRecord e : values) {
                String instr = e.name.toLowerCase();
                // The search text is split again for each record, and the result does not depend
                // on the record.
                ArrayList<String> words = TextUtils.splitWords(text.toLowerCase());
                for (int i=0; i<words.size();i++) {
                    // Each lowercased word is looked for as plain text in the lowercased
                    // name. One matching word is enough, so "sad calm" keeps "Calm".
                    if (instr.indexOf(words.get(i)) >= 0)  {
                        list.add(e); break;
                    }
                }
            }
        } else {
            list.addAll(values); //show default list
        }
        return list;
    }

    private b.a.w.q buildRemoveButton() {
        b.a.w.f btn = host.createButtonFull(host.localizeText("Remove Specific Moods"), ThemeStyles.blackCaption(host.fontScale), host.bottomMargin, host.thirdSpacing);
        btn.O6(ImageLoadAction.create(this));
        return wrapInPanel(btn);
    }

    private b.a.w.q buildSelectionPanel(b.a.w.y0 field) {
        // Attaches ScreenUtilsActionHandler to the field before the field is added to the search
        // bar.
        field.g7(ScreenUtilsActionHandler.create(field));

        b.a.w.q dummy2 = new b.a.w.q(new b.a.w.i1.a_2());
        //search field with clear button
        b.a.w.g0 leftLbl = host.createLabelStyled(" ",ThemeStyles.blackCaption(host.fontScale));
        b.a.w.x.r0(leftLbl, '\ue8b6', host.scaleByIpad(3));

        b.a.w.f rightBtn = host.createButton();
        rightBtn.K0().N0(host.themes.iconColor);
        b.a.w.x.r0(rightBtn, '\ue5cd', host.scaleByIpad(3));
        // The clear button starts with X4(true), the same state onSearchChanged sets while the
        // text is empty.
        rightBtn.X4(true);
        rightBtn.O6(MoodListListener.create(this, field));

        dummy2.g6("West", leftLbl);
        dummy2.g6(4, field);
        dummy2.g6("East", rightBtn);
        dummy2.K0().o1(host.spacing, host.spacing, host.bottomMargin, host.bottomMargin);

        b.a.w.k1.e_2 border = b.a.w.k1.e_2.u0();
        border.z0(true);
        border.t0(host.themes.borderColor);
        border.H0(host.themes.borderColor);
        border.I0(255);
        border.G0(new b.a.w.v0(2, 1, 1, 10));
        dummy2.K0().H0(border);

        // The listener receives the field, the clear button and the search bar, the same three
        // objects onSearchChanged takes.
        field.b6(MoodEditorListener.create(this, field, rightBtn, dummy2));

        b.a.w.q dummy3 = new b.a.w.q(new b.a.w.i1.a_2());
        dummy3.g6(4, dummy2);
        dummy3.K0().o1(host.bottomMargin,host.bottomMargin,0,0);
        return dummy3;
    }

    final b.a.w.q buildSelectedMoods() {
        b.a.w.q otherPanel2 = new b.a.w.q(new b.a.w.i1.c_2(1));

        if (model.moodItems.isEmpty())       {return otherPanel2;}

        otherPanel2.e6(host.createLabel(host.localizeText("I'm feeling")+" ",ThemeStyles.blackCaption(host.fontScale),0,host.unitSize));

        for (HabitRecord nextValue : model.moodItems) {
            String text = nextValue.name;
            try {
                boolean end = nextValue.equals(model.moodItems.get(model.moodItems.size()-1));
                if (!end) {text += ", ";}
            } catch (Exception err) {}

            otherPanel2.e6(host.createLabel(text,ThemeStyles.greenCaption(host.fontScale),0,host.unitSize));
        }
        otherPanel2.K0().o1(host.bottomMargin, host.adjustForStatusBar(host.bottomMargin), host.bottomMargin,0);

        return otherPanel2;
    }

    public b.a.w.q buildPage(b.a.w.y0 field) {
        // Seeds the staged selection with the committed moods; commitSelection and closePage leave
        // moodItems empty, so the next call starts from subtitleItems alone.
        model.moodItems.addAll(model.subtitleItems);

        b.a.w.q dummy = new b.a.w.q(new b.a.w.i1.a_2());
        host.styleBackground(dummy);

        b.a.w.q dummy2 = buildToolbar(field);
        // moodListPanel and selectedPanel must be assigned here before any handler rebuilds them.
        moodListPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        moodListPanel.e6(buildMoodList(field));

        selectedPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        selectedPanel.e6(buildSelectedMoods());

        b.a.w.q dummy3 = new b.a.w.q(new b.a.w.i1.a_2());

        b.a.w.f okBtn = host.createButton();
        okBtn.O6(SpecificMoodContextAction.create(this, field));
        b.a.w.q panel = new CircleIconFactory(host).createCircleIcon(okBtn, '\ue5ca');

        dummy3.g6(4, selectedPanel);
        dummy3.g6("East", panel);

        dummy.g6("North", dummy2);
        dummy.g6(4, moodListPanel);
        dummy.g6("South", dummy3);

        return host.navigator.createBorderPanel(dummy, false, true);
    }

    // --------------- dialog ---------------

    final void showAddDialog(b.a.w.y0 field) {
        // A new field is made on each call, prefilled with the current search text after
        // TextUtils.capitalizeWords.
        newMoodField = host.createMonthHeader(host.localizeText("Enter new mood type here")+"...", host.bottomMargin);
        newMoodField.o7(TextUtils.capitalizeWords(field.B6()));

        b.a.w.q dummy = new b.a.w.q(b.a.w.i1.b_2.s());
        dummy.e6(newMoodField);
        dummy.e6(Divider.horizontalSpacer(host.screenWidth));
        dummy.K0().o1(host.spacing, host.spacing, host.spacing, host.spacing);

        b.a.w.f okBtn = host.createButtonRaw(host.localizeText("Add"));
        okBtn.O6(MoodEditorActionHandler.create(this, field));

        b.a.w.f cancelBtn = host.createButtonNamed(host.localizeText("Cancel"));
        cancelBtn.O6(SpecificMoodCallback.create(this, field));

        host.navigator.showInHost(host.navigator.createRetryRow(host.localizeText("New Mood Type"), dummy, okBtn));
    }

    public void commitSelection() {
        // Copies before clearing: with the clear first, subtitleItems would receive an empty list.
        model.subtitleItems.clear();
        model.subtitleItems.addAll(model.moodItems);
        model.moodItems.clear();
        model.refresh();

        host.navigator.closeDialog(page);
    }

    // --------------- actions ---------------

    void openAddDialog(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        showAddDialog(field);
    }

    void closePage(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        // Only the staged selection is dropped; subtitleItems keeps the committed moods.
        model.moodItems.clear();
        host.navigator.closeCurrent();
    }

    void openMoodTypes(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        host.showFull(new MoodWheelScreen(host, page, this).createView(), false, true, false, "");
    }

    void toggleMood(HabitRecord mood, b.a.w.g0 checkLabel, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            filterField.r7();
        } catch (Exception err) {}
        // Matching is by id, not by object, so a record loaded again from the database still finds
        // its staged copy.
        HabitRecord existing = null;
        for (HabitRecord r : model.moodItems) {
            if (r.id == mood.id) {
                existing = r;
            }
        }
        if (existing == null) {
            model.moodItems.add(mood);
            checkLabel.G5(true);
        } else {
            model.moodItems.remove(existing);
            checkLabel.G5(false);
        }
        selectedPanel.y7();
        selectedPanel.e6(buildSelectedMoods());
        selectedPanel.I7();
        b.a.w.i.h().I7();
    }

    void removeAllMoods(b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            filterField.r7();
        } catch (Exception err) {}
        // Clearing before commitSelection makes the committed selection empty as well.
        model.moodItems.clear();
        commitSelection();
    }

    void onSearchChanged(b.a.w.y0 field, b.a.w.f clearBtn, b.a.w.q searchBar, int type, int index) {
        //hide the clear button while the search is empty
        if (!field.B6().equalsIgnoreCase("")) {
            clearBtn.X4(false);
        } else {
            clearBtn.X4(true);
        }
        // The list is rebuilt from the field's current text, which reruns the database query.
        moodListPanel.y7();
        moodListPanel.e6(buildMoodList(field));
        searchBar.I7();
    }

    static void stopEditing(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        field.r7();
    }

    void clearSearch(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        field.o7("");
    }

    void confirmSelection(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        commitSelection();
    }

    void addNewMood(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
        // The name is read before host.navigator.closeCurrent runs.
        String name = newMoodField.B6();
        String escaped = TextUtils.escapeSingleQuotes(name);
        host.navigator.closeCurrent();
        //reuse an existing mood type with the same name, otherwise insert a new one
        int existingId = host.settings.queryInt("SELECT SpecificMoodID FROM SpecificMoods WHERE UPPER(MoodType) = UPPER('" + escaped + "')");
        // Only an id above zero counts as a match; an empty name with no match adds nothing,
        // though the dialog has already been closed.
        if (existingId > 0) {
            model.moodItems.add(new HabitRecord(name, existingId));
            commitSelection();
            model.refresh();
        } else if (!name.equals("")) {
            // A new row gets fixed BaseID, SecondaryID, ThirdID and Color values; its id is then
            // read back as the highest SpecificMoodID with exactly this MoodType.
            host.settings.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES (8, -1, -1, 13882323, '"
                    + escaped + "')");
            int newId = host.settings.queryInt("SELECT SpecificMoodID FROM SpecificMoods WHERE MoodType = '" + escaped
                    + "' ORDER BY SpecificMoodID DESC LIMIT 1");
            model.moodItems.add(new HabitRecord(name, newId));
            commitSelection();
            model.refresh();
        }
    }

    /**
     * Changes no model state; besides the two r7 calls, nothing else happens here.
     */
    void cancelAddDialog(b.a.w.y0 field, b.a.w.f1.a_2 ev) {
        try {
            newMoodField.r7();
        } catch (Exception err) {}
        try {
            field.r7();
        } catch (Exception err) {}
    }

}
