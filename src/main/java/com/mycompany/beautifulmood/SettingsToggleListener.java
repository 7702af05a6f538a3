/*
 * Links one toggle switch to a settings screen, so that events run that screen's instance handler.
 */
package com.mycompany.beautifulmood;

/**
 * Each event is passed, with the bound screen and toggle, to SettingsScreen.onCrashProtectionToggled.
 */
final class SettingsToggleListener implements b.a.w.f1.b_2 {
    private final SettingsScreen screen;
    private final ToggleSwitch toggle;
    
    private SettingsToggleListener(SettingsScreen screen, ToggleSwitch toggle) {
        this.screen = screen;
        this.toggle = toggle;
    }
    
    public static b.a.w.f1.b_2 create(SettingsScreen screen, ToggleSwitch toggle) {
        return new SettingsToggleListener(screen, toggle);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        // Only the bound toggle is handed on, with the screen as the receiver. The event argument
        // goes no further than this method.
        this.screen.onCrashProtectionToggled(this.toggle);
    }
}
