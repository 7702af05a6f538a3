package com.mycompany.beautifulmood;

/**
 * When run, refreshes the captured month screen through BujoMonthScreen.refresh.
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
        BujoMonthScreen.refresh(this.owner);
    }
}
