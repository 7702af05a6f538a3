package com.mycompany.beautifulmood;

/**
 * Passes each event to the editor's MoodPaletteEditor.showBaseOffPalettes (the "Base off another
 * palette" button).
 */
final class ActionForwarder implements b.a.w.f1.b_2 {
    private final MoodPaletteEditor owner;

    private ActionForwarder(MoodPaletteEditor owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 bind(MoodPaletteEditor owner) {
        return new ActionForwarder(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showBaseOffPalettes();
    }
}
