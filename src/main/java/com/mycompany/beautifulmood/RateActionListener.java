/*
 * Holds a ReportPage and a page so that an action event can redisplay that page through the
 * owner's context; instances come only from create because the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Shows again, on every event, the form captured at creation.
 */
final class RateActionListener implements b.a.w.f1.b_2 {

    private final ReportPage owner;
    private final b.a.w.y page;

    private RateActionListener(ReportPage owner, b.a.w.y page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner, b.a.w.y page) {
        return new RateActionListener(owner,page);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.context.showForm(page, false, true, false, "");
    }
}
