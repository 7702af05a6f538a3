/*
 * Pairs one JournalExporter with one DateRange; each run passes both to the static export method,
 * owner first, and create is the only way to build one, because the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Runnable that calls JournalExporter.runCsvExport with the DateRange captured at creation.
 */
final class OwnerRunnable implements Runnable {
    private final JournalExporter owner;
    private final DateRange item;

    private OwnerRunnable(JournalExporter owner, DateRange item) {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(JournalExporter owner, DateRange item) {
        return new OwnerRunnable(owner, item);
    }
    @Override
    public void run() {
        JournalExporter.runCsvExport(owner, item);
    }
}
