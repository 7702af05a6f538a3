/*
 * Adapts the static ActivityDialog.onNewGroupClicked to a b.a.w.f1.b_2 handler. Instances come
 * only from create, and one is needed per entry because the ChartEntry is fixed when the handler
 * is made.
 */
package com.mycompany.beautifulmood;

/**
 * Each event is passed, with the controller and entry bound at creation, to
 * ActivityDialog.onNewGroupClicked.
 */
final class DialogActionBinding implements b.a.w.f1.b_2 {
    private final ActivityDialog controller;
    private final ChartEntry entry;

    private DialogActionBinding(ActivityDialog controller, ChartEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog controller, ChartEntry entry) {
        return new DialogActionBinding(controller, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onNewGroupClicked(this.controller, this.entry, event);
    }
}
