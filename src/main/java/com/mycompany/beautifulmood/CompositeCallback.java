package com.mycompany.beautifulmood;

/**
 * The controller is the owner and the entry is extra context. onCompositeAction gets the toggles
 * first, then the entry, then the event, while ColorSwatchCallback puts the entry first.
 */
final class CompositeCallback implements b.a.w.f1.b_2 {
    private final ChartEntryController owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;
    private final ChartEntry context;

    private CompositeCallback(final ChartEntryController owner, final ColorToggle first,
                               final ColorToggle second, final ColorToggle third, final ChartEntry context)
    {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(final ChartEntryController owner, final ColorToggle first,
                                   final ColorToggle second, final ColorToggle third, final ChartEntry context)
    {
        return new CompositeCallback(owner, first, second, third, context);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.onCompositeAction(first, second, third, context, CallbackEvent);
    }
}
