/*
 * Created only through the static create factory; the owner and panel references stay fixed for
 * the listener's lifetime, and the event given to p is not passed on.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards events to SettingsScreen.openReferralCodeSetup with the panel captured at creation.
 */
final class LabelListenerAdapter implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final b.a.w.q label;
    private LabelListenerAdapter(SettingsScreen owner, b.a.w.q label) {
        this.owner = owner;
        this.label = label;
    }
    public static b.a.w.f1.b_2 create(SettingsScreen owner, b.a.w.q label) {
        return new LabelListenerAdapter(owner, label);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.openReferralCodeSetup(label);
    }
}
