package com.mycompany.beautifulmood;

/**
 * Captures a settings screen, toggle switch, string and panel at creation. Each event is handed to
 * SettingsScreen.onAutomaticBackupsToggled with the last three, unchanged.
 */
final class KlDialogListener implements b.a.w.f1.b_2
{
    private final SettingsScreen target;

    private final ToggleSwitch dialog;

    private final String data;

    private final b.a.w.q panel;

    private KlDialogListener(SettingsScreen target, ToggleSwitch dialog,
                             String data, b.a.w.q panel)
    {
        this.target = target;

        this.dialog = dialog;

        this.data = data;

        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen target,
                                      ToggleSwitch dialog, String data, b.a.w.q panel)
    {
        return new KlDialogListener(target, dialog, data, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.onAutomaticBackupsToggled(dialog, data, panel);
    }
}
