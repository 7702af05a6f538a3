package com.mycompany.beautifulmood;

/**
 * Holds the editor and forwards each event to MoodPaletteEditor.showPaletteScreen(true) (the create
 * screen's back button).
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
        owner.showPaletteScreen(true);
    }
}
