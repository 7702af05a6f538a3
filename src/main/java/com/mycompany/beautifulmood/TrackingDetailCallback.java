package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the entry, the start and end ids, a filter, the from and to values and a flag, all
 * fixed at creation. Each event goes to ActivityDialog.onEnableExistingConfirmed with them, in the same
 * order as the constructor.
 */
final class TrackingDetailCallback implements b_2 {
    private final ActivityDialog owner;
    private final ChartEntry settings;
    private final int startId;
    private final int endId;
    private final b.a.w.f range;
    private final b.a.w.q from;
    private final b.a.w.q to;
    private final boolean flag;

    private TrackingDetailCallback(ActivityDialog owner, ChartEntry settings, int startId, int endId, b.a.w.f range, b.a.w.q from, b.a.w.q to, boolean flag) {
        this.owner = owner;
        this.settings = settings;
        this.startId = startId;
        this.endId = endId;
        this.range = range;
        this.from = from;
        this.to = to;
        this.flag = flag;
    }

    public static b_2 create(ActivityDialog owner, ChartEntry settings, int startId, int endId, b.a.w.f range, b.a.w.q from, b.a.w.q to, boolean flag) {
        return new TrackingDetailCallback(owner, settings, startId, endId, range, from, to, flag);
    }

    @Override
    public void p(a_2 event) {
        ActivityDialog.onEnableExistingConfirmed(this.owner, this.settings, this.startId, this.endId, this.range, this.from, this.to, this.flag, event);
    }
}
