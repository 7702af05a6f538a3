/*
 * Two-state switch that shows one of two icon labels inside a container view, with a button whose
 * listener drives it. Clicks pass through ToggleStateAction, which flips selected and calls
 * refresh. switchOn, switchOff, setSelected and setSelectedState set the flag and also call
 * refresh.
 */
package com.mycompany.beautifulmood;

public class ToggleSwitch {
    b.a.w.f button;
    b.a.w.g0 selectedLabel;
    b.a.w.g0 unselectedLabel;
    b.a.w.q view;
    boolean selected;
    boolean clickable;

    public ToggleSwitch(final AppController illustrator, boolean smallCentered) {
        button = new b.a.w.f();
        selected = false;
        clickable = true;
        selectedLabel = new b.a.w.g0();
        unselectedLabel = new b.a.w.g0();
        view = new b.a.w.q(b.a.w.i1.b_2.u());

        selectedLabel.e5("isSelectedLabel");
        unselectedLabel.e5("notSelectedLabel");

        int fontScale;
        // smallCentered picks the small variant, with both labels dark gray at scaleByIpad(4);
        // otherwise the selected label is blue and the unselected one silver, at scaleByIpad(7).
        if (smallCentered) {
            fontScale = illustrator.scaleByIpad(4);
            selectedLabel.K0().N0(illustrator.themes.darkGrayColor);
            unselectedLabel.K0().N0(illustrator.themes.darkGrayColor);
            b.a.w.x.r0(selectedLabel, '\ue834', fontScale);
            b.a.w.x.r0(unselectedLabel, '\ue835', fontScale);
        } else {
            fontScale = illustrator.scaleByIpad(7);
            selectedLabel.K0().N0(illustrator.themes.blueColor);
            unselectedLabel.K0().N0(illustrator.themes.silverColor);
            b.a.w.x.r0(selectedLabel, '\ue9f6', fontScale);
            b.a.w.x.r0(unselectedLabel, '\ue9f5', fontScale);
        }
        // Starts with the unselected label as child 0, which matches selected = false; refresh
        // relies on that when it reads child 0.
        view.e6(unselectedLabel);
        // The listener holds this switch and the controller, and flips selected only while
        // clickable is true.
        button.O6(ToggleStateAction.create(this, illustrator));
    }

    final void refresh() {
        // Swaps labels only when child 0 shows the wrong one, so repeated calls with an unchanged
        // flag leave the view alone; for example, calling switchOn twice swaps only once.
        if ((!selected && view.S6(0).equals(selectedLabel)) ||
                (selected && view.S6(0).equals(unselectedLabel))) {
            view.y7();
            if (selected) {
                view.e6(selectedLabel);
            } else {
                view.e6(unselectedLabel);
            }

            b.a.w.i.h().I7();
        }
    }

    public b.a.w.q getView() {
        return view;
    }

    public boolean isOff() {
        return !selected;
    }

    public boolean isOn() {
        return selected;
    }

    public void setSelected(boolean newState) {
        if (newState) {
            switchOn();
        } else {
            switchOff();
        }
    }

    public void attach() {
        view.T7(button);
    }

    public void switchOff() {
        selected = false;
        refresh();
    }

    public void switchOn() {
        selected = true;
        refresh();
    }

    public void setPadding(int leftRight, int topBottom) {
        // Negative values are clamped to zero; left and right share one value, as do top and
        // bottom.
        if (leftRight < 0) {
            leftRight = 0;
        }

        if (topBottom < 0) {
            topBottom = 0;
        }

        view.K0().o1(leftRight, leftRight, topBottom, topBottom);
    }

    public void setSelectedState(boolean isSelected) {
        selected = isSelected;
        refresh();
    }
}
