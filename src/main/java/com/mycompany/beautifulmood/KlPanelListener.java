package com.mycompany.beautifulmood;

/**
 * Binds a settings screen to one panel; every event queues SettingsRefreshTask with both on the
 * EDT.
 */
final class KlPanelListener implements b.a.w.f1.b_2
{
    private final SettingsScreen target;

    private final b.a.w.q panel;

    private KlPanelListener(SettingsScreen target, b.a.w.q panel)
    {
        this.target = target;

        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen target, b.a.w.q panel)
    {
        return new KlPanelListener(target, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        b.a.w.t.e0().n(SettingsRefreshTask.create(target, panel));
    }
}
