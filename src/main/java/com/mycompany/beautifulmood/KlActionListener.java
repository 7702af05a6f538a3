package com.mycompany.beautifulmood;

/**
 * Holds a settings screen, a label and a button fixed at creation. Each event goes to
 * SettingsScreen.saveSecretKey with the label and button.
 */
final class KlActionListener implements b.a.w.f1.b_2
{
    private final SettingsScreen target;

    private final b.a.w.y0 label;

    private final b.a.w.g0 button;

    private KlActionListener(SettingsScreen target, b.a.w.y0 label,
                             b.a.w.g0 button)
    {
        this.target = target;

        this.label = label;

        this.button = button;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen target,
                                      b.a.w.y0 label, b.a.w.g0 button)
    {
        return new KlActionListener(target, label, button);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.saveSecretKey(label, button);
    }
}
