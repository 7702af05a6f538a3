/*
 * Adapts the static ChartController.onToDoToggleAction to the listener interface. create captures
 * a to-do item, a toggle, two buttons and the app, and p passes them with the event in that same
 * order.
 */
package com.mycompany.beautifulmood;

final class ChartControllerToDoListener implements b.a.w.f1.b_2 {
    private final ToDoItem item;
    private final ToggleSwitch toggle;
    private final b.a.w.f firstButton;
    private final b.a.w.f secondButton;
    private final AppController app;

    private ChartControllerToDoListener(ToDoItem item, ToggleSwitch toggle, b.a.w.f firstButton, b.a.w.f secondButton, AppController app) {
        this.item = item;
        this.toggle = toggle;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.app = app;
    }

    /**
     * firstButton and secondButton share a type, so swapping them here still compiles but
     * exchanges their roles in the handler.
     */
    public static b.a.w.f1.b_2 create(ToDoItem item, ToggleSwitch toggle, b.a.w.f firstButton, b.a.w.f secondButton, AppController app) {
        return new ChartControllerToDoListener(item, toggle, firstButton, secondButton, app);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartController.onToDoToggleAction(this.item, this.toggle, this.firstButton, this.secondButton, this.app, event);
    }
}
