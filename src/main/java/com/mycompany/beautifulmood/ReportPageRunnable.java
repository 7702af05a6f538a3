package com.mycompany.beautifulmood;

/**
 * Wraps ReportPage.access$2800 so that it can be run later.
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
        ReportPage.access$2800(owner);
    }
}
