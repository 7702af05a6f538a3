package com.mycompany.beautifulmood;

/**
 * Holds no owner instance: the captured entry and button go, with the event, to the static
 * ActivityDialog.onEnabledToggled.
 */
final class ChartEntryCallback implements b.a.w.f1.b_2 {
    private final ChartEntry entry;
    private final b.a.w.f button;

    private ChartEntryCallback(ChartEntry entry, b.a.w.f button) {
        this.entry = entry;
        this.button = button;
    }

    public static b.a.w.f1.b_2 create(ChartEntry entry, b.a.w.f button) {
        return new ChartEntryCallback(entry, button);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onEnabledToggled(entry, button, event);
    }
}
