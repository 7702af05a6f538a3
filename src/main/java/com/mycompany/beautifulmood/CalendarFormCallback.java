/*
 * Instances come only from create, because the constructor is private. p never reads its event,
 * and the form reference cannot change after creation.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the form and forwards each event to CalendarForm.showActivityFilter.
 */
final class CalendarFormCallback implements b.a.w.f1.b_2 {
    private final CalendarForm owner;
    private CalendarFormCallback(CalendarForm owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(CalendarForm owner) {
        return new CalendarFormCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.showActivityFilter();
    }
}
