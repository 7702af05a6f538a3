/*
 * Adapts ChartController.lambda$showData$3 to the b.a.w.f1.b_2 handler shape. Because the target
 * is an instance method, the owner is captured along with four per-handler values. create is the
 * only way to build one, and the event is passed through unchanged as the last argument.
 */
package com.mycompany.beautifulmood;

/**
 * Captures the button, label, prompt and caption at creation, so each handler passes its own set
 * with the event to lambda$showData$3 on the owner.
 */
final class ChartControllerCallback2 implements b.a.w.f1.b_2 {
    private final ChartController owner;
    private final b.a.w.f button;
    private final String label;
    private final Callback prompt;
    private final b.a.w.n caption;

    private ChartControllerCallback2(ChartController owner, b.a.w.f button, String label, Callback prompt, b.a.w.n caption) {
        this.owner = owner;
        this.button = button;
        this.label = label;
        this.prompt = prompt;
        this.caption = caption;
    }

    public static b.a.w.f1.b_2 create(ChartController owner, b.a.w.f button, String label, Callback prompt, b.a.w.n caption) {
        return new ChartControllerCallback2(owner, button, label, prompt, caption);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.lambda$showData$3(button, label, prompt, caption, event);
    }
}
