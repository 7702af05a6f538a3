/*
 * Captures a chart entry and three color toggles when bind is called; each call to p then passes
 * all four, in the order owner, first, second, third, together with the event to
 * ActivityDialog.onValueNoneSelected.
 */
package com.mycompany.beautifulmood;

final class ActionBinder implements b.a.w.f1.b_2 {
    private final ChartEntry owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;

    private ActionBinder(ChartEntry owner, ColorToggle first, ColorToggle second, ColorToggle third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static b.a.w.f1.b_2 bind(ChartEntry owner, ColorToggle first, ColorToggle second, ColorToggle third) {
        return new ActionBinder(owner, first, second, third);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ActivityDialog.onValueNoneSelected(owner, first, second, third, evt);
    }
}
