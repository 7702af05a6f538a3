package com.mycompany.beautifulmood;

/**
 * Passes the captured button and both panels to owner.showJournalEditor, in that order, on every click.
 * Instances come only from create.
 */
final class ColorToggleListener implements b.a.w.f1.b_2 {
   private final MoodEntryScreen owner;
   private final b.a.w.f button;
   private final b.a.w.q panel;
   private final b.a.w.q panel2;

   private ColorToggleListener(MoodEntryScreen owner, b.a.w.f button, b.a.w.q panel, b.a.w.q panel2) {
      this.owner = owner;
      this.button = button;
      this.panel = panel;
      this.panel2 = panel2;
   }

   public static b.a.w.f1.b_2 create(MoodEntryScreen owner, b.a.w.f button, b.a.w.q panel, b.a.w.q panel2) {
      return new ColorToggleListener(owner, button, panel, panel2);
   }

   @Override
   public void p(b.a.w.f1.a_2 event) {
      owner.showJournalEditor(button, panel, panel2);
   }
}
