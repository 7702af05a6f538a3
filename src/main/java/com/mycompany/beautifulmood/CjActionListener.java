package com.mycompany.beautifulmood;

/**
 * Binds a report page and one chart entry, so each event reaches ReportPage.showActivityReport with
 * that entry.
 */
final class CjActionListener implements b.a.w.f1.b_2
{
    private final ReportPage target;

    private final ChartEntry entry;

    private CjActionListener(ReportPage target, ChartEntry entry)
    {
        this.target = target;

        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ReportPage target, ChartEntry entry)
    {
        return new CjActionListener(target, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.showActivityReport(entry);
    }
}
