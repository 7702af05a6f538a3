package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Passes each event, with the editor captured at creation, to
 * MoodPaletteEditor.saveSelectedColor (the edit screen's save button).
 */
final class ListenerBinding implements b_2 {
   private final MoodPaletteEditor owner;
   private ListenerBinding(MoodPaletteEditor owner) {
      this.owner = owner;
   }

   public static b_2 create(MoodPaletteEditor owner) {
      return new ListenerBinding(owner);
   }

   @Override
   public void p(a_2 event) {
      this.owner.saveSelectedColor();
   }
}
