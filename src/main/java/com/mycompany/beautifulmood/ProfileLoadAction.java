package com.mycompany.beautifulmood;

/**
 * Listener that shows the full journal of the page captured at creation on each event.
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
        owner.context.dialogs.showInHost(owner.buildFullJournal());
    }
}
