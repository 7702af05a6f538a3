package com.mycompany.beautifulmood;

/**
 * Forwards events to ChallengeController.signUp with the PromptPack and panel captured when
 * the listener was created.
 */
final class ItemPanelListenerAdapter implements b.a.w.f1.b_2 {
    private final ChallengeController owner;
    private final PromptPack item;
    private final b.a.w.q panel;
    private ItemPanelListenerAdapter(ChallengeController owner, PromptPack item, b.a.w.q panel) {
        this.owner = owner;
        this.item = item;
        this.panel = panel;
    }
    public static b.a.w.f1.b_2 create(ChallengeController owner, PromptPack item, b.a.w.q panel) {
        return new ItemPanelListenerAdapter(owner, item, panel);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ChallengeController.signUp(owner, item, panel, evt);
    }
}
