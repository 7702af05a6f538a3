package com.mycompany.beautifulmood;

/**
 * Click listener that forwards the entry, its index, button, both panels and the event to
 * ActivityDialog.onEditActivityClicked. The argument order must match that method.
 */
final class EntryClickListener implements b.a.w.f1.b_2 {
    private final ActivityDialog controller;
    private final ChartEntry entry;
    private final int index;
    private final b.a.w.f button;
    private final b.a.w.q first;
    private final b.a.w.q second;

    private EntryClickListener(ActivityDialog controller, ChartEntry entry, int index, b.a.w.f button, b.a.w.q first, b.a.w.q second) {
        this.controller = controller;
        this.entry = entry;
        this.index = index;
        this.button = button;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog controller, ChartEntry entry, int index, b.a.w.f button, b.a.w.q first, b.a.w.q second) {
        return new EntryClickListener(controller, entry, index, button, first, second);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        ActivityDialog.onEditActivityClicked(controller, entry, index, button, first, second, ev);
    }
}
