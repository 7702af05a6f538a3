/*
 * Adapts AppController's static handleEvent to the b.a.w.f1.b_2 callback type: each p call hands
 * the captured controller and the event to it.
 */
package com.mycompany.beautifulmood;

final class AppControllerCallback implements b.a.w.f1.b_2 {
   private final AppController window;

   private AppControllerCallback(final AppController controller) {
      this.window = controller;
   }

   public static b.a.w.f1.b_2 create(final AppController controller) {
      return new AppControllerCallback(controller);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      AppController.handleEvent(window, event);
   }
}
