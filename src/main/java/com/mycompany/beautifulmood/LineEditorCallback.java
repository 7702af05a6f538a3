package com.mycompany.beautifulmood;

/**
 * Forwards every event to LineEditor.returnToSettings with the editor bound at creation.
 */
final class LineEditorCallback implements b.a.w.f1.b_2 {
  private final LineEditor editor;
  private LineEditorCallback(LineEditor editor) {
    this.editor = editor;
  }
  public static b.a.w.f1.b_2 create(LineEditor editor) {
    return new LineEditorCallback(editor);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    LineEditor.returnToSettings(editor, event);
  }
}
