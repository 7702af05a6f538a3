package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured habit and button to MoodListPanel.showEntryActions each time
 * it fires.
 */
final class ExportAction implements b.a.w.f1.b_2 {
    private final MoodListPanel owner;
    private final Habit context;
    private final b.a.w.f form;

    private ExportAction(MoodListPanel owner, Habit context, b.a.w.f form) {
        this.owner = owner;
        this.context = context;
        this.form = form;
    }

    public static b.a.w.f1.b_2 create(MoodListPanel owner, Habit context, b.a.w.f form) {
        return new ExportAction(owner, context, form);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.showEntryActions(context, form);
    }
}
