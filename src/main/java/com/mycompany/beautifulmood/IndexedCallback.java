package com.mycompany.beautifulmood;

/**
 * Carries two indexes fixed at creation. Every event reaches MoodPaletteEditor.showEditScreen with
 * those same indexes, in that order (the mood index and its current color).
 */
final class IndexedCallback implements b.a.w.f1.b_2 {
  private final MoodPaletteEditor editor;
  private final int firstIndex;
  private final int secondIndex;
  private IndexedCallback(MoodPaletteEditor editor, int firstIndex, int secondIndex) {
    this.editor = editor;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }
  public static b.a.w.f1.b_2 create(MoodPaletteEditor editor, int firstIndex, int secondIndex) {
    return new IndexedCallback(editor, firstIndex, secondIndex);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    editor.showEditScreen(firstIndex, secondIndex);
  }
}
