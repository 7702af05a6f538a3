package com.mycompany.beautifulmood;

/**
 * Passes the owner and captured panel to the static MoodEntryScreen.toggleTimePref on every click.
 */
final class ButtonListener implements b.a.w.f1.b_2 {
   private final ToggleSwitch owner;
   private final b.a.w.q panel;

   private ButtonListener(ToggleSwitch owner, b.a.w.q panel) {
      this.owner = owner;
      this.panel = panel;
   }

   public static b.a.w.f1.b_2 create(ToggleSwitch owner, b.a.w.q panel) {
      return new ButtonListener(owner, panel);
   }

   @Override
   public void p(b.a.w.f1.a_2 event) {
      MoodEntryScreen.toggleTimePref(owner, panel);
   }
}
