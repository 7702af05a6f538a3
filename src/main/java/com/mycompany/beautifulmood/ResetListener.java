package com.mycompany.beautifulmood;

/**
 * Holds one component for the screen; each event forwards it to SettingsScreen.saveTextSize.
 */
final class ResetListener implements b.a.w.f1.b_2 {

    private final SettingsScreen screen;
    private final b.a.w.u0 component;

    private ResetListener(SettingsScreen screen, b.a.w.u0 component) {
        this.screen = screen;
        this.component = component;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen screen, b.a.w.u0 component) {
        return new ResetListener(screen, component);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        screen.saveTextSize(component);
    }
}
