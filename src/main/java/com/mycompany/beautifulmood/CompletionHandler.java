/*
 * Binds one activity record and its panel to a listener instance. create stores them, and p hands
 * them with the event to a static method on the owning controller, so an instance serves only the
 * record and panel it was created with.
 */
package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured controller, record and panel, plus the event, to
 * HabitListController.showDeleteConfirmation.
 */
final class CompletionHandler implements b.a.w.f1.b_2 {

    private final HabitListController owner;
    private final ActivityRecord record;
    private final b.a.w.q panel;

    private CompletionHandler(HabitListController owner, ActivityRecord record, b.a.w.q panel) {
        this.owner = owner;
        this.record = record;
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(HabitListController owner, ActivityRecord record, b.a.w.q panel) {
        return new CompletionHandler(owner, record, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        HabitListController.showDeleteConfirmation(owner, record, panel, evt);
    }
}
