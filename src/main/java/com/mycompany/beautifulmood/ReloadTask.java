package com.mycompany.beautifulmood;

/**
 * When run, reloads the range captured at creation on the owner. The range reference never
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
        owner.reloadRange(data);
    }
}
