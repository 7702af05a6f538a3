package com.mycompany.beautifulmood;

/**
 * Listener that forwards its two int arguments, after the captured context, button and panel, to
 * onSearchChanged on the owning SpecificMoodEditor.
 */
final class MoodEditorListener implements b.a.w.f1.e_2 {
    private final SpecificMoodEditor owner;
    private final b.a.w.y0 context;
    private final b.a.w.f button;
    private final b.a.w.q panel;

    private MoodEditorListener(SpecificMoodEditor owner, b.a.w.y0 context, b.a.w.f button, b.a.w.q panel) {
        this.owner = owner;
        this.context = context;
        this.button = button;
        this.panel = panel;
    }

    public static b.a.w.f1.e_2 create(SpecificMoodEditor owner, b.a.w.y0 context, b.a.w.f button, b.a.w.q panel) {
        return new MoodEditorListener(owner, context, button, panel);
    }

    @Override
    public void a(int first, int second) {
        owner.onSearchChanged(context, button, panel, first, second);
    }
}
