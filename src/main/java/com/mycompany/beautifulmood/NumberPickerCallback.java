package com.mycompany.beautifulmood;

/**
 * Event callback that forwards each event, with the context captured at creation, to
 * lambda$showPicker$1 on the owning NumberPicker.
 */
final class NumberPickerCallback implements b.a.w.f1.b_2 {
    private final NumberPicker owner;
    private final b.a.w.y0 context;

    private NumberPickerCallback(NumberPicker owner, b.a.w.y0 context) {
        this.owner = owner;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(NumberPicker owner, b.a.w.y0 context) {
        return new NumberPickerCallback(owner, context);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.lambda$showPicker$1(context, event);
    }
}
