package com.mycompany.beautifulmood;

/**
 * Binds an editor and a context. Each event goes to SpecificMoodEditor.cancelAddDialog with both.
 */
final class SpecificMoodCallback implements b.a.w.f1.b_2 {
  private final SpecificMoodEditor editor;
  private final b.a.w.y0 context;
  private SpecificMoodCallback(SpecificMoodEditor editor, b.a.w.y0 context) {
    this.editor = editor;
    this.context = context;
  }
  public static b.a.w.f1.b_2 create(SpecificMoodEditor editor, b.a.w.y0 context) {
    return new SpecificMoodCallback(editor, context);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    editor.cancelAddDialog(context, event);
  }
}
