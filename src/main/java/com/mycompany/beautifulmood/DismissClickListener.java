package com.mycompany.beautifulmood;

/**
 * Click listener that sends its editor back to the create screen, through
 * MoodPaletteEditor.showCreateScreen (the edit screen's back button).
 */
final class DismissClickListener implements b.a.w.f1.b_2 {
    private final MoodPaletteEditor editor;

    private DismissClickListener(MoodPaletteEditor editor) {
        this.editor = editor;
    }

    public static b.a.w.f1.b_2 create(MoodPaletteEditor editor) {
        return new DismissClickListener(editor);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        editor.showCreateScreen();
    }
}
