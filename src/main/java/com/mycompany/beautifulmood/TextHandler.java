package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event with its menu to NavigationMenu.onCalendar.
 */
final class TextHandler implements b.a.w.f1.b_2 {

    private final NavigationMenu owner;

    private TextHandler(NavigationMenu owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(NavigationMenu owner) {
        return new TextHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        NavigationMenu.onCalendar(owner, evt);
    }
}
