/*
 * Forwards each b_2 event, together with the AppController fixed by create, to the static
 * AppController.handleEvent; nothing else is kept.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

final class SimpleBinding implements b_2 {
   private final AppController owner;
   private SimpleBinding(AppController owner) {
      this.owner = owner;
   }

   public static b_2 create(AppController owner) {
      return new SimpleBinding(owner);
   }

   @Override
   public void p(a_2 event) {
      AppController.handleEvent(this.owner, event);
   }
}
