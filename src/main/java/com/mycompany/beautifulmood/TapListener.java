/*
 * Click listener that forwards each event, together with the Calendar and panel captured by
 * create, to owner.handleAction in that order; instances come only from create.
 */
package com.mycompany.beautifulmood;

import java.util.Calendar;

final class TapListener implements b.a.w.f1.b_2 {
   private final ChartController owner;
   private final Calendar callback;
   private final b.a.w.q panel;

   private TapListener(ChartController owner, Calendar callback, b.a.w.q panel) {
      this.owner = owner;
      this.callback = callback;
      this.panel = panel;
   }

   public static b.a.w.f1.b_2 create(ChartController owner, Calendar callback, b.a.w.q panel) {
      return new TapListener(owner, callback, panel);
   }

   @Override
   public void p(b.a.w.f1.a_2 event) {
      owner.handleAction(callback, panel, event);
   }
}
