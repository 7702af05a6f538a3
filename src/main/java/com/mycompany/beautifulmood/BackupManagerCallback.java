package com.mycompany.beautifulmood;

/**
 * Passes the captured AppController and each event to the static
 * BackupManager.lambda$automateSettings$10.
 */
final class BackupManagerCallback implements b.a.w.f1.b_2 {
    private final AppController owner;

    private BackupManagerCallback(AppController owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(AppController owner) {
        return new BackupManagerCallback(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        BackupManager.lambda$automateSettings$10(owner, event);
    }
}
