package com.mycompany.beautifulmood;

/**
 * Wraps PremiumAccountForm.access$1900 so that it can be passed around and run later.
 */
final class PremiumAccountFormRunnable implements Runnable {
    private final PremiumAccountForm owner;
    private PremiumAccountFormRunnable(PremiumAccountForm owner) {
        this.owner = owner;
    }
    public static Runnable create(PremiumAccountForm owner) {
        return new PremiumAccountFormRunnable(owner);
    }
    @Override
    public void run() {
        PremiumAccountForm.access$1900(owner);
    }
}
