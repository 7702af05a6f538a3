package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds the list, entry and flag from creation and passes them with the event to ActivityDialog.onReorderGroupsClicked;
 * the list is shared by reference, not copied.
 */
final class ChartEntryScreenListener
  implements b.a.w.f1.b_2
{
  private final ActivityDialog owner;
  
  private final ArrayList list;
  
  private final ChartEntry entry;
  
  private final boolean flag;
  private ChartEntryScreenListener(ActivityDialog chartEntryScreen, ArrayList list, ChartEntry chartEntry, boolean flag)
  {
    this.owner = chartEntryScreen;
    this.list = list;
    this.entry = chartEntry;
    this.flag = flag;
  }
  
  public static b.a.w.f1.b_2 create( ActivityDialog chartEntryScreen,  ArrayList list,  ChartEntry chartEntry, boolean flag)
  {
    return new ChartEntryScreenListener(chartEntryScreen, list, chartEntry, flag);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    ActivityDialog.onReorderGroupsClicked(this.owner, this.list, this.entry, this.flag, event);
  }
}
