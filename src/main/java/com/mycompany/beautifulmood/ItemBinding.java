/*
 * Turns each b_2 event into a call to ProgressTracker.handleEvent, adding the tracker and the f
 * that create stored; both are final, so every event gets the same pair.
 */
package com.mycompany.beautifulmood;

import b.a.w.f;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

final class ItemBinding implements b_2 {
   private final ProgressTracker owner;
   private final f button;
   private ItemBinding(ProgressTracker owner, f button) {
      this.owner = owner;
      this.button = button;
   }

   public static b_2 create(ProgressTracker owner, f button) {
      return new ItemBinding(owner, button);
   }

   @Override
   public void p(a_2 event) {
      ProgressTracker.handleEvent(this.owner, this.button, event);
   }
}
