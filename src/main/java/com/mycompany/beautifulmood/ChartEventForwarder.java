/*
 * Implements b_2 by keeping a controller and a q request fixed at creation, and passes both, with
 * each event given to p, to the static ChartController.handleEvent.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import b.a.w.q;

final class ChartEventForwarder implements b_2 {
    private final ChartController owner;
    private final q request;

    private ChartEventForwarder(ChartController owner, q request) {
        this.owner = owner;
        this.request = request;
    }

    public static b_2 create(ChartController owner, q request) {
        return new ChartEventForwarder(owner, request);
    }

    @Override
    public void p(a_2 event) {
        ChartController.handleEvent(owner, request, event);
    }
}
