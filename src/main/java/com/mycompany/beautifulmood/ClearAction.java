package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to PremiumGate.sendResetLater for the captured form.
 */
final class ClearAction implements b.a.w.f1.b_2 {
    private final PremiumGate owner;

    private ClearAction(PremiumGate owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PremiumGate owner) {
        return new ClearAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.sendResetLater();
    }
}
