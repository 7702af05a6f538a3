package com.mycompany.beautifulmood;

/**
 * Holds the builder and forwards each event to DialogBuilder.closeCurrent (createNamedButtonRow's
 * cancel button).
 */
final class DialogBuilderCallback implements b.a.w.f1.b_2 {
    private final DialogBuilder owner;
    private DialogBuilderCallback(DialogBuilder owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(DialogBuilder owner) {
        return new DialogBuilderCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.closeCurrent();
    }
}
