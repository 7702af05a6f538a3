package com.mycompany.beautifulmood;

/**
 * Listener that hands its captured index, view, label and enabled flag to
 * ActivityDialog.onGroupDeleteConfirmed, along with the event. All of these values are fixed when the
 * listener is created.
 */
final class PromptAnswerAction implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final int index;
    private final b.a.w.q view;
    private final ChartEntry label;
    private final boolean enabled;

    private PromptAnswerAction(ActivityDialog owner, int index, b.a.w.q view, ChartEntry label, boolean enabled) {
        this.owner = owner;
        this.index = index;
        this.view = view;
        this.label = label;
        this.enabled = enabled;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, int index, b.a.w.q view, ChartEntry label, boolean enabled) {
        return new PromptAnswerAction(owner, index, view, label, enabled);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onGroupDeleteConfirmed(owner, index, view, label, enabled, event);
    }
}
