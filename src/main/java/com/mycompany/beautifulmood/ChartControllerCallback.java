/*
 * Captures a ChartController together with eight values when created. On each call of p, it passes
 * the controller, those values in the order given to create, and then the event to
 * ChartController.access$2600.
 */
package com.mycompany.beautifulmood;

final class ChartControllerCallback implements b.a.w.f1.b_2 {
    private final ChartController owner;
    private final Callback callback;
    private final b.a.w.y0 component;
    private final ToggleSwitch toggle;
    private final NumericSpinner spinner;
    private final ViewState viewState;
    private final boolean flag;
    private final ViewState secondViewState;
    private final ProgressTracker tracker;
    private ChartControllerCallback(ChartController owner, Callback callback, b.a.w.y0 component, ToggleSwitch toggle, NumericSpinner spinner, ViewState viewState, boolean flag, ViewState secondViewState, ProgressTracker tracker) {
        this.owner = owner;
        this.callback = callback;
        this.component = component;
        this.toggle = toggle;
        this.spinner = spinner;
        this.viewState = viewState;
        this.flag = flag;
        this.secondViewState = secondViewState;
        this.tracker = tracker;
    }
    /**
     * The constructor is private, so create is the way to build one. Every field is final, so flag
     * and the other values stay fixed for the object's life. The component, toggle, spinner, view
     * states and tracker are held by reference.
     */
    public static b.a.w.f1.b_2 create(ChartController owner, Callback callback, b.a.w.y0 component, ToggleSwitch toggle, NumericSpinner spinner, ViewState viewState, boolean flag, ViewState secondViewState, ProgressTracker tracker) {
        return new ChartControllerCallback(owner, callback, component, toggle, spinner, viewState, flag, secondViewState, tracker);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ChartController.access$2600(owner, callback, component, toggle, spinner, viewState, flag, secondViewState, tracker, event);
    }
}
