package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Binds a list index, a button and two panels at creation and passes them all to ActivityDialog.onActivityListOk
 * per event. The index is fixed, so it can point at a different item if the list changes later.
 */
final class ChartEntryScreenItemListener
  implements b.a.w.f1.b_2
{
  private final ActivityDialog owner;
  
  private final ArrayList list;
  
  private final int index;
  
  private final b.a.w.f button;
  
  private final b.a.w.q firstPanel;
  
  private final b.a.w.q secondPanel;
  private ChartEntryScreenItemListener(ActivityDialog chartEntryScreen, ArrayList list, int index, b.a.w.f button,  b.a.w.q firstPanel, b.a.w.q secondPanel)
  {
    this.owner = chartEntryScreen;
    this.list = list;
    this.index = index;
    this.button = button;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
  }
  
  public static b.a.w.f1.b_2 create( ActivityDialog chartEntryScreen,  ArrayList list, int index, b.a.w.f button,  b.a.w.q firstPanel, b.a.w.q secondPanel)
  {
    return new ChartEntryScreenItemListener(chartEntryScreen, list, index, button, firstPanel, secondPanel);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    ActivityDialog.onActivityListOk(this.owner, this.list, this.index, this.button, this.firstPanel, this.secondPanel, event);
  }
}
