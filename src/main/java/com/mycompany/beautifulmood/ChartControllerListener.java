/*
 * Turns an event from the b_2 listener interface into a call to the static
 * ChartController.onLineDone. The four references captured at creation stay fixed for the
 * listener's whole life.
 */
package com.mycompany.beautifulmood;

/**
 * Captures the controller, callback, context and container once. The same four objects are passed
 * with every event to ChartController.onLineDone.
 */
final class ChartControllerListener implements b.a.w.f1.b_2 {
    private final ChartController controller;
    private final Callback callback;
    private final b.a.w.y0 context;
    private final b.a.w.q container;
    
    private ChartControllerListener(ChartController controller, Callback callback, b.a.w.y0 context, b.a.w.q container) {
        this.controller = controller;
        this.callback = callback;
        this.context = context;
        this.container = container;
    }
    
    /**
     * Each call builds a new listener. Because the constructor is private, this factory is the
     * only way to get one, and it returns the interface type.
     */
    public static b.a.w.f1.b_2 create(ChartController controller, Callback callback, b.a.w.y0 context, b.a.w.q container) {
        return new ChartControllerListener(controller, callback, context, container);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartController.onLineDone(this.controller, this.callback, this.context, this.container, event);
    }
}
