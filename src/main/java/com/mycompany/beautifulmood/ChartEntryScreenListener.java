package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds the list, entry and flag from creation and passes them with the event to ChartEntryScreen;
 * the list is shared by reference, not copied.
 */
final class ChartEntryScreenListener
  implements b.a.w.f1.b_2
{
  private final ChartEntryScreen owner;
  
  private final ArrayList list;
  
  private final ChartEntry entry;
  
  private final boolean flag;
  private ChartEntryScreenListener(ChartEntryScreen chartEntryScreen, ArrayList list, ChartEntry chartEntry, boolean flag)
  {
    this.owner = chartEntryScreen;
    this.list = list;
    this.entry = chartEntry;
    this.flag = flag;
  }
  
  public static b.a.w.f1.b_2 create( ChartEntryScreen chartEntryScreen,  ArrayList list,  ChartEntry chartEntry, boolean flag)
  {
    return new ChartEntryScreenListener(chartEntryScreen, list, chartEntry, flag);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    ChartEntryScreen.access$4000(this.owner, this.list, this.entry, this.flag, event);
  }
}
