package com.mycompany.beautifulmood;

/**
 * Click listener that passes its spinner and stored context with the event to
 * NumericSpinner.incrementValue (one step up).
 */
final class PinConfirmListener implements b.a.w.f1.b_2 {
    private final NumericSpinner spinner;
    private final b.a.w.y0 context;

    private PinConfirmListener(NumericSpinner spinner, b.a.w.y0 context) {
        this.spinner = spinner;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(NumericSpinner spinner, b.a.w.y0 context) {
        return new PinConfirmListener(spinner, context);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        NumericSpinner.incrementValue(spinner, context, ev);
    }
}
