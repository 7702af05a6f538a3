package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Each event declines resuming the backup on the bound month screen through declineResume.
 */
final class ToggleCallback2 implements b_2 {
    private final BujoMonthScreen owner;

    private ToggleCallback2(BujoMonthScreen owner) {
        this.owner = owner;
    }

    public static b_2 create(BujoMonthScreen owner) {
        return new ToggleCallback2(owner);
    }

    @Override
    public void p(a_2 event) {
        this.owner.declineResume();
    }
}
