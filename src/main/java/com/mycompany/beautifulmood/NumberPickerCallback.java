package com.mycompany.beautifulmood;

/**
 * Event callback that forwards each event, with the context captured at creation, to
 * NumericSpinner.incrementValue (one step up) for the owning spinner.
 */
final class NumberPickerCallback implements b.a.w.f1.b_2 {
    private final NumericSpinner owner;
    private final b.a.w.y0 context;

    private NumberPickerCallback(NumericSpinner owner, b.a.w.y0 context) {
        this.owner = owner;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(NumericSpinner owner, b.a.w.y0 context) {
        return new NumberPickerCallback(owner, context);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        NumericSpinner.incrementValue(owner, context, event);
    }
}
