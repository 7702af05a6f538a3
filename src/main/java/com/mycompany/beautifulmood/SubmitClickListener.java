/*
 * Captures a settings screen and five other references when create is called, the only way to
 * build one, and on each click hands the five to the screen's showNotificationTimePicker; the
 * event itself is dropped.
 */
package com.mycompany.beautifulmood;

/**
 * Click listener that hands its five captured objects, in constructor order, to
 * SettingsScreen.showNotificationTimePicker. That method's parameter order differs from SubmitTask's.
 */
final class SubmitClickListener implements b.a.w.f1.b_2 {
    private final SettingsScreen screen;
    private final b.a.w.m1.k container;
    private final b.a.w.f button;
    private final NotificationManager manager;
    private final ToggleSwitch toggle;
    private final b.a.w.q panel;

    private SubmitClickListener(SettingsScreen screen, b.a.w.m1.k container, b.a.w.f button, NotificationManager manager, ToggleSwitch toggle, b.a.w.q panel) {
        this.screen = screen;
        this.container = container;
        this.button = button;
        this.manager = manager;
        this.toggle = toggle;
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen screen, b.a.w.m1.k container, b.a.w.f button, NotificationManager manager, ToggleSwitch toggle, b.a.w.q panel) {
        return new SubmitClickListener(screen, container, button, manager, toggle, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        // The five are passed as container, button, manager, toggle and panel, the same order
        // create takes them after screen.
        screen.showNotificationTimePicker(container, button, manager, toggle, panel);
    }
}
