/*
 * Adapts a ReportPage to the b.a.w.f1.b_2 listener type by calling showWeekly on every event and
 * ignoring the event object.
 */
package com.mycompany.beautifulmood;

/**
 * Routes events to ReportPage.showWeekly; ReportPageSecondActionHandler covers showMonthly.
 */
final class ReportPageActionHandler implements b.a.w.f1.b_2 {

    private final ReportPage owner;

    private ReportPageActionHandler(ReportPage owner) {
        this.owner = owner;
    }

    /**
     * create is the only way to build one, because the constructor is private.
     */
    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ReportPageActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.showWeekly();
    }
}
