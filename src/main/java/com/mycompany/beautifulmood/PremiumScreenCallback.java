package com.mycompany.beautifulmood;

/**
 * Holds the screen and a name, and passes the name to PremiumScreen.selectPlan with each event.
 */
final class PremiumScreenCallback implements b.a.w.f1.b_2 {
    private final PremiumScreen owner;
    private final String name;
    private PremiumScreenCallback(PremiumScreen owner, String name) {
        this.owner = owner;
        this.name = name;
    }
    public static b.a.w.f1.b_2 create(PremiumScreen owner, String name) {
        return new PremiumScreenCallback(owner, name);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.selectPlan(name);
    }
}
