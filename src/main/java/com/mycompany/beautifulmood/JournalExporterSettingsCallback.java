package com.mycompany.beautifulmood;

/**
 * Holds a JournalExporter, yet forwards it with each event to SettingsScreen.access$2400.
 */
final class JournalExporterSettingsCallback implements b.a.w.f1.b_2 {
    private final JournalExporter owner;
    private JournalExporterSettingsCallback(JournalExporter owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(JournalExporter owner) {
        return new JournalExporterSettingsCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        SettingsScreen.access$2400(owner, event);
    }
}
