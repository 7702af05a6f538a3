package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends each event to ChartEntryController.handleEvent with the controller and the single chart
 * entry captured at creation.
 */
final class ChartEntryEventForwarder implements b_2 {
    private final ChartEntryController owner;
    private final ChartEntry detail;

    private ChartEntryEventForwarder(ChartEntryController owner, ChartEntry detail) {
        this.owner = owner;
        this.detail = detail;
    }

    public static b_2 create(ChartEntryController owner, ChartEntry detail) {
        return new ChartEntryEventForwarder(owner, detail);
    }

    @Override
    public void p(a_2 event) {
        ChartEntryController.handleEvent(owner, detail, event);
    }
}
