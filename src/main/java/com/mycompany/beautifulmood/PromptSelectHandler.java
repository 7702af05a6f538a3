package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event, with the captured panel, to the captured screen's
 * changeMonthOnSwipe.
 */
final class PromptSelectHandler implements b.a.w.f1.b_2 {

    private final BujoMonthScreen owner;
    private final b.a.w.w0 panel;

    private PromptSelectHandler(BujoMonthScreen owner, b.a.w.w0 panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(BujoMonthScreen owner, b.a.w.w0 panel) {
        return new PromptSelectHandler(owner, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.changeMonthOnSwipe(panel);
    }
}
