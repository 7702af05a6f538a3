package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * index and count are copied at creation, but the lists are shared references.
 * ReportPage.selectMoodFilter therefore sees later changes to the lists but never a changed index or
 * count.
 */
final class SelectionListener implements b.a.w.f1.b_2 {
  private final ReportPage owner;
  private final int index;
  private final ArrayList items;
  private final b.a.w.q panel1;
  private final b.a.w.q panel2;
  private final b.a.w.q panel3;
  private final int count;
  private final ArrayList list;

  private SelectionListener(ReportPage owner, int index, ArrayList items, b.a.w.q panel1, b.a.w.q panel2, b.a.w.q panel3, int count, ArrayList list) {
    this.owner = owner;
    this.index = index;
    this.items = items;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.count = count;
    this.list = list;
  }

  public static b.a.w.f1.b_2 create(ReportPage owner, int index, ArrayList items, b.a.w.q panel1, b.a.w.q panel2, b.a.w.q panel3, int count, ArrayList list) {
    return new SelectionListener(owner, index, items, panel1, panel2, panel3, count, list);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    owner.selectMoodFilter(index, items, panel1, panel2, panel3, count, list);
  }
}
