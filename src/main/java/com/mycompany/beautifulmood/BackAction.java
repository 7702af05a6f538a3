package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to PromptController.goBack for the captured controller.
 */
final class BackAction implements b.a.w.f1.b_2 {
    private final PromptController owner;

    private BackAction(PromptController owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PromptController owner) {
        return new BackAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PromptController.goBack(owner, event);
    }
}
