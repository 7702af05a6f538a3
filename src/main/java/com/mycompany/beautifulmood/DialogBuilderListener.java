package com.mycompany.beautifulmood;

/**
 * Forwards each event that p receives to its owner's DialogBuilder.closeCurrent (createRawPromptRow's
 * cancel button).
 */
final class DialogBuilderListener implements b.a.w.f1.b_2 {
    private final DialogBuilder owner;
    private DialogBuilderListener(DialogBuilder owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(DialogBuilder owner) {
        return new DialogBuilderListener(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.closeCurrent();
    }
}
