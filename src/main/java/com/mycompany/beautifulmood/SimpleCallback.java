package com.mycompany.beautifulmood;

/**
 * Adapter that closes the owner's dialog on every event.
 */
final class SimpleCallback implements b.a.w.f1.b_2 {
    private final BujoMonthScreen owner;

    private SimpleCallback(BujoMonthScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(BujoMonthScreen owner) {
        return new SimpleCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.app.navigator.closeDialog();
    }
}
