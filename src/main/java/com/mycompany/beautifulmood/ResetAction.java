/*
 * The switch reference is fixed at creation, so the same ToggleSwitch instance is handed over on
 * every event; the event itself is not forwarded.
 */
package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured switch to the captured screen's confirmNotifications.
 */
final class ResetAction implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private final ToggleSwitch page;

    private ResetAction(MoodEntryScreen owner, ToggleSwitch page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen owner, ToggleSwitch page) {
        return new ResetAction(owner, page);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.confirmNotifications(page);
    }
}
