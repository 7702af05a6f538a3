package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Passes each event, with the owner captured at creation, to the static
 * ActivityQueries.handleEvent.
 */
final class HandlerBinding implements b_2 {
   private final ActivityQueries owner;
   private HandlerBinding(ActivityQueries owner) {
      this.owner = owner;
   }

   public static b_2 create(ActivityQueries owner) {
      return new HandlerBinding(owner);
   }

   @Override
   public void p(a_2 event) {
      ActivityQueries.handleEvent(this.owner, event);
   }
}
