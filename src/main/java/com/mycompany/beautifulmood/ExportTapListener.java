/*
 * Adapts the static NavigationMenu.onShowMenu to the b.a.w.f1.b_2 listener type; instances come
 * only from create.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each tap, together with its owner, to NavigationMenu.onShowMenu.
 */
final class ExportTapListener implements b.a.w.f1.b_2 {
  private final NavigationMenu owner;

  private ExportTapListener(NavigationMenu owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(NavigationMenu owner) {
    return new ExportTapListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    // The event is passed on unchanged next to the captured owner.
    NavigationMenu.onShowMenu(owner, evt);
  }
}
