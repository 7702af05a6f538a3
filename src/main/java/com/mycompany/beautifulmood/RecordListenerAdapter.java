package com.mycompany.beautifulmood;

/**
 * Passes the frame, ActivityRecord, group and panel captured at creation, plus the event, to
 * HabitListController.showHabitActions. The record is held by reference, so later edits to it are seen.
 */
final class RecordListenerAdapter implements b.a.w.f1.b_2 {
    private final HabitListController owner;
    private final b.a.w.f frame;
    private final ActivityRecord record;
    private final b.a.w.g0 group;
    private final b.a.w.q panel;
    private RecordListenerAdapter(HabitListController owner, b.a.w.f frame, ActivityRecord record, b.a.w.g0 group, b.a.w.q panel) {
        this.owner = owner;
        this.frame = frame;
        this.record = record;
        this.group = group;
        this.panel = panel;
    }
    public static b.a.w.f1.b_2 create(HabitListController owner, b.a.w.f frame, ActivityRecord record, b.a.w.g0 group, b.a.w.q panel) {
        return new RecordListenerAdapter(owner, frame, record, group, panel);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        HabitListController.showHabitActions(owner, frame, record, group, panel, evt);
    }
}
