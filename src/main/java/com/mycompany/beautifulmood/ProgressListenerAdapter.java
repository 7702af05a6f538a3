/*
 * Implements e_2 through the static create factory. Both int arguments to a are ignored, so every
 * call runs the same update with the one b.a.w.y0 captured at creation.
 */
package com.mycompany.beautifulmood;

/**
 * On each call of a, passes the captured context to PremiumScreen.updateCouponCode.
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
        owner.updateCouponCode(context);
    }
}
