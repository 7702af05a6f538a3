package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to owner.discardMoodEntry. The owner is its only state.
 */
final class ClearTextListener implements b_2 {

    private final BujoMonthScreen owner;

    private ClearTextListener(BujoMonthScreen owner) {
        this.owner = owner;
    }

    public static b_2 create(BujoMonthScreen owner) {
        return new ClearTextListener(owner);
    }

    @Override
    public void p(a_2 ev) {
        owner.discardMoodEntry();
    }
}
