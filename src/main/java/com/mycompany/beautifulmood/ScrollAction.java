package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to LineEditor.confirmGoBack for the captured editor.
 */
final class ScrollAction implements b.a.w.f1.b_2 {
    private final LineEditor owner;

    private ScrollAction(LineEditor owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(LineEditor owner) {
        return new ScrollAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        LineEditor.confirmGoBack(owner, event);
    }
}
