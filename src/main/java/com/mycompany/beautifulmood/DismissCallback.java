/*
 * Holds one NavigationMenu and passes it, together with each event, to the static
 * NavigationMenu.onReports.
 */
package com.mycompany.beautifulmood;

final class DismissCallback implements b.a.w.f1.b_2 {
  private final NavigationMenu owner;

  private DismissCallback(NavigationMenu owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(NavigationMenu owner) {
    return new DismissCallback(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    NavigationMenu.onReports(owner, callbackEvent);
  }
}
