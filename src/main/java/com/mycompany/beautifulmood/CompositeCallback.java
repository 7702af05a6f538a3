package com.mycompany.beautifulmood;

/**
 * The controller is the owner and the entry is extra context. onValueAmountSelected gets the toggles
 * first, then the entry, then the event, while ColorSwatchCallback puts the entry first.
 */
final class CompositeCallback implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;
    private final ChartEntry context;

    private CompositeCallback(final ActivityDialog owner, final ColorToggle first,
                               final ColorToggle second, final ColorToggle third, final ChartEntry context)
    {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(final ActivityDialog owner, final ColorToggle first,
                                   final ColorToggle second, final ColorToggle third, final ChartEntry context)
    {
        return new CompositeCallback(owner, first, second, third, context);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        ActivityDialog.onValueAmountSelected(owner, first, second, third, context, CallbackEvent);
    }
}
