/*
 * Adapts a settings screen and five captured references to Runnable; run calls the screen's
 * onNotificationsToggled with them, and all six are fixed once create returns.
 */
package com.mycompany.beautifulmood;

/**
 * Runnable that calls SettingsScreen.onNotificationsToggled. Its argument order differs from
 * SubmitClickListener's, so create() calls must follow this signature.
 */
final class SubmitTask implements Runnable {
    private final SettingsScreen screen;
    private final ToggleSwitch toggle;
    private final NotificationManager manager;
    private final b.a.w.q panel;
    private final b.a.w.m1.k container;
    private final b.a.w.f button;

    private SubmitTask(SettingsScreen screen, ToggleSwitch toggle, NotificationManager manager, b.a.w.q panel, b.a.w.m1.k container, b.a.w.f button) {
        this.screen = screen;
        this.toggle = toggle;
        this.manager = manager;
        this.panel = panel;
        this.container = container;
        this.button = button;
    }

    /**
     * Takes screen, toggle, manager, panel, container, button, which is also the order run
     * forwards them after screen, whereas SubmitClickListener.create takes container, button,
     * manager, toggle, panel.
     */
    public static Runnable create(SettingsScreen screen, ToggleSwitch toggle, NotificationManager manager, b.a.w.q panel, b.a.w.m1.k container, b.a.w.f button) {
        return new SubmitTask(screen, toggle, manager, panel, container, button);
    }

    @Override
    public void run() {
        screen.onNotificationsToggled(toggle, manager, panel, container, button);
    }
}
