package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to ToDoEditor.showPromptChooser along with the button captured at creation.
 */
final class ResetListener2 implements b_2 {

    private final ToDoEditor owner;

    private final b.a.f.j                     button;

    private ResetListener2(ToDoEditor owner, b.a.f.j button) {
        this.owner = owner;
        this.button = button;
    }

    public static b_2 create(ToDoEditor owner, b.a.f.j button) {
        return new ResetListener2(owner, button);
    }

    @Override
    public void p(a_2 ev) {
        ToDoEditor.showPromptChooser(owner, button, ev);
    }
}
