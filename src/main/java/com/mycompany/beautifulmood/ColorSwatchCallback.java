package com.mycompany.beautifulmood;

/**
 * Keeps one entry and three toggles fixed at creation. Each event goes to
 * ActivityDialog.onValuePreviousSelected with the entry first, then the toggles in creation
 * order.
 */
final class ColorSwatchCallback implements b.a.w.f1.b_2 {
    private final ChartEntry owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;

    private ColorSwatchCallback(final ChartEntry owner, final ColorToggle first,
                                 final ColorToggle second, final ColorToggle third)
    {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static b.a.w.f1.b_2 create(final ChartEntry owner, final ColorToggle first,
                                   final ColorToggle second, final ColorToggle third)
    {
        return new ColorSwatchCallback(owner, first, second, third);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        ActivityDialog.onValuePreviousSelected(owner, first, second, third, CallbackEvent);
    }
}
