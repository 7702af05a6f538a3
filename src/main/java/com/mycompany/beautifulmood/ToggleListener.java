package com.mycompany.beautifulmood;

/**
 * The flag is fixed per listener; each event calls ReportPage.navigatePeriod with it.
 */
final class ToggleListener implements b.a.w.f1.b_2 {

    private final ReportPage page;
    private final boolean flag;

    private ToggleListener(ReportPage page, boolean flag) {
        this.page = page;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(ReportPage page, boolean flag) {
        return new ToggleListener(page, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        page.navigatePeriod(flag);
    }
}
