/*
 * Captures a panel and a ToggleSwitch at creation and, for each event, passes them with the event
 * to the static ChartController.access$3200.
 */
package com.mycompany.beautifulmood;

final class PromptHandler implements b.a.w.f1.b_2 {

    private final b.a.w.q panel;
    private final ToggleSwitch toggle;

    private PromptHandler(b.a.w.q panel, ToggleSwitch toggle) {
        this.panel = panel;
        this.toggle = toggle;
    }

    public static b.a.w.f1.b_2 create(b.a.w.q panel, ToggleSwitch toggle) {
        return new PromptHandler(panel, toggle);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ChartController.access$3200(panel, toggle, evt);
    }
}
