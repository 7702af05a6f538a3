package com.mycompany.beautifulmood;

/**
 * Runnable that passes the host captured at creation to refreshTimeLabels on the owning
 * SettingsScreen when run.
 */
final class SettingsRunnable implements Runnable {
    private final SettingsScreen owner;
    private final b.a.w.y host;

    private SettingsRunnable(SettingsScreen owner, b.a.w.y host) {
        this.owner = owner;
        this.host = host;
    }

    public static Runnable create(SettingsScreen owner, b.a.w.y host) {
        return new SettingsRunnable(owner, host);
    }

    @Override
    public void run() {
        owner.refreshTimeLabels(host);
    }
}
