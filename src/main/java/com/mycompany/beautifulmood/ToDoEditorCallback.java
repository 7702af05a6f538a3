package com.mycompany.beautifulmood;

final class ToDoEditorCallback implements b.a.w.f1.b_2 {
    private final ToDoEditor owner;
    private ToDoEditorCallback(ToDoEditor owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(ToDoEditor owner) {
        return new ToDoEditorCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ToDoEditor.showToDoHelp(owner, event);
    }
}
