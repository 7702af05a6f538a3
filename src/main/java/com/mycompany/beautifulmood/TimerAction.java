package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured year picker to ReportPage.onYearPicked on each event.
 */
final class TimerAction implements b.a.w.f1.b_2 {
    private final ReportPage owner;
    private final b.a.w.m1.k timer;

    private TimerAction(ReportPage owner, b.a.w.m1.k timer) {
        this.owner = owner;
        this.timer = timer;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner, b.a.w.m1.k timer) {
        return new TimerAction(owner, timer);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.onYearPicked(timer);
    }
}
