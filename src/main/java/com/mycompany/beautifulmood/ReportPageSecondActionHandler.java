package com.mycompany.beautifulmood;

/**
 * Same shape as ReportPageActionHandler, but it routes events to ReportPage.showMonthly instead.
 */
final class ReportPageSecondActionHandler implements b.a.w.f1.b_2 {

    private final ReportPage owner;

    private ReportPageSecondActionHandler(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ReportPageSecondActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.showMonthly();
    }
}
