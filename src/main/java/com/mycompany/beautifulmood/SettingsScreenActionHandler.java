package com.mycompany.beautifulmood;

/**
 * Captures the SettingsScreen, its ToggleSwitch, its NotificationManager and three widgets when
 * created, so the SubmitTask it queues gets these same references.
 */
final class SettingsScreenActionHandler implements b.a.w.f1.b_2 {

    private final SettingsScreen owner;
    private final ToggleSwitch store;
    private final NotificationManager handler;
    private final b.a.w.q root;
    private final b.a.w.m1.k table;
    private final b.a.w.f field;

    private SettingsScreenActionHandler(SettingsScreen owner, ToggleSwitch store, NotificationManager handler,
            b.a.w.q root,
            b.a.w.m1.k table,
            b.a.w.f field) {
        this.owner = owner;
        this.store = store;
        this.handler = handler;
        this.root = root;
        this.table = table;
        this.field = field;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner, ToggleSwitch store, NotificationManager handler,
            b.a.w.q root,
            b.a.w.m1.k table,
            b.a.w.f field) {
        return new SettingsScreenActionHandler(owner, store, handler, root, table, field);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The argument order follows SubmitTask: owner, store, handler, root, table, field.
        b.a.w.t.e0().n(SubmitTask.create(this.owner, this.store, this.handler, this.root, this.table, this.field));
    }
}
