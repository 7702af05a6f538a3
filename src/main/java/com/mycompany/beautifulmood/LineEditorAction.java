package com.mycompany.beautifulmood;

/**
 * Forwards each event to LineEditor.sendLogs for the owner fixed at creation.
 */
final class LineEditorAction implements b.a.w.f1.b_2 {
  private final LineEditor owner;

  private LineEditorAction(LineEditor owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(LineEditor owner) {
    return new LineEditorAction(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    LineEditor.sendLogs(owner, event);
  }
}
