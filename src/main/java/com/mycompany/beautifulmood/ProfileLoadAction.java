package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to ReportPage.loadProfile for the page captured at creation.
 */
final class ProfileLoadAction implements b.a.w.f1.b_2 {
    private final ReportPage owner;

    private ProfileLoadAction(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ProfileLoadAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ReportPage.loadProfile(owner, event);
    }
}
