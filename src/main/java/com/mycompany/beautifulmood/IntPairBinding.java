/*
 * Adapts the static ActivityDialog.onEditNameChanged to the e_2 interface; create is the only way
 * to build one, and the ChartEntry and y0 it stores stay fixed for every call.
 */
package com.mycompany.beautifulmood;

import b.a.w.y0;
import b.a.w.f1.e_2;

/**
 * Sends each int pair, with the captured ChartEntry and context, to
 * ActivityDialog.onEditNameChanged.
 */
final class IntPairBinding implements e_2 {
   private final ChartEntry owner;
   private final y0 context;
   private IntPairBinding(ChartEntry owner, y0 context) {
      this.owner = owner;
      this.context = context;
   }

   public static e_2 create(ChartEntry owner, y0 context) {
      return new IntPairBinding(owner, context);
   }

   @Override
   public void a(int first, int second) {
      ActivityDialog.onEditNameChanged(this.owner, this.context, first, second);
   }
}
