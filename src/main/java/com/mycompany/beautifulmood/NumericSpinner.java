/*
 * Holds one double value and builds two layouts to edit it: buildSpinner gives decrement, display
 * and increment, and buildEditorPanel adds edit and close buttons and writes to a ChartEntry
 * through a ColorToggle. The static methods are the targets for listeners created with this
 * instance. They change value and then either redraw the display through refreshLabel or push
 * value out through setValueFormatted. The refreshed flag links refreshLabel to commitEditorText:
 * after a refresh, a commit with empty text keeps value instead of rereading a1().
 */
package com.mycompany.beautifulmood;

public class NumericSpinner {

    /**
     * Supplies the widget factories, theme colours, scaling, fontScale and navigator used by every
     * builder and by the close handlers.
     */
    AppController host;
    /**
     * Starts at initialValue and is shared by every panel built from this instance, so two panels
     * from one spinner edit the same number.
     */
    double value;
    /**
     * Set by refreshLabel and cleared by commitEditorText. While it is set, an empty or "-" commit keeps
     * value instead of rereading display.a1().
     */
    boolean refreshed = false;

    public NumericSpinner(AppController host, double initialValue) {
        this.host = host;
        value = initialValue;
    }

    /**
     * Steps may be negative and there is no lower bound here, unlike decrementValue, so -1 can reach
     * zero or below.
     */
    final void adjustValue(ChartEntry log, ColorToggle activity, int steps, b.a.w.y0 counter, boolean useKg) {
        // The new value is stored before setValueFormatted and refreshLabel run, so both see the
        // same number.
        value = value + steps;
        activity.setValueFormatted(log, value, useKg);
        refreshLabel(counter);
    }

    private b.a.w.q wrapInPanel(b.a.w.n display) {
        return buildPanel(display, false);
    }

    /**
     * Builds a card that holds a host label with a glyph, followed by the given widget. The expand
     * flag goes to the label's G5: wrapInPanel passes false, and the edit and close buttons pass
     * true.
     */
    private b.a.w.q buildPanel(b.a.w.n display, boolean expand) {
        b.a.w.g0 link = host.createBlankLabel();
        link.K0().N0(host.themes.iconColor);
        b.a.w.x.r0(link, (char) 58362, host.scaleByIpad(6));
        link.G5(expand);
        b.a.w.q card = new b.a.w.q(new b.a.w.i1.i());
        card.e6(link);
        card.e6(display);
        card.T7(display);
        return card;
    }

    private b.a.w.f createButton(String text) {
        b.a.w.f badge = host.createButtonStyled(text, ThemeStyles.greenCaption(host.fontScale));
        badge.K0().N0(host.themes.textColor);
        host.applyIconStyle(host.themes.iconColor, badge);
        return badge;
    }

    static void onDisplayTextChanged(NumericSpinner spinner, b.a.w.y0 display, int type, int index) {
        // Empty text or a lone "-" keeps the old value. Any other text goes to
        // Double.parseDouble.
        if (!display.B6().equals("") && !display.B6().equals("-")) {
            // Double.parseDouble throws NumberFormatException on text such as "1.2.3" or "1-", and
            // in that case value keeps its old number.
            spinner.value = Double.parseDouble(display.B6());
        }
    }

    static void incrementValue(NumericSpinner spinner, b.a.w.y0 display, b.a.w.f1.a_2 event) {
        // There is no upper bound, and unlike incrementEntryValue nothing is written to a ChartEntry.
        spinner.value += 1.0;
        spinner.refreshLabel(display);
    }

    static void decrementValue(NumericSpinner spinner, b.a.w.y0 display, b.a.w.f1.a_2 event) {
        // Example: value 1.5 gives lowered 0.5, which is clamped to 1.0, while value 3.0 becomes
        // 2.0.
        double lowered = spinner.value - 1.0;
        // the value never drops below one
        spinner.value = !(lowered < 1.0) ? lowered : 1.0;
        spinner.refreshLabel(display);
    }

    static void commitEditorText(NumericSpinner spinner, b.a.w.y0 display, ColorToggle action, ChartEntry log,
            boolean applyKg, int type, int index) {
        // Typed text wins. With empty or "-" text, value is read from a1() only when refreshLabel
        // has not run since the last commit.
        if (!display.B6().equals("") && !display.B6().equals("-")) {
            spinner.value = Double.parseDouble(display.B6());
        } else if (!spinner.refreshed) {
            spinner.value = Double.parseDouble(display.a1());
        }
        // Clearing the flag here means the next empty commit rereads a1(), unless refreshLabel
        // sets the flag again first.
        spinner.refreshed = false;
        // value is written out even when neither branch above changed it.
        action.setValueFormatted(log, spinner.value, applyKg);
        b.a.w.i.h().I7();
    }

    static void saveValueAndClose(NumericSpinner spinner, ColorToggle action, ChartEntry log, boolean applyKg,
            b.a.w.f1.a_2 event) {
        // Pushes the current value without reading the display text, then closes.
        action.setValueFormatted(log, spinner.value, applyKg);
        spinner.host.navigator.closeCurrent();
    }

    static void clearValueAndClose(NumericSpinner spinner, ColorToggle action, ChartEntry log, boolean applyKg,
            b.a.w.f1.a_2 event) {
        // Passes the literal text "null" to updateLabel in place of a number, and leaves the
        // spinner's own value as it is.
        action.updateLabel(log, "null", applyKg);
        spinner.host.navigator.closeCurrent();
    }

    static void incrementEntryValue(NumericSpinner spinner, ChartEntry log, ColorToggle action, b.a.w.y0 display,
            boolean applyKg, b.a.w.f1.a_2 event) {
        // Goes through adjustValue, so unlike incrementValue the new number is also written to log
        // through action.
        spinner.adjustValue(log, action, 1, display, applyKg);
    }

    static void decrementEntryValue(NumericSpinner spinner, ChartEntry log, ColorToggle action, b.a.w.y0 display,
            boolean applyKg, b.a.w.f1.a_2 event) {
        // No floor here: a value of 1.0 becomes 0.0, whereas decrementValue would keep it at 1.0.
        spinner.adjustValue(log, action, -1, display, applyKg);
    }

    final void refreshLabel(b.a.w.y0 counter) {
        // Sets the flag that lets commitEditorText keep value when the display text is empty.
        refreshed = true;
        // o7 gets an empty string before j7 gets the value formatted by NumberUtils.formatDouble.
        counter.o7("");
        counter.j7(NumberUtils.formatDouble(value));
        b.a.w.i.h().I7();
    }

    public b.a.w.q buildDefaultSpinner() {
        // The 2 reaches createCellHeaderAt as the display's third argument.
        return buildSpinner(2);
    }

    public b.a.w.q buildSpinner(int labelFlex) {
        b.a.w.f increment = createButton("    +    ");
        b.a.w.f decrement = createButton("    -    ");
        // The display starts with the formatted value. Its listener and both button listeners
        // capture this instance and display.
        b.a.w.y0 display = host.createCellHeaderAt(NumberUtils.formatDouble(value), "", labelFlex, 1, 1, host.spacing, host.unitSize);
        display.t6().K0().i0(4);
        display.b6(ProgressListener3.create(this, display));
        increment.O6(PinConfirmListener.create(this, display));
        decrement.O6(SpinnerDecrementAction.create(this, display));
        // Children are added in the order decrement, display, increment, so the number sits
        // between the two buttons.
        b.a.w.q spinner = new b.a.w.q(new b.a.w.i1.g(1, 3));
        spinner.e6(decrement);
        spinner.e6(display);
        spinner.e6(increment);
        return spinner;
    }

    public b.a.w.q buildEditor(ChartEntry item, ColorToggle activity) {
        return buildEditorPanel(item, activity, true);
    }

    /**
     * applyKg is only passed through to the handlers for setValueFormatted or updateLabel, and
     * buildEditor always passes true.
     */
    public b.a.w.q buildEditorPanel(ChartEntry log, ColorToggle action, boolean applyKg) {
        b.a.w.q wrap = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.f decrement = host.createButtonStyled("-", ThemeStyles.greenBody(host.fontScale));
        b.a.w.f increment = host.createButtonStyled("+", ThemeStyles.greenBody(host.fontScale));
        // Built like the display in buildSpinner, but with 5 and 0 in place of labelFlex and
        // host.spacing.
        b.a.w.y0 display = host.createCellHeaderAt(NumberUtils.formatDouble(value), "", 5, 1, 1, 0, host.unitSize);
        display.t6().K0().i0(4);
        wrap.e6(wrapInPanel(decrement));
        wrap.e6(PanelFactory.createDefaultBorderPanel());
        wrap.e6(wrapInPanel(display));
        wrap.e6(PanelFactory.createDefaultBorderPanel());
        wrap.e6(wrapInPanel(increment));
        // The three wrapped widgets, separated by two default border panels, are wrapped again
        // with the host's default radius.
        b.a.w.q controls = PanelFactory.wrapWithDefaultRadius(host, wrap);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.f editButton = host.createButton();
        editButton.K0().N0(host.themes.textColor);
        b.a.w.x.r0(editButton, (char) 58829, host.scaleByIpad(4));
        b.a.w.f closeButton = host.createButton();
        closeButton.K0().N0(host.themes.textColor);
        b.a.w.x.r0(closeButton, (char) 59510, host.scaleByIpad(4));
        container.g6("West", buildPanel(editButton, true));
        // controls is added with constraint 4, between the edit button on "West" and the close
        // button on "East".
        container.g6(4, controls);
        container.g6("East", buildPanel(closeButton, true)
        );
        // Listeners are attached last. Each captures this spinner, action, log and applyKg, and
        // the display and step-button listeners also capture display.
        display.b6(NumericSpinnerProgressForwarder.create(this, display, action, log, applyKg));
        closeButton.O6(NumericSpinnerListener.create(this, action, log, applyKg
        ));
        editButton.O6(NumericSpinnerToggleListener.create(this, action, log, applyKg
        ));
        increment.O6(ActivityCallback.create(this, log, action, display, applyKg));
        decrement.O6(SpinnerActionListener.create(this, log, action, display, applyKg));
        return container;
    }
}
