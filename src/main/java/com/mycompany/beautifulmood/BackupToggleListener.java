/*
 * Adapts a three-argument static call to the b.a.w.f1.b_2 listener interface; create is the only
 * way to build one, since the constructor is private, and p drops the event it receives.
 */
package com.mycompany.beautifulmood;

/**
 * Calls the static BackupManager.declineAutomaticBackups with the app, flag and toggle fixed at
 * creation.
 */
final class BackupToggleListener implements b.a.w.f1.b_2 {
    private final AppController app;
    private final boolean flag;
    private final ToggleSwitch toggle;

    private BackupToggleListener(AppController app, boolean flag, ToggleSwitch toggle) {
        this.app = app;
        this.flag = flag;
        this.toggle = toggle;
    }

    public static b.a.w.f1.b_2 create(AppController app, boolean flag, ToggleSwitch toggle) {
        return new BackupToggleListener(app, flag, toggle);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event is not passed on, so nothing it carries reaches declineAutomaticBackups.
        BackupManager.declineAutomaticBackups(this.app, this.flag, this.toggle);
    }
}
