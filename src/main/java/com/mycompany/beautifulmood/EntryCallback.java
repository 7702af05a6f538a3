package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to the owner's showActivityReport, with the ChartEntry captured at
 * creation.
 */
final class EntryCallback implements b.a.w.f1.b_2 {
    private final ReportPage owner;
    private final ChartEntry entry;

    private EntryCallback(ReportPage owner, ChartEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner, ChartEntry entry) {
        return new EntryCallback(owner, entry);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showActivityReport(entry);
    }
}
