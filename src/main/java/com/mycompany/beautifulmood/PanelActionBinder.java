package com.mycompany.beautifulmood;

/**
 * Holds the form, the entry and the panel captured at bind time, and passes the entry and panel
 * on each event to CalendarForm.selectDayCell.
 */
final class PanelActionBinder implements b.a.w.f1.b_2 {
    private final CalendarForm owner;
    private final BujoEntry source;
    private final b.a.w.q target;

    private PanelActionBinder(CalendarForm owner, BujoEntry source, b.a.w.q target) {
        this.owner = owner;
        this.source = source;
        this.target =  target;
    }

    public static b.a.w.f1.b_2 bind(CalendarForm owner, BujoEntry source, b.a.w.q target) {
        return new PanelActionBinder(owner, source, target);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.selectDayCell(source, target);
    }
}
