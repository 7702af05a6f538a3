package com.mycompany.beautifulmood;

/**
 * Deferred call. The context and container are captured at creation, and setReferralCode runs only
 * when run() is executed.
 */
final class SettingsScreenUpdateTask implements Runnable {
    private final SettingsScreen screen;
    private final b.a.w.y0 context;
    private final b.a.w.q container;

    private SettingsScreenUpdateTask(SettingsScreen screen, b.a.w.y0 context, b.a.w.q container) {
        this.screen = screen;
        this.context = context;
        this.container = container;
    }

    public static Runnable create(SettingsScreen screen, b.a.w.y0 context, b.a.w.q container) {
        return new SettingsScreenUpdateTask(screen, context, container);
    }

    @Override
    public void run() {
        this.screen.setReferralCode(this.context, this.container);
    }
}
