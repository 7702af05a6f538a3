/*
 * Listener that ignores its event and calls closeSettings on the SettingsScreen captured at
 * creation, once for each event.
 */
package com.mycompany.beautifulmood;

final class CloseAction implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;

    private CloseAction(SettingsScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner) {
        return new CloseAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.closeSettings();
    }
}
