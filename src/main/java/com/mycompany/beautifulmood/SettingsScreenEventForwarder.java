package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Closes the captured screen's open dialog on every event received through p.
 */
final class SettingsScreenEventForwarder implements b_2 {
    private final SettingsScreen owner;

    private SettingsScreenEventForwarder(SettingsScreen owner) {
        this.owner = owner;
    }

    public static b_2 create(SettingsScreen owner) {
        return new SettingsScreenEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        owner.app.navigator.closeDialog();
    }
}
