package com.mycompany.beautifulmood;

/**
 * Holds the controller and a panel, and passes both to ChallengeController.openJoinDialog with
 * each event.
 */
final class ChallengeControllerCallback implements b.a.w.f1.b_2 {
    private final ChallengeController owner;
    private final b.a.w.q panel;
    private ChallengeControllerCallback(ChallengeController owner, b.a.w.q panel) {
        this.owner = owner;
        this.panel = panel;
    }
    public static b.a.w.f1.b_2 create(ChallengeController owner, b.a.w.q panel) {
        return new ChallengeControllerCallback(owner, panel);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChallengeController.openJoinDialog(owner, panel, event);
    }
}
