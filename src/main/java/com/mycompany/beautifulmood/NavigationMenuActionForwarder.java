package com.mycompany.beautifulmood;

/**
 * Listener that hands each event, together with the NavigationMenu it was created for, to
 * NavigationMenu.onChangeTheme.
 */
final class NavigationMenuActionForwarder implements b.a.w.f1.b_2 {
  private final NavigationMenu target;
  private NavigationMenuActionForwarder(NavigationMenu target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(
      NavigationMenu target) {
    return new NavigationMenuActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    NavigationMenu.onChangeTheme(target, event);
  }
}
