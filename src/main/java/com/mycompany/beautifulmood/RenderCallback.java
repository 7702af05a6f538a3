package com.mycompany.beautifulmood;

/**
 * Adapter that passes every event straight to the owner's showFreeUpSpacePage.
 */
final class RenderCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;

    private RenderCallback(SettingsScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner) {
        return new RenderCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showFreeUpSpacePage();
    }
}
