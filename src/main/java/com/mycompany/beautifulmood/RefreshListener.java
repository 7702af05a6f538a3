package com.mycompany.beautifulmood;

/**
 * Forwards each event to its CalendarForm's undoChanges and keeps no other state.
 */
final class RefreshListener implements b.a.w.f1.b_2 {

    private final CalendarForm form;

    private RefreshListener(CalendarForm calendarForm) {
        this.form = calendarForm;
    }

    public static b.a.w.f1.b_2 create(CalendarForm calendarForm) {
        return new RefreshListener(calendarForm);
    }

    @Override
    public void p(b.a.w.f1.a_2 callbackEvent) {
        this.form.undoChanges();
    }
}
