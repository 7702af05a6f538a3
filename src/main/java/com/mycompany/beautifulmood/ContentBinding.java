package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the restorer and a ToggleSwitch at creation and passes both, with each event, to
 * MoodRestorer.onUpdateToggled.
 */
final class ContentBinding implements b_2 {
   private final MoodRestorer owner;
   private final ToggleSwitch toggle;
   private ContentBinding(MoodRestorer owner, ToggleSwitch toggle) {
      this.owner = owner;
      this.toggle = toggle;
   }

   public static b_2 create(MoodRestorer owner, ToggleSwitch toggle) {
      return new ContentBinding(owner, toggle);
   }

   @Override
   public void p(a_2 event) {
      MoodRestorer.onUpdateToggled(this.owner, this.toggle, event);
   }
}
