package com.mycompany.beautifulmood;

/**
 * Runnable that calls AppController2.showOnResume on its owner when run.
 */
final class DeferredAction implements Runnable {
    private final AppController2 owner;
    private DeferredAction(AppController2 owner) {
        this.owner = owner;
    }
    public static Runnable create(AppController2 owner) {
        return new DeferredAction(owner);
    }
    @Override
    public void run() {
        AppController2.showOnResume(owner);
    }
}
