package com.mycompany.beautifulmood;

/**
 * The owner is a JournalExporter, and events go to SettingsScreen.access$2500 with that owner.
 */
final class ActionListenerAdapter implements b.a.w.f1.b_2 {
    private final JournalExporter owner;
    private ActionListenerAdapter(JournalExporter owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(JournalExporter owner) {
        return new ActionListenerAdapter(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        SettingsScreen.access$2500(owner, evt);
    }
}
