package com.mycompany.beautifulmood;

/**
 * Runnable wrapping PremiumGate.sendReset, so the owner's call can run later.
 */
final class DeferredRefresh implements Runnable {
    private final PremiumGate owner;
    private DeferredRefresh(PremiumGate owner) {
        this.owner = owner;
    }
    public static Runnable create(PremiumGate owner) {
        return new DeferredRefresh(owner);
    }
    @Override
    public void run() {
        owner.sendReset();
    }
}
