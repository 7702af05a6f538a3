package com.mycompany.beautifulmood;

/**
 * Deferred save of an edited activity. When run, it passes the seven references captured at creation
 * to ActivityDialog.saveEditedActivity. It never re-reads them from the dialog, so a later
 * change to which button or panel is current is not picked up.
 */
final class ChallengeRunnable
implements Runnable {
    private final ActivityDialog owner;
    private final ChartEntry entry;
    private final b.a.w.y0 context;
    private final int index;
    private final b.a.w.f button;
    private final b.a.w.q firstPanel;
    private final b.a.w.q secondPanel;

    private ChallengeRunnable(ActivityDialog owner, ChartEntry entry, b.a.w.y0 context, int index, b.a.w.f button, b.a.w.q firstPanel, b.a.w.q secondPanel) {
        this.owner = owner;
        this.entry = entry;
        this.context = context;
        this.index = index;
        this.button = button;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    public static Runnable create(ActivityDialog owner, ChartEntry entry, b.a.w.y0 context, int index, b.a.w.f button, b.a.w.q firstPanel, b.a.w.q secondPanel) {
        return new ChallengeRunnable(owner, entry, context, index, button, firstPanel, secondPanel);
    }

    @Override
    public void run() {
        ActivityDialog.saveEditedActivity(this.owner, this.entry, this.context, this.index, this.button, this.firstPanel, this.secondPanel);
    }
}
