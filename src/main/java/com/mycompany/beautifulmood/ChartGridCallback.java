/*
 * Captures a dialog, a list, an index, a button, two containers and a flag when created, and
 * forwards all seven plus the event to ActivityDialog.onAddActivityClicked on each p call. Every
 * field is final, so one instance always passes the same values, and because the list is held by
 * reference, additions or removals made after create are visible to later calls.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ChartGridCallback implements b.a.w.f1.b_2 {
   private final ActivityDialog panel;
   private final ArrayList items;
   private final int index;
   private final b.a.w.f listener;
   private final b.a.w.q first;
   private final b.a.w.q second;
   private final boolean enabled;

   private ChartGridCallback(final ActivityDialog controller, final ArrayList list, final int index, final b.a.w.f button, final b.a.w.q firstPanel, final b.a.w.q secondPanel, final boolean enabled) {
      this.panel = controller;
      this.items = list;
      this.index = index;
      this.listener = button;
      this.first = firstPanel;
      this.second = secondPanel;
      this.enabled = enabled;
   }

   public static b.a.w.f1.b_2 create(final ActivityDialog controller, final ArrayList list, final int index, final b.a.w.f button, final b.a.w.q firstPanel, final b.a.w.q secondPanel, final boolean enabled) {
      return new ChartGridCallback(controller, list, index, button, firstPanel, secondPanel, enabled);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      ActivityDialog.onAddActivityClicked(panel, items, index, listener, first, second, enabled, event);
   }
}
