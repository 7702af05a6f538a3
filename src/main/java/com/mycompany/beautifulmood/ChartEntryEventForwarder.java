package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends each event to ActivityDialog.deleteActivityConfirmed with the controller and the single
 * chart entry captured at creation.
 */
final class ChartEntryEventForwarder implements b_2 {
    private final ActivityDialog owner;
    private final ChartEntry detail;

    private ChartEntryEventForwarder(ActivityDialog owner, ChartEntry detail) {
        this.owner = owner;
        this.detail = detail;
    }

    public static b_2 create(ActivityDialog owner, ChartEntry detail) {
        return new ChartEntryEventForwarder(owner, detail);
    }

    @Override
    public void p(a_2 event) {
        ActivityDialog.deleteActivityConfirmed(owner, detail, event);
    }
}
