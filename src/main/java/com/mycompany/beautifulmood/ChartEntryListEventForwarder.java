/*
 * Holds a dialog, a chart entry and a list panel fixed at creation. Instances can only be built
 * through create, because the constructor is private.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends each event to ActivityDialog.onQueryActivitySelected, which also takes the captured
 * MoodListPanel, with the controller and entry.
 */
final class ChartEntryListEventForwarder implements b_2 {
    private final ActivityDialog owner;
    private final ChartEntry first;
    private final MoodListPanel handler;

    private ChartEntryListEventForwarder(ActivityDialog owner, ChartEntry first, MoodListPanel handler) {
        this.owner = owner;
        this.first = first;
        this.handler = handler;
    }

    public static b_2 create(ActivityDialog owner, ChartEntry first, MoodListPanel handler) {
        return new ChartEntryListEventForwarder(owner, first, handler);
    }

    @Override
    public void p(a_2 event) {
        // Only the event differs from one call to the next; the three held values stay the same
        // for the forwarder's lifetime.
        ActivityDialog.onQueryActivitySelected(owner, first, handler, event);
    }
}
