package com.mycompany.beautifulmood;

/**
 * Runnable form of a SettingsScreen step. It carries a TimePickerBuilder that the event handler lacks,
 * and passes its fields in a different order.
 */
final class SettingsScreenTask implements Runnable {

    private final SettingsScreen owner;
    private final b.a.w.m1.k table;
    private final TimePickerBuilder helper;
    private final b.a.w.f field;
    private final NotificationManager handler;
    private final ToggleSwitch store;
    private final b.a.w.q root;

    private SettingsScreenTask(SettingsScreen owner, b.a.w.m1.k table, TimePickerBuilder helper, b.a.w.f field,
            NotificationManager handler,
            ToggleSwitch store,
            b.a.w.q root) {
        this.owner = owner;
        this.table = table;
        this.helper = helper;
        this.field = field;
        this.handler = handler;
        this.store = store;
        this.root = root;
    }

    public static Runnable create(SettingsScreen owner, b.a.w.m1.k table, TimePickerBuilder helper, b.a.w.f field,
            NotificationManager handler,
            ToggleSwitch store,
            b.a.w.q root) {
        return new SettingsScreenTask(owner, table, helper, field, handler, store, root);
    }

    @Override
    public void run() {
        // The order here is table, helper, field, handler, store, root; keep it matched to
        // applyNotificationTime's parameters.
        this.owner.applyNotificationTime(this.table, this.helper, this.field, this.handler, this.store, this.root);
    }
}
