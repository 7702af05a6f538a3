package com.mycompany.beautifulmood;

/**
 * Holds the arguments so JournalExporter.runDeferredExport can run later as a Runnable, using the values
 * captured at creation.
 */
final class DeferredCall implements Runnable {
    private final JournalExporter target;
    private final String title;
    private final String message;
    private final boolean showAlert;
    private DeferredCall(JournalExporter target, String title, String message, boolean showAlert) {
        this.target = target;
        this.title = title;
        this.message = message;
        this.showAlert = showAlert;
    }
    public static Runnable create(JournalExporter target, String title, String message, boolean showAlert) {
        return new DeferredCall(target, title, message, showAlert);
    }
    @Override
    public void run() {
        JournalExporter.runDeferredExport(target, title, message, showAlert);
    }
}
