/*
 * Click listener for a ToggleSwitch. It first calls r7 on the controller's calendarView; then,
 * only when the switch is clickable, it flips selected and refreshes the shown icon.
 */
package com.mycompany.beautifulmood;

final class ToggleStateAction implements b.a.w.f1.b_2 {
    private final ToggleSwitch owner;
    private final AppController state;

    private ToggleStateAction(ToggleSwitch owner, AppController state) {
        this.owner = owner;
        this.state = state;
    }

    public static b.a.w.f1.b_2 create(ToggleSwitch owner, AppController state) {
        return new ToggleStateAction(owner, state);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // This call runs even when the switch is not clickable.
        state.calendarView.r7();
        if (owner.clickable) {
            owner.selected = !owner.selected;
            owner.refresh();
        }

    }
}
