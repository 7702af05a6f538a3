/*
 * Drives a drill-down mood picker drawn as buttons around a circle. Records form three levels,
 * read from startDate and endDate: both -1 is a top level, startDate set with endDate -1 is a
 * second level under a promptId, and endDate set is a final pick. handleMoodClick stores
 * selectedMood and either redraws the ring through redrawWheel or, for a final pick, calls
 * closeWithSelection; toggleSelection steps back one level. selectedMood is the state these paths
 * share with buildWheel, which shows it in the footer.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodWheelScreen {

    /**
     * Current pick; null means nothing is chosen, which makes toggleSelection close the screen and
     * closeWithSelection skip the commit.
     */
    HabitRecord selectedMood;
    SpecificMoodEditor moodSource;
    b.a.w.y screen;
    AppController activity;

    public MoodWheelScreen(AppController activity, b.a.w.y screen, SpecificMoodEditor moodSource) {
        this.activity = activity;
        this.screen = screen;
        this.moodSource = moodSource;
    }

    /**
     * Adds the pick to moodSource's list only when no item there has the same id, so repeated
     * picks never duplicate it, then commits; screen is shown in every case, even with no pick.
     */
    final void closeWithSelection() {
        if (selectedMood != null) {
            HabitRecord oExistingRecord = null;
            for(HabitRecord o: moodSource.model.moodItems){
                if (o.id == selectedMood.id) { oExistingRecord = o; break; }
            }
            if (oExistingRecord == null)
                moodSource.model.moodItems.add(new HabitRecord(selectedMood.name, selectedMood.id));

            moodSource.commitSelection();
        }
        activity.showFull(screen, false, true, false, "");
    }

    /**
     * Finds the top-level record (both dates -1) of the selected mood's promptId; returns null if
     * that prompt has none.
     */
    private HabitRecord findDayMood(ArrayList<HabitRecord> moods) {
        for(HabitRecord r: moods){
            if (r.promptId == selectedMood.promptId && r.startDate == -1 && r.endDate == -1) return r;
        }

        return null;
    }

    /**
     * Gives the ring a mood sits in: the top-level ring for a top-level mood, otherwise every
     * second-level record sharing its promptId.
     */
    private ArrayList<HabitRecord> getSubMoods(HabitRecord mood, ArrayList<HabitRecord> moods) {
        ArrayList<HabitRecord> selectedMoods = new ArrayList<>();

        if (mood.startDate == -1) {
            selectedMoods = getTopLevelMoods(moods);
        } else {
            for(HabitRecord r: moods){
                if (r.promptId != mood.promptId) continue;
                if (r.endDate == -1 && r.startDate != -1) selectedMoods.add(r);
            }
        }

        return selectedMoods;
    }

    /**
     * Header row with the title and one action button; the button's listener is created with
     * wheelHolder and moods, so it works on the same holder and list as the wheel.
     */
    private b.a.w.q buildWheelPanel(b.a.w.q wheelHolder, ArrayList<HabitRecord> moods) {
        b.a.w.q wheelPanel = new b.a.w.q(new b.a.w.i1.a_2(2));

        b.a.w.g0 oLabel = activity.createLabel(activity.localizeText("Mood Wheel"),
                ThemeStyles.blackTitle(activity.fontScale), 0, activity.bottomMargin);

        b.a.w.f oBtn = activity.createButtonFull("", ThemeStyles.greenCaption(activity.fontScale),
                activity.bottomMargin, activity.bottomMargin);
        oBtn.K0().N0(activity.themes.primaryColor);
        b.a.w.x.r0(oBtn, '\ue5cd', activity.scaleByIpad(4));
        oBtn.O6(StrokeCallback.create(this, wheelHolder, moods));

        wheelPanel.g6(4, oLabel);
        wheelPanel.g6("East", oBtn);
        b.a.w.k1.g oStyle = wheelPanel.K0();
        oStyle.o1(activity.adjustForBar(0), 0, activity.bottomMargin, activity.bottomMargin);

        return wheelPanel;
    }

    private b.a.w.f buildMoodButton(HabitRecord r, ArrayList<HabitRecord> moods, b.a.w.q wheelHolder,
                                    ArrayList<HabitRecord> subMoods) {
        // Only final picks (endDate set) get the suffix, marking that tapping them ends the
        // selection.
        String suffix = (r.endDate == -1) ? "" : " \u2713";
        b.a.w.f oButton = activity.createButtonFull(r.name + suffix,
                ThemeStyles.greenCaption(activity.fontScale), activity.bottomMargin, activity.spacing);

        // typeId is used as the background colour, and the caption colour is derived from it by
        // GradientUtils.textColorFor.
        int bgColor = r.typeId;
        int textColor = GradientUtils.textColorFor(bgColor);
        oButton.K0().N0(textColor);
        activity.applyIconStyle(r.typeId, oButton);

        oButton.O6(ListActionHandler.create(this, r, moods, wheelHolder));

        return oButton;
    }

    /**
     * Gives the next ring after a tap. For a top-level mood: records of its promptId with endDate
     * -1, itself excluded. For a second-level mood: final picks sharing both its promptId and
     * startDate, itself excluded.
     */
    final ArrayList<HabitRecord> getRelatedMoods(HabitRecord mood,
                                                 ArrayList<HabitRecord> moods) {
        ArrayList<HabitRecord> related = new ArrayList<>();

        if (mood.startDate == -1) {
            for(HabitRecord r: moods){
                if (r.promptId != mood.promptId || r.endDate != -1) continue;
                if (r.id != mood.id) related.add(r);
            }
        } else {
            for(HabitRecord r: moods){
                if (r.promptId != mood.promptId || r.startDate != mood.startDate) continue;
                if (r.endDate != -1 && r.id != mood.id) related.add(r);
            }
        }

        return related;
    }

    /**
     * Places one button per record of activities on the circle, then adds a footer naming
     * selectedMood.
     */
    private b.a.w.q buildWheel(ArrayList<HabitRecord> activities, ArrayList<HabitRecord> moods, b.a.w.q wheelHolder) {
        ArrayList<Integer> usedTops = new ArrayList<>();

        b.a.w.i1.i oLayout = new b.a.w.i1.i();
        b.a.w.q wheel = new b.a.w.q(oLayout);

        // Compute half of the available width, so that two sides are made
        double half = activity.screenWidth / 2;
        // Radius spans the screen width minus bottomMargin on each side; centerMinDelta is the
        // snapping window for button tops below, e.g. radiusInt 170 gives 10.
        double radius = (activity.screenWidth - (activity.bottomMargin * 2)) /2;
        int radiusInt = (int)radius;
        int centerMinDelta = radiusInt / 17;
        int buttonCount = activities.size();
        double degreeOffset = 90;
        // Start angle for the first button; 8 and 7 buttons get their own. 360 / buttonCount is
        // integer division, so with 7 buttons the step is 51 degrees: 270, 321, 372 and so on.
        if (buttonCount == 8) { degreeOffset = 67.5; }
        if (buttonCount == 7) { degreeOffset = 270; }
        for (int i=0; i<buttonCount; i++) {
            double degree = degreeOffset + 360 / buttonCount * i;

            Point point = new Point(radius, degree);
            point.x += radiusInt;
            point.y += radiusInt;

            try {
                // Fix button offset
                b.a.w.f oBtn = buildMoodButton(activities.get(i), moods, wheelHolder, activities);
                int left = point.x;

                // Left would make it visible
                if (left < half && left != radius && left + oBtn.B1() > half) {
                    // A button left of the middle whose right edge would cross it is pulled back
                    // so it ends spacing before the middle.
                    left = (int)half - oBtn.B1() - activity.spacing;
                    point.x = left;
                }

                // Right would make it visible
                if (left >= radius) {
                    // A button exactly at radius sits on the vertical axis and is centred on the
                    // screen; others on the right are shifted left by half their width but kept
                    // right of the middle.
                    if (left == radius) {
                        left = activity.screenWidth / 2 - oBtn.B1() / 2;
                    } else {
                        left -= oBtn.B1()/ 2;
                        // Do not let it be in the middle of the screen
                        if (left < half) left = (int) half + activity.spacing;
                    }

                    // Clamps so the right edge stays inside the right margin.
                    if (left + oBtn.B1() > activity.screenWidth - activity.bottomMargin) {
                        left = activity.screenWidth - activity.bottomMargin - oBtn.B1();
                    }
                    point.x = left;
                }

                // Fit to padding
                if (left < activity.bottomMargin) {
                    point.x = activity.bottomMargin;
                }

                // Heights are scaled to 80%, then a top within centerMinDelta of an earlier top is
                // snapped to it, e.g. with delta 10 a top of 107 next to 100 becomes 100, so
                // near-level buttons line up; when several match, the last one checked wins.
                point.y *= 0.8;
                for(Integer top: usedTops){
                    int max = top + centerMinDelta;
                    int min = top - centerMinDelta;
                    if (point.y >= min && point.y <= max) { point.y = top; }
                }

                wheel.e6(oBtn);
                oLayout.E(oBtn,
                        "auto auto " + point.y + " " + point.x);

                // Only placed buttons record their final top: an exception anywhere above skips
                // that button entirely and the loop goes on with the next.
                usedTops.add(point.y);
            } catch (Exception ex) {}
        }

        b.a.w.q oContainer = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.g0 oLabel = activity.createLabel(activity.localizeText("Selected Mood"),
                    ThemeStyles.blackMedium(activity.fontScale));
        oLabel.K0().i0(4);

        b.a.w.q oBottomPanel = new b.a.w.q(new b.a.w.i1.a_2(2));

        b.a.w.g0 oSubLabel = activity.createLabel(activity.localizeText("None"),
                ThemeStyles.greenMedium(activity.fontScale));
        // With a pick, the footer shows its name and a filled shape in its typeId colour instead
        // of None.
        if (selectedMood != null) {
            oSubLabel = activity.createLabel(selectedMood.name,
                    ThemeStyles.greenCaption(activity.fontScale));
            b.a.w.n oCircle = PanelFactory.createFilledBackground(AppController.DISPLAY_COLUMNS * 2,
                    selectedMood.typeId);
            oBottomPanel.g6("South", oCircle);
        }
        oBottomPanel.g6(4, oSubLabel);

        // Padded panel
        b.a.w.q oPaddedPanel = new b.a.w.q(new b.a.w.i1.a_2(2));
        oPaddedPanel.g6("North", oLabel);
        oPaddedPanel.g6(4, oBottomPanel);

        b.a.w.k1.g oStyle = oPaddedPanel.K0();
        oStyle.o1(activity.bottomMargin * 2, activity.bottomMargin * 2, 0, 0);

        oContainer.e6(wheel);
        oContainer.e6(oPaddedPanel);

        return oContainer;
    }

    /**
     * Steps back one level. With no pick the screen is shown and nothing is committed. Otherwise
     * the ring holding the current pick is redrawn and selectedMood becomes that prompt's
     * top-level record, or null if the pick already was it; e.g. from a second-level pick the
     * second-level ring returns with the top level selected, and one more call shows the top ring
     * with no pick.
     */
    final void toggleSelection(b.a.w.q wheelHolder, ArrayList<HabitRecord> moods) {

        if (selectedMood == null) {
            activity.showFull(screen, false, true, false, "");
            return;
        }

        ArrayList<HabitRecord> tree = getSubMoods(selectedMood, moods);

        HabitRecord oldnexth = selectedMood;
        selectedMood = findDayMood(moods);
        if (oldnexth.id == selectedMood.id) {
            selectedMood = null;
        }

        redrawWheel(wheelHolder, moods, tree);
    }

    /**
     * Clears the pick first, so toggleSelection takes its no-pick branch and shows screen without
     * committing anything.
     */
    static void handleWheelClose(MoodWheelScreen screen, b.a.w.q wheelHolder, ArrayList moods, b.a.w.f1.a_2 event) {
        screen.selectedMood = null;
        screen.toggleSelection(wheelHolder, moods);
    }

    static void handleMoodClick(MoodWheelScreen screen, HabitRecord mood, ArrayList moods, b.a.w.q wheelHolder,
                                b.a.w.f1.a_2 event) {
        // Set before any redraw or close, since both read selectedMood.
        screen.selectedMood = mood;
        // A mood with an end date has no deeper level, so it is picked directly
        if (mood.endDate != -1) {
            screen.closeWithSelection();
            return;
        }
        screen.redrawWheel(wheelHolder, moods, screen.getRelatedMoods(mood, moods));
    }

    static void handleConfirm(MoodWheelScreen screen, b.a.w.f1.a_2 event) {
        screen.closeWithSelection();
    }

    static void handleBack(MoodWheelScreen screen, b.a.w.q wheelHolder, ArrayList moods, b.a.w.f1.a_2 event) {
        screen.toggleSelection(wheelHolder, moods);
    }

    /**
     * Top ring: records with both dates -1 and promptId no greater than 7.
     */
    private ArrayList<HabitRecord> getTopLevelMoods(ArrayList<HabitRecord> moods) {
        ArrayList<HabitRecord> selectedMoods = new ArrayList<>();
        for(HabitRecord r: moods){
            boolean isValid = r.startDate == -1 && r.endDate == -1 && r.promptId <= 7;
            if (isValid) selectedMoods.add(r);
        }
        return selectedMoods;
    }

    /**
     * Every ring change goes through here; buildWheel reads selectedMood for the footer, so
     * callers set it first, and it gets wheelHolder again so the new buttons act on the same
     * holder.
     */
    final void redrawWheel(b.a.w.q wheelHolder, ArrayList<HabitRecord> moods,
                           ArrayList<HabitRecord> myActivities) {
        wheelHolder.y7();
        wheelHolder.e6(buildWheel(myActivities, moods, wheelHolder));
        b.a.w.i.h().I7();
    }

    /**
     * Moods are queried once and the same list goes to every ring and listener; the first ring is
     * the top level, and the header and back button are bound to the same wheel container.
     */
    public b.a.w.y createView() {
        b.a.w.i1.i oLayout = new b.a.w.i1.i();
        b.a.w.y f = new b.a.w.y(oLayout);
        f.Y7(false);

        activity.styleBackground(f);

        ArrayList<HabitRecord> moods = SpecificMoodEditor.queryMoods(false);
        ArrayList<HabitRecord> tree = getTopLevelMoods(moods);

        b.a.w.q wheel = new b.a.w.q(b.a.w.i1.b_2.s());
        wheel.e6(buildWheel(tree, moods, wheel));

        b.a.w.q dummyParent = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q divideRight = new b.a.w.q(b.a.w.i1.b_2.u());
        divideRight.Y7(true);

        f.e6(dummyParent);
        dummyParent.g6("North", buildWheelPanel(wheel, moods));

        dummyParent.g6(4, divideRight);
        divideRight.e6(wheel);

        // Back button in the bottom left corner
        b.a.w.f oBtn = activity.createButton();
        CircleIconFactory icons = new CircleIconFactory(activity);
        b.a.w.q oIcon = icons.createCircleIcon(oBtn, '\ue317');
        oLayout.E(oIcon, "auto auto 0 0");
        f.e6(oIcon);

        // Confirm button in the bottom right corner
        b.a.w.f oBtnClose = activity.createButton();
        b.a.w.q oCloseIcon = icons.createCircleIcon(oBtnClose, '\ue5ca');
        oLayout.E(oCloseIcon, "auto 0 0 auto");
        f.e6(oCloseIcon);
        oBtnClose.O6(OpenImageListener.create(this));

        oBtn.O6(SelectionCallback.create(this, wheel, moods));

        // The named back command calls toggleSelection, the same step back as handleBack.
        f.fa(new b.a.w.m("Back_ActivityReport") {
            @Override
            public void p(b.a.w.f1.a_2 event) {
                toggleSelection(wheel, moods);
            }
        });

        return f;
    }
}
