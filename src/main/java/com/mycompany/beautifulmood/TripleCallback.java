package com.mycompany.beautifulmood;

final class TripleCallback implements b.a.w.f1.b_2 {
  private final ToDoEditor editor;
  private final ToggleSwitch toggle;
  private final b.a.w.q dialog;
  private TripleCallback(ToDoEditor editor, ToggleSwitch toggle, b.a.w.q dialog) {
    this.editor = editor;
    this.toggle = toggle;
    this.dialog = dialog;
  }
  public static b.a.w.f1.b_2 create(ToDoEditor editor, ToggleSwitch toggle, b.a.w.q dialog) {
    return new TripleCallback(editor, toggle, dialog);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    ToDoEditor.onAnyTimeToggled(editor, toggle, dialog, event);
  }
}
