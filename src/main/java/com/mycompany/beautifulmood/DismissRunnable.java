package com.mycompany.beautifulmood;

/**
 * When run, finishes the restore on the captured month screen through
 * BujoMonthScreen.finishRestore.
 */
final class DismissRunnable
implements Runnable {
    private final BujoMonthScreen owner;

    private DismissRunnable(BujoMonthScreen owner) {
        this.owner = owner;
    }

    public static Runnable create(BujoMonthScreen owner) {
        return new DismissRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.finishRestore();
    }
}
