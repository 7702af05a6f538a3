/*
 * Holds its three arguments until run is called; the list is held by reference, so the import sees
 * the list's contents at run time, not at creation.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Task that passes the controller, the list and the text to BackupManager.importBackupWithKey.
 */
final class ListRunnable
implements Runnable {
    private final AppController owner;
    private final ArrayList items;
    private final String text;

    private ListRunnable(AppController owner, ArrayList items, String text) {
        this.owner = owner;
        this.items = items;
        this.text = text;
    }

    public static Runnable create(AppController owner, ArrayList items, String text) {
        return new ListRunnable(owner, items, text);
    }

    @Override
    public void run() {
        BackupManager.importBackupWithKey(this.owner, this.items, this.text);
    }
}
