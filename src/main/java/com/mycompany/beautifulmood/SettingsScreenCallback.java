/*
 * The constructor is private, so create makes every instance. p does not use its event, and the
 * screen stays fixed after creation.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the screen and forwards each event to SettingsScreen.sendSupportMessage.
 */
final class SettingsScreenCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private SettingsScreenCallback(SettingsScreen owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(SettingsScreen owner) {
        return new SettingsScreenCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.sendSupportMessage();
    }
}
