/*
 * Adapts SpecificMoodEditor.toggleMood to the b.a.w.f1.b_2 listener type, so each listener carries
 * its own record and label while sharing one editor.
 */
package com.mycompany.beautifulmood;

/**
 * Binds one record and its label at creation; each event forwards them to
 * SpecificMoodEditor.toggleMood.
 */
final class NavigationListener implements b.a.w.f1.b_2 {

    private final SpecificMoodEditor editor;
    private final HabitRecord record;
    private final b.a.w.g0 label;

    private NavigationListener(SpecificMoodEditor editor, HabitRecord record, b.a.w.g0 label) {
        this.editor = editor;
        this.record = record;
        this.label = label;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor editor, HabitRecord record, b.a.w.g0 label) {
        return new NavigationListener(editor, record, label);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The triggering event is passed along together with the fixed record and label, so
        // toggleMood also sees the event itself.
        editor.toggleMood(record, label, event);
    }
}
