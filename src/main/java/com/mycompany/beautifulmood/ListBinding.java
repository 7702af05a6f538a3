package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

import java.util.ArrayList;

/**
 * Captures the list, series and index at creation. The list is stored by reference, not copied, so
 * later changes to it reach onMonthSelected.
 */
final class ListBinding implements b_2 {
   private final MonthCalendarPanel owner;
   private final ArrayList items;
   private final ColorToggle series;
   private final int index;
   private ListBinding(MonthCalendarPanel owner, ArrayList items, ColorToggle series, int index) {
      this.owner = owner;
      this.items = items;
      this.series = series;
      this.index = index;
   }

   public static b_2 create(MonthCalendarPanel owner, ArrayList items, ColorToggle series, int index) {
      return new ListBinding(owner, items, series, index);
   }

   @Override
   public void p(a_2 event) {
      MonthCalendarPanel.onMonthSelected(this.owner, this.items, this.series, this.index, event);
   }
}
