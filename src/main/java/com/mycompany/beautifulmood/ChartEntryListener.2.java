package com.mycompany.beautifulmood;

/**
 * Each event is passed, with the controller and entry bound at creation, to
 * ChartEntryController.onEntrySelected.
 */
final class ChartEntryListener implements b.a.w.f1.b_2 {
    private final ChartEntryController controller;
    private final ChartEntry entry;

    private ChartEntryListener(ChartEntryController controller, ChartEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ChartEntryController controller, ChartEntry entry) {
        return new ChartEntryListener(controller, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartEntryController.onEntrySelected(this.controller, this.entry, event);
    }
}
