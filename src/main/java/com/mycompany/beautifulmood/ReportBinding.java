package com.mycompany.beautifulmood;

import b.a.w.f;
import b.a.w.q;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the dialog, button and two q values at creation and passes them, with each event, to
 * ActivityDialog.onActivitiesOkClicked.
 */
final class ReportBinding implements b_2 {
   private final ActivityDialog owner;
   private final f button;
   private final q first;
   private final q second;
   private ReportBinding(ActivityDialog owner, f button, q first, q second) {
      this.owner = owner;
      this.button = button;
      this.first = first;
      this.second = second;
   }

   public static b_2 create(ActivityDialog owner, f button, q first, q second) {
      return new ReportBinding(owner, button, first, second);
   }

   @Override
   public void p(a_2 event) {
      ActivityDialog.onActivitiesOkClicked(this.owner, this.button, this.first, this.second, event);
   }
}
