package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Passes each event to openNewToDo of the MoodListPanel captured at
 * creation.
 */
final class HandlerBinding implements b_2 {
   private final MoodListPanel owner;
   private HandlerBinding(MoodListPanel owner) {
      this.owner = owner;
   }

   public static b_2 create(MoodListPanel owner) {
      return new HandlerBinding(owner);
   }

   @Override
   public void p(a_2 event) {
      this.owner.openNewToDo();
   }
}
