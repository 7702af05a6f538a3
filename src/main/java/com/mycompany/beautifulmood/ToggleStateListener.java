package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to ChallengeController.showCountdownInfo. The owner is its only state.
 */
final class ToggleStateListener implements b_2 {

    private final ChallengeController owner;

    private ToggleStateListener(ChallengeController owner) {
        this.owner = owner;
    }

    public static b_2 create(ChallengeController owner) {
        return new ToggleStateListener(owner);
    }

    @Override
    public void p(a_2 ev) {
        ChallengeController.showCountdownInfo(owner, ev);
    }
}
