package com.mycompany.beautifulmood;

/**
 * Binds the controller, entry, container and colour detail. Each event forwards all four to
 * ChartEntryController.onColorSelected rather than onEntrySelected.
 */
final class ChartEntryColorListener implements b.a.w.f1.b_2 {
    private final ChartEntryController controller;
    private final ChartEntry entry;
    private final b.a.w.q container;
    private final ColorDetail colorDetail;
    
    private ChartEntryColorListener(ChartEntryController controller, ChartEntry entry, b.a.w.q container, ColorDetail colorDetail) {
        this.controller = controller;
        this.entry = entry;
        this.container = container;
        this.colorDetail = colorDetail;
    }
    
    public static b.a.w.f1.b_2 create(ChartEntryController controller, ChartEntry entry, b.a.w.q container, ColorDetail colorDetail) {
        return new ChartEntryColorListener(controller, entry, container, colorDetail);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartEntryController.onColorSelected(this.controller, this.entry, this.container, this.colorDetail, event);
    }
}
