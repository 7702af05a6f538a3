package com.mycompany.beautifulmood;

/**
 * Each event opens ShareOptionsPanel.showShareDialog (the Share dialog) for the captured panel.
 */
final class ReminderActionHandler
implements b.a.w.f1.b_2 {
    private final ShareOptionsPanel owner;

    private ReminderActionHandler(ShareOptionsPanel owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ShareOptionsPanel owner) {
        return new ReminderActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ShareOptionsPanel.showShareDialog(this.owner, event);
    }
}
