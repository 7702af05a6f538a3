package com.mycompany.beautifulmood;

/**
 * Routes events to ReportPage.handleFirst; ReportPageSecondActionHandler covers handleSecond.
 */
final class ReportPageActionHandler implements b.a.w.f1.b_2 {

    private final ReportPage owner;

    private ReportPageActionHandler(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ReportPageActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ReportPage.handleFirst(this.owner, event);
    }
}
