/*
 * Turns each b_2 event into a call to the static ActivityDialog.onMoodSelected. The handler needs
 * no state beyond the four final fields set once at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the controller, entry, container and colour detail. Each event forwards all four to
 * ActivityDialog.onMoodSelected.
 */
final class ChartEntryColorListener implements b.a.w.f1.b_2 {
    private final ActivityDialog controller;
    private final ChartEntry entry;
    private final b.a.w.q container;
    private final ColorEntry colorDetail;
    
    private ChartEntryColorListener(ActivityDialog controller, ChartEntry entry, b.a.w.q container, ColorEntry colorDetail) {
        this.controller = controller;
        this.entry = entry;
        this.container = container;
        this.colorDetail = colorDetail;
    }
    
    public static b.a.w.f1.b_2 create(ActivityDialog controller, ChartEntry entry, b.a.w.q container, ColorEntry colorDetail) {
        return new ChartEntryColorListener(controller, entry, container, colorDetail);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event itself goes last, after the four bound objects, so the handler receives both
        // the fixed context and the event.
        ActivityDialog.onMoodSelected(this.controller, this.entry, this.container, this.colorDetail, event);
    }
}
