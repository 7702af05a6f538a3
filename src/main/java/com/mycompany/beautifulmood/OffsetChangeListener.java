package com.mycompany.beautifulmood;

/**
 * Queues SettingsScreenRunnable with the view fixed at creation on each change; the two ints are
 * not used.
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
        b.a.w.t.e0().n(SettingsScreenRunnable.create(owner, view));
    }
}
