package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to owner.confirmDeletePalette, which opens the delete dialog. The owner is its
 * only state.
 */
final class OpenDialogListener implements b_2 {

    private final MoodPaletteEditor owner;

    private OpenDialogListener(MoodPaletteEditor owner) {
        this.owner = owner;
    }

    public static b_2 create(MoodPaletteEditor owner) {
        return new OpenDialogListener(owner);
    }

    @Override
    public void p(a_2 ev) {
        owner.confirmDeletePalette();
    }
}
