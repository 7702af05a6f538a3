package com.mycompany.beautifulmood;

/**
 * Adapter that passes every event straight to the owner's goBack.
 */
final class SingleCallback implements b.a.w.f1.b_2 {
    private final PremiumScreen owner;

    private SingleCallback(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PremiumScreen owner) {
        return new SingleCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.goBack();
    }
}
