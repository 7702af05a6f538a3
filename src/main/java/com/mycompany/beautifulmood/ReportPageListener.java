package com.mycompany.beautifulmood;

/**
 * Binds a report page, three toggles, two containers and a text at creation. Each event passes all
 * of them to ReportPage.selectAllTime.
 */
final class ReportPageListener implements b.a.w.f1.b_2 {
    private final ReportPage page;
    private final ColorToggle firstToggle;
    private final ColorToggle secondToggle;
    private final ColorToggle thirdToggle;
    private final b.a.w.q firstContainer;
    private final b.a.w.q secondContainer;
    private final String text;
    
    private ReportPageListener(ReportPage page, ColorToggle firstToggle, ColorToggle secondToggle, ColorToggle thirdToggle, b.a.w.q firstContainer, b.a.w.q secondContainer, String text) {
        this.page = page;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.text = text;
    }
    
    public static b.a.w.f1.b_2 create(ReportPage page, ColorToggle firstToggle, ColorToggle secondToggle, ColorToggle thirdToggle, b.a.w.q firstContainer, b.a.w.q secondContainer, String text) {
        return new ReportPageListener(page, firstToggle, secondToggle, thirdToggle, firstContainer, secondContainer, text);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The argument order matches the constructor: three toggles, two containers, then text.
        this.page.selectAllTime(this.firstToggle, this.secondToggle, this.thirdToggle, this.firstContainer, this.secondContainer, this.text);
    }
}
