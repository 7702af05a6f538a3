package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to ReportPage.navigateBySwipe for the captured page.
 */
final class RefreshAction implements b.a.w.f1.b_2 {
    private final ReportPage owner;

    private RefreshAction(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new RefreshAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.navigateBySwipe();
    }
}
