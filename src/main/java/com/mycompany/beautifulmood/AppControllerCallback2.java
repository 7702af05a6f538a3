/*
 * Lets openPremiumScreen be registered as a b.a.w.f1.b_2 handler. Instances come only from create,
 * and because the event is never read, every firing reuses the one SettingsHolder.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the SettingsHolder at creation and hands it, on each event, to openPremiumScreen on
 * the owning AppController.
 */
final class AppControllerCallback2 implements b.a.w.f1.b_2 {
    private final AppController owner;
    private final SettingsHolder holder;

    private AppControllerCallback2(AppController owner, SettingsHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public static b.a.w.f1.b_2 create(AppController owner, SettingsHolder holder) {
        return new AppControllerCallback2(owner, holder);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.openPremiumScreen(holder);
    }
}
