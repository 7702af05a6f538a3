package com.mycompany.beautifulmood;

/**
 * Deferred save of a prompt entry. When run, it passes the seven references captured at creation
 * to PromptEntryController.savePromptEntry. It never re-reads them from the controller, so a later
 * change to which button or panel is current is not picked up.
 */
final class ChallengeRunnable
implements Runnable {
    private final PromptEntryController owner;
    private final ChartEntry entry;
    private final b.a.w.y0 context;
    private final int index;
    private final b.a.w.f button;
    private final b.a.w.q firstPanel;
    private final b.a.w.q secondPanel;

    private ChallengeRunnable(PromptEntryController owner, ChartEntry entry, b.a.w.y0 context, int index, b.a.w.f button, b.a.w.q firstPanel, b.a.w.q secondPanel) {
        this.owner = owner;
        this.entry = entry;
        this.context = context;
        this.index = index;
        this.button = button;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    public static Runnable create(PromptEntryController owner, ChartEntry entry, b.a.w.y0 context, int index, b.a.w.f button, b.a.w.q firstPanel, b.a.w.q secondPanel) {
        return new ChallengeRunnable(owner, entry, context, index, button, firstPanel, secondPanel);
    }

    @Override
    public void run() {
        PromptEntryController.savePromptEntry(this.owner, this.entry, this.context, this.index, this.button, this.firstPanel, this.secondPanel);
    }
}
