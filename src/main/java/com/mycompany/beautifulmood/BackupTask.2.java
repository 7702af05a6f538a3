package com.mycompany.beautifulmood;

/**
 * Runnable that calls BackupManager.handleTask for the captured controller.
 */
final class BackupTask implements Runnable {
    private final AppController owner;

    private BackupTask(AppController owner) {
        this.owner = owner;
    }

    public static Runnable create(AppController owner) {
        return new BackupTask(owner);
    }

    @Override
    public void run() {
        BackupManager.handleTask(owner);
    }
}
