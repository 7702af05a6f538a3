/*
 * Wraps one AppController in a Runnable, so starting backups with a new key can be handed to any
 * code that accepts a Runnable.
 */
package com.mycompany.beautifulmood;

/**
 * Runnable that calls BackupManager.startBackupsWithNewKey with the captured controller.
 */
final class HelpRunnable implements Runnable {

    private final AppController app;

    private HelpRunnable(AppController app) {
        this.app = app;
    }

    public static Runnable create(AppController app) {
        return new HelpRunnable(app);
    }

    @Override
    public void run() {
        BackupManager.startBackupsWithNewKey(app);
    }
}
