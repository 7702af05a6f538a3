/*
 * Ties one toggle switch and one panel to a listener. create stores both, and each event p
 * receives is forwarded with them and the controller to a static ChallengeController method, so
 * state lives in those captured objects.
 */
package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured controller, toggle and panel, plus the event, to
 * ChallengeController.toggleNotifications.
 */
final class DayPickerHandler implements b.a.w.f1.b_2 {

    private final ChallengeController owner;
    private final ToggleSwitch toggle;
    private final b.a.w.q panel;

    private DayPickerHandler(ChallengeController owner, ToggleSwitch toggle, b.a.w.q panel) {
        this.owner = owner;
        this.toggle = toggle;
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(ChallengeController owner, ToggleSwitch toggle, b.a.w.q panel) {
        return new DayPickerHandler(owner, toggle, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ChallengeController.toggleNotifications(owner, toggle, panel, evt);
    }
}
