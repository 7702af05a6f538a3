package com.mycompany.beautifulmood;

/**
 * Holds a toggle, a panel and a name, and passes all three in that order to
 * SettingsScreen.onAutoRestoreToggled with each event.
 */
final class SettingsScreenToggleCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final ToggleSwitch toggle;
    private final b.a.w.q panel;
    private final String name;
    private SettingsScreenToggleCallback(SettingsScreen owner, ToggleSwitch toggle, b.a.w.q panel, String name) {
        this.owner = owner;
        this.toggle = toggle;
        this.panel = panel;
        this.name = name;
    }
    public static b.a.w.f1.b_2 create(SettingsScreen owner, ToggleSwitch toggle, b.a.w.q panel, String name) {
        return new SettingsScreenToggleCallback(owner, toggle, panel, name);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.onAutoRestoreToggled(toggle, panel, name);
    }
}
