package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends every event received through p to the captured screen's declineResume.
 */
final class BujoMonthEventForwarder implements b_2 {
    private final BujoMonthScreen owner;

    private BujoMonthEventForwarder(BujoMonthScreen owner) {
        this.owner = owner;
    }

    public static b_2 create(BujoMonthScreen owner) {
        return new BujoMonthEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        owner.declineResume();
    }
}
