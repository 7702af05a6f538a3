package com.mycompany.beautifulmood;

/**
 * Runnable wrapping PremiumAccountForm.access$2000, so the owner's call can run later.
 */
final class DeferredRefresh implements Runnable {
    private final PremiumAccountForm owner;
    private DeferredRefresh(PremiumAccountForm owner) {
        this.owner = owner;
    }
    public static Runnable create(PremiumAccountForm owner) {
        return new DeferredRefresh(owner);
    }
    @Override
    public void run() {
        PremiumAccountForm.access$2000(owner);
    }
}
