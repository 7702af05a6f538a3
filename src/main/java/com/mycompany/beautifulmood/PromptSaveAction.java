package com.mycompany.beautifulmood;

/**
 * Listener that forwards seven captured values plus the event to ActivityDialog.onSaveClicked. The
 * order in create, in the constructor and in the call must match. first and second share a type,
 * so a swap would still compile.
 */
final class PromptSaveAction implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final b.a.w.y0 field;
    private final ChartEntry label;
    private final int index;
    private final b.a.w.f flag;
    private final b.a.w.q first;
    private final b.a.w.q second;

    private PromptSaveAction(ActivityDialog owner, b.a.w.y0 field, ChartEntry label, int index, b.a.w.f flag, b.a.w.q first,
                             b.a.w.q second) {
        this.owner = owner;
        this.field = field;
        this.label = label;
        this.index = index;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, b.a.w.y0 field, ChartEntry label, int index, b.a.w.f flag, b.a.w.q first,
                           b.a.w.q second) {
        return new PromptSaveAction(owner, field, label, index, flag, first, second);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onSaveClicked(owner, field, label, index, flag, first, second, event);
    }
}
