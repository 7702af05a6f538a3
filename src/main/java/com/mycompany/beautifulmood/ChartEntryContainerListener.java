/*
 * Lets a static ActivityDialog handler act as a b.a.w.f1.b_2 listener. The dialog instance is
 * captured as well and passed as the first argument, because the static target has no receiver of
 * its own.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the entry and the container fixed at creation, with the event, to ActivityDialog.onSeriesLongPress.
 */
final class ChartEntryContainerListener implements b.a.w.f1.b_2 {
    private final ActivityDialog controller;
    private final ChartEntry entry;
    private final b.a.w.q container;

    private ChartEntryContainerListener(ActivityDialog controller, ChartEntry entry, b.a.w.q container) {
        this.controller = controller;
        this.entry = entry;
        this.container = container;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog controller, ChartEntry entry, b.a.w.q container) {
        return new ChartEntryContainerListener(controller, entry, container);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // Unlike listeners that drop the event, this one forwards it to the handler.
        ActivityDialog.onSeriesLongPress(this.controller, this.entry, this.container, event);
    }
}
