/*
 * Binds one ChartController, component and ViewState at creation, so that each event this
 * b.a.w.f1.b_2 listener receives reaches ChartController.access$400 with all three.
 */
package com.mycompany.beautifulmood;

final class SaveListener implements b.a.w.f1.b_2 {

    private final ChartController controller;
    private final b.a.f.k component;
    private final ViewState viewState;

    private SaveListener(ChartController controller, b.a.f.k component, ViewState viewState) {
        this.controller = controller;
        this.component = component;
        this.viewState = viewState;
    }

    public static b.a.w.f1.b_2 create(ChartController controller, b.a.f.k component, ViewState viewState) {
        return new SaveListener(controller, component, viewState);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The arguments are passed in the order captured, with the event last.
        ChartController.access$400(controller, component, viewState, event);
    }
}
