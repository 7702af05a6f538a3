package com.mycompany.beautifulmood;

/**
 * Forwards each action event to the to-do editor's info handler, ToDoEditor.showActivityToDoHelp.
 */
final class ReminderListener implements b.a.w.f1.b_2 {
  private final ToDoEditor editor;

  private ReminderListener(ToDoEditor toDoEditor) {
    editor = toDoEditor;
  }

  public static b.a.w.f1.b_2 create(final ToDoEditor toDoEditor) {
    return new ReminderListener(toDoEditor);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    ToDoEditor.showActivityToDoHelp(editor, event);
  }
}
