package com.mycompany.beautifulmood;

/**
 * Forwards both int arguments of a, after the captured context, to PremiumScreen.access$400 in the
 * same order.
 */
final class ProgressListenerAdapter implements b.a.w.f1.e_2 {
    private final PremiumScreen owner;
    private final b.a.w.y0 context;
    private ProgressListenerAdapter(PremiumScreen owner, b.a.w.y0 context) {
        this.owner = owner;
        this.context = context;
    }
    public static b.a.w.f1.e_2 create(PremiumScreen owner, b.a.w.y0 context) {
        return new ProgressListenerAdapter(owner, context);
    }
    @Override
    public void a(int param0, int param1) {
        PremiumScreen.access$400(owner, context, param0, param1);
    }
}
