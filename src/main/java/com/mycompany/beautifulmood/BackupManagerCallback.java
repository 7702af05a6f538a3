/*
 * Adapts an event handler to a call that needs no event: the event passed to p is dropped, and
 * create is the only way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the captured AppController to the static
 * BackupManager.requestBackupsWithNewKey.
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
        BackupManager.requestBackupsWithNewKey(owner);
    }
}
