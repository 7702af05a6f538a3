package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event, with the captured screen and dialog, to
 * PaletteScreen.returnToScreen.
 */
final class ToggleHandler implements b.a.w.f1.b_2 {

    private final PaletteScreen owner;
    private final b.a.w.y dialog;

    private ToggleHandler(PaletteScreen owner, b.a.w.y dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static b.a.w.f1.b_2 create(PaletteScreen owner, b.a.w.y dialog) {
        return new ToggleHandler(owner, dialog);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.returnToScreen(dialog);
    }
}
