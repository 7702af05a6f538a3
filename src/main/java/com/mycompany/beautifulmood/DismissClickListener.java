package com.mycompany.beautifulmood;

/**
 * Click listener that passes its editor and the event to MoodPaletteEditor.handleDismiss.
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
        MoodPaletteEditor.handleDismiss(editor, ev);
    }
}
