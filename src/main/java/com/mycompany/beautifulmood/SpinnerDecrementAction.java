/*
 * Adapts NumericSpinner.decrementValue to the b.a.w.f1.b_2 listener interface, binding one spinner
 * and its b.a.w.y0 display at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Click listener for the spinner's minus button: passes its spinner and display with the event to
 * NumericSpinner.decrementValue.
 */
final class SpinnerDecrementAction implements b.a.w.f1.b_2 {
    private final NumericSpinner spinner;
    private final b.a.w.y0 display;

    private SpinnerDecrementAction(NumericSpinner spinner, b.a.w.y0 display) {
        this.spinner = spinner;
        this.display = display;
    }

    public static b.a.w.f1.b_2 create(NumericSpinner spinner, b.a.w.y0 display) {
        return new SpinnerDecrementAction(spinner, display);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        // The handler is static, so the spinner is passed explicitly, followed by the display and
        // the click event.
        NumericSpinner.decrementValue(spinner, display, ev);
    }
}
