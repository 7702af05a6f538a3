package com.mycompany.beautifulmood;

/**
 * Forwards the two ints to onOffsetChanged, with the view fixed at creation passed first.
 */
final class OffsetChangeListener implements b.a.w.f1.e_2 {
    private final SettingsScreen owner;
    private final b.a.w.y0 view;

    private OffsetChangeListener(final SettingsScreen owner, final b.a.w.y0 view)
    {
        this.owner = owner;
        this.view = view;
    }

    public static b.a.w.f1.e_2 create(final SettingsScreen owner, final b.a.w.y0 view)
    {
        return new OffsetChangeListener(owner, view);
    }

    @Override
    public void a(final int first, final int second)
    {
        owner.onOffsetChanged(view, first, second);
    }
}
