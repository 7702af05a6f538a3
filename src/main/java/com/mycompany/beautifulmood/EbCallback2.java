/*
 * Adapts a LineEditor and two b.a.w.q panels to the b.a.w.f1.b_2 listener interface, and create is
 * the only way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Binds an editor and two panels so each event reaches LineEditor's static handler with the same
 * three values.
 */
final class EbCallback2 implements b.a.w.f1.b_2 {
   private final LineEditor board;
   private final b.a.w.q first;
   private final b.a.w.q second;

   private EbCallback2(final LineEditor editor, final b.a.w.q firstPanel, final b.a.w.q secondPanel) {
      this.board = editor;
      this.first = firstPanel;
      this.second = secondPanel;
   }

   public static b.a.w.f1.b_2 create(final LineEditor editor, final b.a.w.q firstPanel, final b.a.w.q secondPanel) {
      return new EbCallback2(editor, firstPanel, secondPanel);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      // The same board, first and second go on every event because the fields are final, followed
      // by the event itself.
      LineEditor.addPoint(board, first, second, event);
   }
}
