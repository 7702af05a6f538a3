package com.mycompany.beautifulmood;

/**
 * Binds an index and text at creation and hands both, with the event, to its ReportPage each time.
 */
final class ReportPageListener
  implements b.a.w.f1.b_2
{
  private final ReportPage owner;
  
  private final int index;
  
  private final String text;
  private ReportPageListener(ReportPage reportPage, int index, String text)
  {
    this.owner = reportPage;
    this.index = index;
    this.text = text;
  }
  
  public static b.a.w.f1.b_2 create( ReportPage reportPage, int index,  String text)
  {
    return new ReportPageListener(reportPage, index, text);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    ReportPage.access$900(this.owner, this.index, this.text, event);
  }
}
