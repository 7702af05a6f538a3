package com.mycompany.beautifulmood;

/**
 * Passes each event straight to MonthCalendarPanel.onOkPressed for the owning panel and captures
 * nothing besides the owner.
 */
final class MonthCalendarPanelCallback implements b.a.w.f1.b_2 {
    private final MonthCalendarPanel owner;

    private MonthCalendarPanelCallback(MonthCalendarPanel owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(MonthCalendarPanel owner) {
        return new MonthCalendarPanelCallback(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        MonthCalendarPanel.onOkPressed(owner, event);
    }
}
