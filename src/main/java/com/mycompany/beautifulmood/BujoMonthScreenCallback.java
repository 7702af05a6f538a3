/*
 * A private constructor leaves create as the way to build one. p ignores the event, and the screen
 * is fixed once the callback exists.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the screen and forwards each event to BujoMonthScreen.continueRestore.
 */
final class BujoMonthScreenCallback implements b.a.w.f1.b_2 {
    private final BujoMonthScreen owner;
    private BujoMonthScreenCallback(BujoMonthScreen owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(BujoMonthScreen owner) {
        return new BujoMonthScreenCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.continueRestore();
    }
}
