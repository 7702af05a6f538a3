/*
 * Adapts the static NumericSpinner.clearValueAndClose to the listener interface. create fixes a
 * spinner, a color toggle, a chart entry and a flag, and p forwards them in that order, followed
 * by the event.
 */
package com.mycompany.beautifulmood;

final class NumericSpinnerToggleListener implements b.a.w.f1.b_2 {
    private final NumericSpinner spinner;
    private final ColorToggle toggle;
    private final ChartEntry entry;
    private final boolean flag;

    private NumericSpinnerToggleListener(NumericSpinner spinner, ColorToggle toggle, ChartEntry entry, boolean flag) {
        this.spinner = spinner;
        this.toggle = toggle;
        this.entry = entry;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(NumericSpinner spinner, ColorToggle toggle, ChartEntry entry, boolean flag) {
        return new NumericSpinnerToggleListener(spinner, toggle, entry, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        NumericSpinner.clearValueAndClose(this.spinner, this.toggle, this.entry, this.flag, event);
    }
}
