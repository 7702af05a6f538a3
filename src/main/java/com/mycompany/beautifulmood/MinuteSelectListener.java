package com.mycompany.beautifulmood;

final class MinuteSelectListener implements b.a.w.f1.b_2 {

    private final ToDoEditor editor;

    private MinuteSelectListener(ToDoEditor toDoEditor) {
        this.editor = toDoEditor;
    }

    public static b.a.w.f1.b_2 create(ToDoEditor toDoEditor) {
        return new MinuteSelectListener(toDoEditor);
    }

    @Override
    public void p(b.a.w.f1.a_2 callbackEvent) {
        ToDoEditor.saveActivityAndBackup(this.editor, callbackEvent);
    }
}
