package com.mycompany.beautifulmood;

/**
 * Passes the captured Callback and context, then both int arguments of a in order, to
 * ChartController.access$3700.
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
        ChartController.access$3700(owner, item, context, param0, param1);
    }
}
