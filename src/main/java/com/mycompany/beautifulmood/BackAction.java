package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to ActivityDialog.onDeleteActivityClicked for the captured controller.
 */
final class BackAction implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;

    private BackAction(ActivityDialog owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner) {
        return new BackAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onDeleteActivityClicked(owner, event);
    }
}
