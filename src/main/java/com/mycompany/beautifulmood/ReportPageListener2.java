/*
 * Adapts ReportPage.showYearInPixels to the b.a.w.f1.b_2 listener interface, and instances come
 * only from create.
 */
package com.mycompany.beautifulmood;

/**
 * Binds an index and text at creation and hands both to its ReportPage's showYearInPixels each time.
 */
final class ReportPageListener2
  implements b.a.w.f1.b_2
{
  private final ReportPage owner;
  
  private final int index;
  
  private final String text;
  private ReportPageListener2(ReportPage reportPage, int index, String text)
  {
    this.owner = reportPage;
    this.index = index;
    this.text = text;
  }
  
  public static b.a.w.f1.b_2 create( ReportPage reportPage, int index,  String text)
  {
    return new ReportPageListener2(reportPage, index, text);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    // The event itself is ignored, and only the values bound by create are passed on.
    this.owner.showYearInPixels(this.index, this.text);
  }
}
