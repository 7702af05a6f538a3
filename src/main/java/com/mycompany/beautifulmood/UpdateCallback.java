package com.mycompany.beautifulmood;

/**
 * Adapter that restores purchases through PremiumScreen for the owner on every event.
 */
final class UpdateCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;

    private UpdateCallback(SettingsScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner) {
        return new UpdateCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        new PremiumScreen(owner.app, b.a.w.i.h(), new SettingsHolder(null)).restorePurchases();
    }
}
