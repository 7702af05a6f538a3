package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends every event received through p, with the captured form, to PremiumAccountForm.handleEvent.
 */
final class PremiumAccountEventForwarder implements b_2 {
    private final PremiumAccountForm owner;

    private PremiumAccountEventForwarder(PremiumAccountForm owner) {
        this.owner = owner;
    }

    public static b_2 create(PremiumAccountForm owner) {
        return new PremiumAccountEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        PremiumAccountForm.handleEvent(owner, event);
    }
}
