/*
 * A b_2 event adapter that holds one DualPanelHost, fixed by create because the constructor is
 * private. The event argument itself is never read.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Closes the bound DualPanelHost on each event.
 */
final class ClosedCallback implements b_2 {
    private final DualPanelHost owner;

    private ClosedCallback(DualPanelHost owner) {
        this.owner = owner;
    }

    public static b_2 create(DualPanelHost owner) {
        return new ClosedCallback(owner);
    }

    @Override
    public void p(a_2 event) {
        this.owner.close();
    }
}
