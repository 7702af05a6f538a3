/*
 * Turns one call site into a listener. create fixes the whole argument list for the ReportPage
 * once, and every p event reuses those same final references.
 */
package com.mycompany.beautifulmood;

/**
 * Binds three toggles, two panels and a name at creation, then passes them on each event to
 * ReportPage.selectNothing.
 */
final class ReportPageActionForwarder implements b.a.w.f1.b_2 {
  private final ReportPage target;
  private final ColorToggle first;
  private final ColorToggle second;
  private final ColorToggle third;
  private final b.a.w.q firstQuery;
  private final b.a.w.q secondQuery;
  private final String name;
  private ReportPageActionForwarder(ReportPage target, ColorToggle first, ColorToggle second,
      ColorToggle third, b.a.w.q firstQuery, b.a.w.q secondQuery, String name) {
    this.target = target;
    this.first = first;
    this.second = second;
    this.third = third;
    this.firstQuery = firstQuery;
    this.secondQuery = secondQuery;
    this.name = name;
  }
  
  public static b.a.w.f1.b_2 create(ReportPage target,
      ColorToggle first, ColorToggle second, ColorToggle third, b.a.w.q firstQuery,
      b.a.w.q secondQuery, String name) {
    return new ReportPageActionForwarder(target, first, second, third, firstQuery, secondQuery, name);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    // The event is dropped, so selectNothing cannot tell which control fired. Arguments go in
    // constructor order, which must match the method's parameters.
    target.selectNothing(first, second, third, firstQuery, secondQuery, name);
  }
}
