package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends each event with the bound AppController to BackupManager.requestAutomaticBackups rather
 * than to the controller itself.
 */
final class PromptCallback implements b_2 {
    private final AppController owner;

    private PromptCallback(AppController owner) {
        this.owner = owner;
    }

    public static b_2 create(AppController owner) {
        return new PromptCallback(owner);
    }

    @Override
    public void p(a_2 event) {
        BackupManager.requestAutomaticBackups(this.owner);
    }
}
