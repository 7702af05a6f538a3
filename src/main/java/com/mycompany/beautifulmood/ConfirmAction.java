package com.mycompany.beautifulmood;

/**
 * Listener that calls MonthCalendarPanel.onArrowPressed with the confirmed flag and label captured at
 * creation. The flag cannot change afterwards.
 */
final class ConfirmAction implements b.a.w.f1.b_2 {
    private final MonthCalendarPanel owner;
    private final boolean confirmed;
    private final b.a.w.g0 group;

    private ConfirmAction(MonthCalendarPanel owner, boolean confirmed, b.a.w.g0 group) {
        this.owner = owner;
        this.confirmed = confirmed;
        this.group = group;
    }

    public static b.a.w.f1.b_2 create(MonthCalendarPanel owner, boolean confirmed, b.a.w.g0 group) {
        return new ConfirmAction(owner, confirmed, group);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        MonthCalendarPanel.onArrowPressed(owner, confirmed, group, event);
    }
}
