package com.mycompany.beautifulmood;

/**
 * Binds a page and two fixed objects. Events reach ReportPage.applyCustomDates with first before second.
 */
final class PairCallback implements b.a.w.f1.b_2 {
  private final ReportPage page;
  private final b.a.w.m1.k first;
  private final b.a.w.m1.k second;
  private PairCallback(ReportPage page, b.a.w.m1.k first, b.a.w.m1.k second) {
    this.page = page;
    this.first = first;
    this.second = second;
  }
  public static b.a.w.f1.b_2 create(ReportPage page, b.a.w.m1.k first, b.a.w.m1.k second) {
    return new PairCallback(page, first, second);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    page.applyCustomDates(first, second);
  }
}
