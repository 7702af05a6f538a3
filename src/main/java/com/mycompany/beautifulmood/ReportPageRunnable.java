package com.mycompany.beautifulmood;

/**
 * Wraps ReportPage.enableSwipeWhenIdle so that it can be run later.
 */
final class ReportPageRunnable implements Runnable {
    private final ReportPage owner;
    private ReportPageRunnable(ReportPage owner) {
        this.owner = owner;
    }
    public static Runnable create(ReportPage owner) {
        return new ReportPageRunnable(owner);
    }
    @Override
    public void run() {
        owner.enableSwipeWhenIdle();
    }
}
