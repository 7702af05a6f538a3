/*
 * The event object is dropped, and only the toggle captured at creation reaches the screen. It is
 * the same instance each time, so the screen sees whatever state the toggle holds when the event
 * fires.
 */
package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured toggle to
 * SettingsScreen.onShowMoodEnteringToggled every time it fires.
 */
final class SettingsSaveAction implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final ToggleSwitch toggle;

    private SettingsSaveAction(SettingsScreen owner, ToggleSwitch toggle) {
        this.owner = owner;
        this.toggle = toggle;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner, ToggleSwitch toggle) {
        return new SettingsSaveAction(owner, toggle);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.onShowMoodEnteringToggled(toggle);
    }
}
