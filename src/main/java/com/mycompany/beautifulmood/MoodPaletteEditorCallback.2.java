package com.mycompany.beautifulmood;

/**
 * Passes each event straight to lambda$buildLayout$0 on the owning MoodPaletteEditor and captures
 * nothing besides the owner.
 */
final class MoodPaletteEditorCallback implements b.a.w.f1.b_2 {
    private final MoodPaletteEditor owner;

    private MoodPaletteEditorCallback(MoodPaletteEditor owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(MoodPaletteEditor owner) {
        return new MoodPaletteEditorCallback(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.lambda$buildLayout$0(event);
    }
}
