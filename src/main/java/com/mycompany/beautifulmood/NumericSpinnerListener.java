package com.mycompany.beautifulmood;

/**
 * Holds the spinner, toggle, entry and flag fixed at creation, and passes all four with each event
 * to NumericSpinner.saveValueAndClose.
 */
final class NumericSpinnerListener implements b.a.w.f1.b_2 {
    private final NumericSpinner spinner;
    private final ColorToggle toggle;
    private final ChartEntry entry;
    private final boolean flag;

    private NumericSpinnerListener(NumericSpinner spinner, ColorToggle toggle, ChartEntry entry, boolean flag) {
        this.spinner = spinner;
        this.toggle = toggle;
        this.entry = entry;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(NumericSpinner spinner, ColorToggle toggle, ChartEntry entry, boolean flag) {
        return new NumericSpinnerListener(spinner, toggle, entry, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        NumericSpinner.saveValueAndClose(this.spinner, this.toggle, this.entry, this.flag, event);
    }
}
