/*
 * Adapts a ChartController to the b.a.w.f1.b_2 listener type by passing each event, with the
 * owner, to the static ChartController.handleEvent.
 */
package com.mycompany.beautifulmood;

final class ChartControllerActionHandler implements b.a.w.f1.b_2 {

    private final ChartController owner;

    private ChartControllerActionHandler(ChartController owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ChartController owner) {
        return new ChartControllerActionHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event object is passed on unchanged, so handleEvent can use it.
        ChartController.handleEvent(this.owner, event);
    }
}
