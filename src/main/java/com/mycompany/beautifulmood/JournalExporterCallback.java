/*
 * The static cancelExport receives the captured exporter and the event. create is the public
 * factory, as the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the exporter and forwards each event to JournalExporter.cancelExport.
 */
final class JournalExporterCallback implements b.a.w.f1.b_2 {
    private final JournalExporter owner;
    private JournalExporterCallback(JournalExporter owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(JournalExporter owner) {
        return new JournalExporterCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        JournalExporter.cancelExport(owner, event);
    }
}
