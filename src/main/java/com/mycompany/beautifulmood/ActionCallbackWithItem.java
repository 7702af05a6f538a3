package com.mycompany.beautifulmood;

final class ActionCallbackWithItem implements b.a.w.f1.b_2 {
  private final ToDoEditor owner;
  private final b.a.w.f item;

  private ActionCallbackWithItem(ToDoEditor owner, b.a.w.f item) {
    this.owner = owner;
    this.item = item;
  }

  public static b.a.w.f1.b_2 create(ToDoEditor owner, b.a.w.f item) {
    return new ActionCallbackWithItem(owner, item);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ToDoEditor.showTimePicker(owner, item, event);
  }
}
