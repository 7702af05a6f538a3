package com.mycompany.beautifulmood;

/**
 * Click listener that shows its page's journal for the prompt captured at creation.
 */
final class SaleItemListener implements b.a.w.f1.b_2 {
    private final ReportPage page;
    private final JournalPrompt callback;

    private SaleItemListener(ReportPage page, JournalPrompt callback) {
        this.page = page;
        this.callback = callback;
    }

    public static b.a.w.f1.b_2 create(ReportPage page, JournalPrompt callback) {
        return new SaleItemListener(page, callback);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        page.context.dialogs.showInHost(page.buildJournal(callback.id));
    }
}
