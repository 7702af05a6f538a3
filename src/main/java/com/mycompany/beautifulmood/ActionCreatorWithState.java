package com.mycompany.beautifulmood;

/**
 * Captures a PremiumScreen and seven widgets when created, and forwards each event to
 * PremiumScreen.showCouponEntry along with them.
 */
final class ActionCreatorWithState implements b.a.w.f1.b_2 {

    private final PremiumScreen owner;
    private final b.a.w.f view;
    private final b.a.w.y0 model;
    private final b.a.w.q first;
    private final b.a.w.f second;
    private final b.a.w.q third;
    private final b.a.w.q fourth;
    private final b.a.w.g0 last;

    private ActionCreatorWithState(PremiumScreen owner, b.a.w.f view, b.a.w.y0 model, b.a.w.q first, b.a.w.f second,
            b.a.w.q third,
            b.a.w.q fourth,
            b.a.w.g0 last) {
        this.owner = owner;
        this.view = view;
        this.model = model;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.last = last;
    }

    public static b.a.w.f1.b_2 create(PremiumScreen owner, b.a.w.f view, b.a.w.y0 model, b.a.w.q first, b.a.w.f second,
            b.a.w.q third,
            b.a.w.q fourth,
            b.a.w.g0 last) {
        return new ActionCreatorWithState(owner, view, model, first, second, third, fourth, last);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The argument order must match showCouponEntry's parameters; second has a different type from
        // first, third and fourth.
        this.owner.showCouponEntry(this.view, this.model, this.first, this.second, this.third, this.fourth, this.last);
    }
}
