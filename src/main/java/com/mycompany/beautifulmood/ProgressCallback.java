/*
 * Adapts b_2 events to the static ChartController.runProgress. It passes the controller and the
 * Callback fixed at creation, then the event, in that order; create is the only entry point
 * because the constructor is private.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

final class ProgressCallback implements b_2 {
    private final ChartController owner;
    private final Callback source;

    private ProgressCallback(ChartController owner, Callback source) {
        this.owner = owner;
        this.source = source;
    }

    public static b_2 create(ChartController owner, Callback source) {
        return new ProgressCallback(owner, source);
    }

    @Override
    public void p(a_2 event) {
        ChartController.runProgress(this.owner, this.source, event);
    }
}
