package com.mycompany.beautifulmood;

/**
 * Passes the captured Callback and its text field to ChartController.onLineChanged on every
 * change of the field's text.
 */
final class ProgressListenerWithContext implements b.a.w.f1.e_2 {
    private final ChartController owner;
    private final Callback item;
    private final b.a.w.y0 context;
    private ProgressListenerWithContext(ChartController owner, Callback item, b.a.w.y0 context) {
        this.owner = owner;
        this.item = item;
        this.context = context;
    }
    public static b.a.w.f1.e_2 create(ChartController owner, Callback item, b.a.w.y0 context) {
        return new ProgressListenerWithContext(owner, item, context);
    }
    @Override
    public void a(int param0, int param1) {
        ChartController.onLineChanged(owner, item, context);
    }
}
