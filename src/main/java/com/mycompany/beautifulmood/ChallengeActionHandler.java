package com.mycompany.beautifulmood;

/**
 * Forwards each event to the owner's selectByMonth with both toggles, both views and the text, in
 * that order. Swapping first and second here swaps them in that call.
 */
final class ChallengeActionHandler
implements b.a.w.f1.b_2 {
    private final ReportPage owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final b.a.w.q firstView;
    private final b.a.w.q secondView;
    private final String text;

    private ChallengeActionHandler(ReportPage owner, ColorToggle first, ColorToggle second, b.a.w.q firstView, b.a.w.q secondView, String text) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.firstView = firstView;
        this.secondView = secondView;
        this.text = text;
    }

    public static b.a.w.f1.b_2 create(ReportPage owner, ColorToggle first, ColorToggle second, b.a.w.q firstView, b.a.w.q secondView, String text) {
        return new ChallengeActionHandler(owner, first, second, firstView, secondView, text);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.selectByMonth(this.first, this.second, this.firstView, this.secondView, this.text);
    }
}
