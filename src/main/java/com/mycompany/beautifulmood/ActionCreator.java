/*
 * Adapts a MoodEntryScreen callback to the b.a.w.f1.b_2 listener type. The constructor is private,
 * so instances come only from create, and the widgets stored then are the ones passed on every
 * event.
 */
package com.mycompany.beautifulmood;

/**
 * Binds a MoodEntryScreen and three widgets so that each event reaches
 * MoodEntryScreen.showActivityEntries together with them.
 */
final class ActionCreator implements b.a.w.f1.b_2 {

    private final MoodEntryScreen owner;
    private final b.a.w.f view;
    private final b.a.w.q left;
    private final b.a.w.q right;

    private ActionCreator(MoodEntryScreen owner, b.a.w.f view,
            b.a.w.q left, b.a.w.q right) {
        this.owner = owner;
        this.view = view;
        this.left = left;
        this.right = right;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen owner, b.a.w.f view,
            b.a.w.q left, b.a.w.q right) {
        return new ActionCreator(owner, view, left, right);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event itself is dropped, and only the captured widgets reach showActivityEntries.
        this.owner.showActivityEntries(this.view, this.left, this.right);
    }
}
