package com.mycompany.beautifulmood;

/**
 * Each event goes to the menu's onMenuAction, with nothing added or filtered.
 */
final class NavigationMenuListener implements b.a.w.f1.b_2 {
    private final NavigationMenu menu;

    private NavigationMenuListener(NavigationMenu menu) {
        this.menu = menu;
    }

    public static b.a.w.f1.b_2 create(NavigationMenu menu) {
        return new NavigationMenuListener(menu);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.menu.onMenuAction(event);
    }
}
