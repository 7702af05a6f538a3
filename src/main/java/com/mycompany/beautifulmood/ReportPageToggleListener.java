package com.mycompany.beautifulmood;

final class ReportPageToggleListener implements b.a.w.f1.b_2 {
    private final ReportPage page;
    private final ColorToggle firstToggle;
    private final ColorToggle secondToggle;
    private final ColorToggle thirdToggle;
    private final b.a.w.q firstContainer;
    private final b.a.w.q secondContainer;
    private final String label;

    /**
     * Argument order matters. The three toggles, then the two containers, then the label, are
     * forwarded in this same order to selectPrevious. Swapping arguments of the same type still
     * compiles but mixes up the toggles or containers.
     */
    private ReportPageToggleListener(ReportPage page, ColorToggle firstToggle, ColorToggle secondToggle, ColorToggle thirdToggle, b.a.w.q firstContainer, b.a.w.q secondContainer, String label) {
        this.page = page;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.label = label;
    }

    public static b.a.w.f1.b_2 create(ReportPage page, ColorToggle firstToggle, ColorToggle secondToggle, ColorToggle thirdToggle, b.a.w.q firstContainer, b.a.w.q secondContainer, String label) {
        return new ReportPageToggleListener(page, firstToggle, secondToggle, thirdToggle, firstContainer, secondContainer, label);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.page.selectPrevious(this.firstToggle, this.secondToggle, this.thirdToggle, this.firstContainer, this.secondContainer, this.label);
    }
}
