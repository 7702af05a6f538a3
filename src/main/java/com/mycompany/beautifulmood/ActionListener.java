package com.mycompany.beautifulmood;

/**
 * The PromptPack and index are fixed at creation, so every tap on this control reports the same
 * index to ChallengeController.confirmChallenge.
 */
final class ActionListener implements b.a.w.f1.b_2 {

    private final ChallengeController controller;
    private final PromptPack pack;
    private final int index;

    private ActionListener(ChallengeController challengeController, PromptPack promptPack, int i) {
        this.controller = challengeController;
        this.pack = promptPack;
        this.index = i;
    }

    public static b.a.w.f1.b_2 create(ChallengeController challengeController, PromptPack promptPack, int i) {
        return new ActionListener(challengeController, promptPack, i);
    }

    @Override
    public void p(b.a.w.f1.a_2 callbackEvent) {
        ChallengeController.confirmChallenge(this.controller, this.pack, this.index, callbackEvent);
    }
}
