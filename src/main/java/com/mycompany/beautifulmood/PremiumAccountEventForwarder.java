package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * For every event received through p, opens the captured form's login form (PremiumGate.showLoginForm).
 */
final class PremiumAccountEventForwarder implements b_2 {
    private final PremiumGate owner;

    private PremiumAccountEventForwarder(PremiumGate owner) {
        this.owner = owner;
    }

    public static b_2 create(PremiumGate owner) {
        return new PremiumAccountEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        owner.showLoginForm();
    }
}
