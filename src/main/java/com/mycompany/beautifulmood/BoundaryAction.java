package com.mycompany.beautifulmood;

final class BoundaryAction implements b.a.w.f1.b_2 {
    private final ToDoEditor owner;
    private final ToggleSwitch page;

    private BoundaryAction(ToDoEditor owner, ToggleSwitch page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(ToDoEditor owner, ToggleSwitch page) {
        return new BoundaryAction(owner, page);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ToDoEditor.onCountdownToggled(owner, page, event);
    }
}
