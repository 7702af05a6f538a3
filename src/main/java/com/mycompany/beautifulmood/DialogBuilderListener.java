package com.mycompany.beautifulmood;

/**
 * Forwards each event that p receives to DialogBuilder.access$1000, together with its owner.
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
        DialogBuilder.access$1000(owner, evt);
    }
}
