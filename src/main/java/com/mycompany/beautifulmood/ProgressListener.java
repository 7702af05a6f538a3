/*
 * Binds one ChartController, so that each event this b.a.w.f1.b_2 listener receives is passed
 * together with it to ChartController.access$2300.
 */
package com.mycompany.beautifulmood;

final class ProgressListener implements b.a.w.f1.b_2 {

    private final ChartController controller;

    private ProgressListener(ChartController controller) {
        this.controller = controller;
    }

    public static b.a.w.f1.b_2 create(ChartController controller) {
        return new ProgressListener(controller);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartController.access$2300(controller, event);
    }
}
