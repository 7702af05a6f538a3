package com.mycompany.beautifulmood;

/**
 * Listener whose flag is fixed at creation and passed with each event to PremiumGate.runLoginLater.
 */
final class BoolToggleHandler implements b.a.w.f1.b_2 {

    private final PremiumGate owner;
    private final boolean flag;

    private BoolToggleHandler(PremiumGate owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(PremiumGate owner, boolean flag) {
        return new BoolToggleHandler(owner, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.runLoginLater(flag);
    }
}
