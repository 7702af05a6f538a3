package com.mycompany.beautifulmood;

/**
 * Click listener that passes its page, callback and event to ReportPage.handleEntryClick.
 */
final class SaleItemListener implements b.a.w.f1.b_2 {
    private final ReportPage page;
    private final Callback callback;

    private SaleItemListener(ReportPage page, Callback callback) {
        this.page = page;
        this.callback = callback;
    }

    public static b.a.w.f1.b_2 create(ReportPage page, Callback callback) {
        return new SaleItemListener(page, callback);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        ReportPage.handleEntryClick(page, callback, ev);
    }
}
