package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds the dialog, container, list, entry and flag given at creation, so onReorderConfirmed
 * gets the same values on every event; the list is kept by reference.
 */
final class ChartListCallback implements b.a.w.f1.b_2 {
   private final ActivityDialog panel;
   private final b.a.w.q query;
   private final ArrayList items;
   private final ChartEntry listener;
   private final boolean enabled;

   private ChartListCallback(final ActivityDialog controller, final b.a.w.q container, final ArrayList list, final ChartEntry entry, final boolean enabled) {
      this.panel = controller;
      this.query = container;
      this.items = list;
      this.listener = entry;
      this.enabled = enabled;
   }

   public static b.a.w.f1.b_2 create(final ActivityDialog controller, final b.a.w.q container, final ArrayList list, final ChartEntry entry, final boolean enabled) {
      return new ChartListCallback(controller, container, list, entry, enabled);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      ActivityDialog.onReorderConfirmed(panel, query, items, listener, enabled, event);
   }
}
