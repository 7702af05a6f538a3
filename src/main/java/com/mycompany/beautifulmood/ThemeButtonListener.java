package com.mycompany.beautifulmood;

/**
 * Forwards the click to LineEditor.nextPage together with the label and panel captured at creation.
 * Instances come only from create.
 */
final class ThemeButtonListener implements b.a.w.f1.b_2 {
   private final LineEditor owner;
   private final b.a.w.g0 label;
   private final b.a.w.q panel;

   private ThemeButtonListener(LineEditor owner, b.a.w.g0 label, b.a.w.q panel) {
      this.owner = owner;
      this.label = label;
      this.panel = panel;
   }

   public static b.a.w.f1.b_2 create(LineEditor owner, b.a.w.g0 label, b.a.w.q panel) {
      return new ThemeButtonListener(owner, label, panel);
   }

   @Override
   public void p(b.a.w.f1.a_2 event) {
      LineEditor.nextPage(owner, label, panel, event);
   }
}
