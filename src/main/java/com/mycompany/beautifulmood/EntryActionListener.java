package com.mycompany.beautifulmood;

/**
 * Forwards every event to LineEditor.openImage with the owner it was created for.
 */
final class EntryActionListener implements b.a.w.f1.b_2 {

    private final LineEditor owner;

    private EntryActionListener(LineEditor owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(LineEditor owner) {
        return new EntryActionListener(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        LineEditor.openImage(owner,evt);
    }
}
