/*
 * Adapts SettingsScreen.onNotificationTimeChosen to the b.a.w.f1.b_2 listener interface. A control
 * can then call it with the state the settings screen had when the listener was made.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the menu, batch, button, notifications, toggle and panel captured at creation. Each event
 * is forwarded with all six, in that order, to onNotificationTimeChosen. The fields are final,
 * so later reassignments by the caller are not seen here.
 */
final class SettingsCallback4 implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final b.a.w.m1.k menu;
    private final TimePickerBuilder batch;
    private final b.a.w.f button;
    private final NotificationManager notifications;
    private final ToggleSwitch toggle;
    private final b.a.w.q panel;

    private SettingsCallback4(SettingsScreen owner, b.a.w.m1.k menu, TimePickerBuilder batch, b.a.w.f button, NotificationManager notifications, ToggleSwitch toggle, b.a.w.q panel) {
        this.owner = owner;
        this.menu = menu;
        this.batch = batch;
        this.button = button;
        this.notifications = notifications;
        this.toggle = toggle;
        this.panel = panel;
    }

    /**
     * The constructor is private, so create is the only way in, and every argument is stored as
     * given, including nulls.
     */
    public static b.a.w.f1.b_2 create(SettingsScreen owner, b.a.w.m1.k menu, TimePickerBuilder batch, b.a.w.f button, NotificationManager notifications, ToggleSwitch toggle, b.a.w.q panel) {
        return new SettingsCallback4(owner, menu, batch, button, notifications, toggle, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event is not passed on; only the six captured values are.
        owner.onNotificationTimeChosen(menu, batch, button, notifications, toggle, panel);
    }
}
