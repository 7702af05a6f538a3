package com.mycompany.beautifulmood;

/**
 * Click listener that passes its editor and stored context with the event to
 * SpecificMoodEditor.clearSearch.
 */
final class MoodListListener implements b.a.w.f1.b_2 {
    private final SpecificMoodEditor editor;
    private final b.a.w.y0 context;

    private MoodListListener(SpecificMoodEditor editor, b.a.w.y0 context) {
        this.editor = editor;
        this.context = context;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor editor, b.a.w.y0 context) {
        return new MoodListListener(editor, context);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        editor.clearSearch(context, ev);
    }
}
