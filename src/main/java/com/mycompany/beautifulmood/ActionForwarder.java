package com.mycompany.beautifulmood;

/**
 * Passes each event, together with the editor, to MoodPaletteEditor.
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
        MoodPaletteEditor.access$300(owner, evt);
    }
}
