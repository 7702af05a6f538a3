/*
 * Forwards each action event to NavigationMenu.onCloseMenu together with the menu captured at
 * creation.
 */
package com.mycompany.beautifulmood;

final class ThemeListener implements b.a.w.f1.b_2 {
  private final NavigationMenu mainMenu;

  private ThemeListener(NavigationMenu menu) {
    mainMenu = menu;
  }

  public static b.a.w.f1.b_2 create(NavigationMenu menu) {
    return new ThemeListener(menu);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    NavigationMenu.onCloseMenu(mainMenu, event);
  }
}
