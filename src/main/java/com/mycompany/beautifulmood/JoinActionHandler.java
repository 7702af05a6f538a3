/*
 * Event adapter whose only state is the screen given to create; p ignores the event's contents, so
 * every event acts on that same screen.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the captured screen, to SettingsScreen.openPlanChooser.
 */
final class JoinActionHandler
implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;

    private JoinActionHandler(SettingsScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner) {
        return new JoinActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.openPlanChooser();
    }
}
