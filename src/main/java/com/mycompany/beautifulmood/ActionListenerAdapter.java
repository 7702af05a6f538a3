package com.mycompany.beautifulmood;

/**
 * The owner is a JournalExporter, and each event opens its text export dialog (showExportDialog).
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
        owner.showExportDialog();
    }
}
