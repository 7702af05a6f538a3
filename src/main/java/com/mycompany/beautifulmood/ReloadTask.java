package com.mycompany.beautifulmood;

/**
 * When run, exports a backup of the range captured at creation. The range reference never
 * changes.
 */
final class ReloadTask implements Runnable {
    private final JournalExporter owner;
    private final DateRange data;

    private ReloadTask(final JournalExporter owner, final DateRange data)
    {
        this.owner = owner;
        this.data = data;
    }

    public static Runnable create(final JournalExporter owner,final DateRange data)
    {
        return new ReloadTask(owner, data);
    }

    @Override
    public void run()
    {
        JournalExporter.runBackupExport(owner, data);
    }
}
