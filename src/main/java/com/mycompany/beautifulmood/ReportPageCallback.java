package com.mycompany.beautifulmood;

/**
 * Forwards each event to showYearly on the owning ReportPage and holds no other state.
 */
final class ReportPageCallback implements b.a.w.f1.b_2 {
    private final ReportPage owner;

    private ReportPageCallback(ReportPage owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner) {
        return new ReportPageCallback(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.showYearly();
    }
}
