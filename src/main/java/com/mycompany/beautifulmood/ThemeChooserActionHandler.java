package com.mycompany.beautifulmood;

/**
 * Holds the item this listener was created for; the owner's host shows it on each event.
 */
final class ThemeChooserActionHandler implements b.a.w.f1.b_2 {

    private final ThemeChooser owner;
    private final b.a.w.y item;

    private ThemeChooserActionHandler(ThemeChooser owner, b.a.w.y item) {
        this.owner = owner;
        this.item = item;
    }

    public static b.a.w.f1.b_2 create(ThemeChooser owner, b.a.w.y item) {
        return new ThemeChooserActionHandler(owner, item);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.host.showFull(this.item, true, false, false, "");
    }
}
