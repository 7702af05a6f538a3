package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends each event to the ChartEntryController.handleEvent overload that also takes the captured
 * MoodListPanel, with the controller and entry.
 */
final class ChartEntryListEventForwarder implements b_2 {
    private final ChartEntryController owner;
    private final ChartEntry first;
    private final MoodListPanel handler;

    private ChartEntryListEventForwarder(ChartEntryController owner, ChartEntry first, MoodListPanel handler) {
        this.owner = owner;
        this.first = first;
        this.handler = handler;
    }

    public static b_2 create(ChartEntryController owner, ChartEntry first, MoodListPanel handler) {
        return new ChartEntryListEventForwarder(owner, first, handler);
    }

    @Override
    public void p(a_2 event) {
        ChartEntryController.handleEvent(owner, first, handler, event);
    }
}
