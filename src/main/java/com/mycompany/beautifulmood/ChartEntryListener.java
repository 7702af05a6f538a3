/*
 * Lets a static ActivityDialog handler act as a listener. The dialog instance is captured and
 * passed first, because the target is static and needs it explicitly.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the entry and the flag fixed at creation, with the event, to ActivityDialog.onEditGroupsClicked.
 */
final class ChartEntryListener implements b.a.w.f1.b_2 {
    private final ActivityDialog controller;
    private final ChartEntry entry;
    private final boolean flag;

    /**
     * The flag is fixed per instance, so two listeners are needed for the two values.
     */
    private ChartEntryListener(ActivityDialog controller, ChartEntry entry, boolean flag) {
        this.controller = controller;
        this.entry = entry;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog controller, ChartEntry entry, boolean flag) {
        return new ChartEntryListener(controller, entry, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onEditGroupsClicked(this.controller, this.entry, this.flag, event);
    }
}
