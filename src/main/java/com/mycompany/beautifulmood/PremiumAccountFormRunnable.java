package com.mycompany.beautifulmood;

/**
 * Wraps PremiumGate.changePassword so that it can be passed around and run later.
 */
final class PremiumAccountFormRunnable implements Runnable {
    private final PremiumGate owner;
    private PremiumAccountFormRunnable(PremiumGate owner) {
        this.owner = owner;
    }
    public static Runnable create(PremiumGate owner) {
        return new PremiumAccountFormRunnable(owner);
    }
    @Override
    public void run() {
        owner.changePassword();
    }
}
