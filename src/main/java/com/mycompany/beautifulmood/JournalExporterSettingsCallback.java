package com.mycompany.beautifulmood;

/**
 * Holds a JournalExporter and opens its CSV export dialog (showCsvDialog) with each event.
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
        owner.showCsvDialog();
    }
}
