package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Stores only the reference to cols, so changes made to that list after creation are seen by
 * showLanguageMenu.
 */
final class MainScreenLanguageListener implements b.a.w.f1.b_2 {
    private final MainScreen screen;
    private final LanguageMenu menu;
    private final ArrayList cols;

    private MainScreenLanguageListener(MainScreen screen, LanguageMenu menu, ArrayList cols) {
        this.screen = screen;
        this.menu = menu;
        this.cols = cols;
    }

    public static b.a.w.f1.b_2 create(MainScreen screen, LanguageMenu menu, ArrayList cols) {
        return new MainScreenLanguageListener(screen, menu, cols);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.screen.showLanguageMenu(this.menu, this.cols);
    }
}
