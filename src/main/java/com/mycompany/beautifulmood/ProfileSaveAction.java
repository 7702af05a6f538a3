package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to ReportPage.showMonthPicker for the page captured at creation.
 */
final class ProfileSaveAction implements b.a.w.f1.b_2 {
    private final ReportPage owner;

    private ProfileSaveAction(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ProfileSaveAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.showMonthPicker();
    }
}
