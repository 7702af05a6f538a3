package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to JournalExporter.exportJournalByDate, with the two objects and
 * MoodDataExporter captured at creation, in constructor order, with the event last.
 */
final class SettingsCallback2 implements b.a.w.f1.b_2 {
    private final JournalExporter owner;
    private final b.a.w.m1.k first;
    private final b.a.w.m1.k second;
    private final MoodDataExporter settings;

    private SettingsCallback2(JournalExporter owner, b.a.w.m1.k first, b.a.w.m1.k second, MoodDataExporter settings) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.settings = settings;
    }

    public static b.a.w.f1.b_2 create(JournalExporter owner, b.a.w.m1.k first, b.a.w.m1.k second, MoodDataExporter settings) {
        return new SettingsCallback2(owner, first, second, settings);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        JournalExporter.exportJournalByDate(owner, first, second, settings, evt);
    }
}
