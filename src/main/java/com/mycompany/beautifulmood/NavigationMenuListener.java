package com.mycompany.beautifulmood;

/**
 * Forwards each event that p receives to NavigationMenu.onAddMood, together with its owner.
 */
final class NavigationMenuListener implements b.a.w.f1.b_2 {
    private final NavigationMenu owner;
    private NavigationMenuListener(NavigationMenu owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(NavigationMenu owner) {
        return new NavigationMenuListener(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        NavigationMenu.onAddMood(owner, evt);
    }
}
