package com.mycompany.beautifulmood;

/**
 * Binds one toggle to its key at creation; each event forwards both to
 * SettingsScreen.onPinLockToggled.
 */
final class QueryListener implements b.a.w.f1.b_2 {

    private final SettingsScreen screen;
    private final ToggleSwitch toggle;
    private final String key;

    private QueryListener(SettingsScreen screen, ToggleSwitch toggle, String key) {
        this.screen = screen;
        this.toggle = toggle;
        this.key = key;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen screen, ToggleSwitch toggle, String key) {
        return new QueryListener(screen, toggle, key);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        screen.onPinLockToggled(toggle, key);
    }
}
