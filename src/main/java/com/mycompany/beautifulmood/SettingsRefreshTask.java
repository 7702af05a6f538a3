package com.mycompany.beautifulmood;

/**
 * A Runnable that calls SettingsScreen.openPartnerProgram with the screen and container captured at
 * creation.
 */
final class SettingsRefreshTask implements Runnable {
    private final SettingsScreen screen;
    private final b.a.w.q container;
    
    private SettingsRefreshTask(SettingsScreen screen, b.a.w.q container) {
        this.screen = screen;
        this.container = container;
    }
    
    public static Runnable create(SettingsScreen screen, b.a.w.q container) {
        return new SettingsRefreshTask(screen, container);
    }
    
    @Override
    public void run() {
        this.screen.openPartnerProgram(this.container);
    }
}
