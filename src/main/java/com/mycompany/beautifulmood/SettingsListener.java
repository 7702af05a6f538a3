/*
 * Adapts NavigationMenu.onSettings to the b.a.w.f1.b_2 listener interface, and the private
 * constructor leaves create as the only way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Each event goes to NavigationMenu.onSettings with the menu, with nothing added or filtered.
 */
final class SettingsListener implements b.a.w.f1.b_2 {
    private final NavigationMenu menu;

    private SettingsListener(NavigationMenu menu) {
        this.menu = menu;
    }

    public static b.a.w.f1.b_2 create(NavigationMenu menu) {
        return new SettingsListener(menu);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The handler is static, so the menu is passed in explicitly.
        NavigationMenu.onSettings(this.menu, event);
    }
}
