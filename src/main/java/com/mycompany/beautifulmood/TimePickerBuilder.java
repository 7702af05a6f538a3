/*
 * Builds a time picker from grids of ColorToggle cells for hour, minute and, on a 12-hour clock,
 * A.M./P.M. All of them write into one shared Calendar that starts at the given minute of day. The
 * static select methods take the same builder, toggles and value that each grid passes to its
 * listener's create call. Each select method clears the other selected toggles in its list,
 * selects the tapped one and sets the matching calendar field. getHour reads the combined result
 * back. The 24-hour flag, read once in the constructor, decides the hour grid's layout and whether
 * an A.M./P.M. row appears.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerBuilder extends DateUtils {

    AppController context;
    int textColor, fillColor, strokeColor, backgroundColor, textSize, margin;
    /**
     * getInstance supplies the current date and seconds; the constructor overwrites only the hour
     * and minute fields.
     */
    Calendar calendar = Calendar.getInstance();
    b.a.w.w font;
    boolean is24Hour = false;

    public TimePickerBuilder(AppController c, int minuteOfDay) {
        context = c;
        textColor = c.themes.lightBackground;
        fillColor = c.themes.blueColor;
        strokeColor = c.themes.darkGrayColor;
        backgroundColor = c.themes.white;
        // The hour and minute are taken from minuteOfDay through DateUtils.toMinutes and
        // DateUtils.getSeconds.
        calendar.set(Calendar.HOUR_OF_DAY, DateUtils.toMinutes(minuteOfDay));
        calendar.set(Calendar.MINUTE, DateUtils.getSeconds(minuteOfDay));
        font = ThemeStyles.greenLabel(c.fontScale);
        textSize = c.thirdSpacing;
        margin = c.spacing;
        // The setting is read only once, so panels built later by this instance keep the clock
        // style that was in effect at construction.
        is24Hour = DateUtils.is24HourClock(context.settings);
    }

    private b.a.w.q buildAmPmPanel() {
        // An empty panel is returned on a 24-hour clock, so the callers can add this row without
        // checking.
        if (is24Hour) {
            return new b.a.w.q();
        }
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.g(1, 2));

        boolean isAM = calendar.get(Calendar.AM_PM) == Calendar.AM;
        ColorToggle toggleAM = new ColorToggle(context, textColor, fillColor, strokeColor, backgroundColor, context.localizeText("A.M."), 0, isAM);
        // The A.M. toggle has value 0 and the P.M. toggle value 1, and exactly one of them starts
        // checked, based on the calendar's AM_PM field.
        ColorToggle togglePM = new ColorToggle(context, textColor, fillColor, strokeColor, backgroundColor, context.localizeText("P.M."), 1, !isAM);

        panel.e6(toggleAM.buildLabelWithPadding(font, textSize, margin));
        panel.e6(togglePM.buildLabelWithPadding(font, textSize, margin));

        // Each listener receives the pair with its own toggle first, which matches the parameter
        // order of selectAM and selectPM.
        toggleAM.labelWidget.O6(DualCallback.create(this, toggleAM, togglePM));
        togglePM.labelWidget.O6(MenuActionHandler.create(this, togglePM, toggleAM));

        return wrapWithLabel(panel, context.localizeText("A.M./P.M."));
    }

    private b.a.w.q wrapWithLabel(b.a.w.q panel, String headerText) {
        AppController c = context;

        b.a.w.n header = c.createLabelStyled(headerText, ThemeStyles.greenCaption(c.fontScale));
        header.K0().i0(1);

        b.a.w.q panelWithLeft = new b.a.w.q(new b.a.w.i1.a_2());
        panelWithLeft.g6(4, panel);
        panelWithLeft.K0().n1(0, c.spacing);

        b.a.w.q returnPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        returnPanel.e6(header);
        returnPanel.e6(panelWithLeft);
        // The label sits above the grid, and the grid is inset from the left by spacing.
        returnPanel.K0().o1(c.bottomMargin, c.bottomMargin, c.spacing, c.spacing);

        return returnPanel;
    }

    private b.a.w.q build12HourPanel() {
        // Delegating here means buildTimePicker and buildFiveMinuteTimePicker need no branch of
        // their own for the clock style.
        if (is24Hour) {
            return build24HourPanel();
        }
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.g(2, 6));

        ArrayList<ColorToggle> hourToggles = new ArrayList<ColorToggle>();
        // Calendar.HOUR reports 0 for twelve o'clock, so toggle 12 is checked in that case; for
        // example, 12:30 P.M. gives HOUR 0.
        int numberToCheck = calendar.get(Calendar.HOUR);
        for (int i = 1; i <= 12; i++) {
            boolean checked = (i == numberToCheck) || (numberToCheck == 0 && i == 12);
            ColorToggle toggle = new ColorToggle(context, textColor, fillColor, strokeColor, backgroundColor, DateUtils.padNumber(i), i, checked);
            hourToggles.add(toggle);
            panel.e6(toggle.buildLabelWithPadding(font, textSize, margin));
            // The list is still being filled when each listener is created, but by the time of a
            // tap it holds all twelve toggles, so selectHour12 can clear any of them.
            toggle.labelWidget.O6(TimePickerBuilderCallback.create(this, hourToggles, toggle, i));
        }

        return wrapWithLabel(panel, context.localizeText("Hour"));
    }

    private b.a.w.q build24HourPanel() {
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.g(4, 6));

        ArrayList<ColorToggle> hourToggles = new ArrayList<ColorToggle>();
        // Toggles run from 0 to 23, and only the one equal to HOUR_OF_DAY starts checked.
        int numberToCheck = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i <= 23; i++) {
            boolean checked = (i == numberToCheck);
            ColorToggle toggle = new ColorToggle(context, textColor, fillColor, strokeColor, backgroundColor, DateUtils.padNumber(i), i, checked);
            hourToggles.add(toggle);
            panel.e6(toggle.buildLabelWithPadding(font, textSize, margin));
            toggle.labelWidget.O6(ListListenerAdapter.create(this, hourToggles, toggle, i));
        }

        return wrapWithLabel(panel, context.localizeText("Hour"));
    }

    private b.a.w.q buildMinutePanel() {
        return buildMinuteGrid(new b.a.w.q(new b.a.w.i1.g(6, 10)), 1, ThemeStyles.greenSmall(context.fontScale), context.halfUnit);
    }

    /**
     * Cells step by increment from 0 up to 59. With 5, the cells are 0, 5 … 55, so a starting
     * minute such as 7 leaves no cell checked. The margin parameter shadows the field, which is
     * passed separately as this.margin.
     */
    private b.a.w.q buildMinuteGrid(b.a.w.q panel, int increment, b.a.w.w f, int margin) {
        ArrayList<ColorToggle> minuteToggles = new ArrayList<ColorToggle>();
        int minuteToCheck = calendar.get(Calendar.MINUTE);
        for (int i = 0; i < 60; i += increment) {
            boolean checked = (i == minuteToCheck);
            ColorToggle toggle = new ColorToggle(context, textColor, fillColor, strokeColor, backgroundColor, DateUtils.padNumber(i), i, checked);
            minuteToggles.add(toggle);
            panel.e6(toggle.buildLabelWithPadding(f, margin, this.margin));
            toggle.labelWidget.O6(BoundActionListener.create(this, minuteToggles, toggle, i));
        }
        b.a.w.q returnPanel = wrapWithLabel(panel, context.localizeText("Minute"));
        return returnPanel;
    }

    private b.a.w.q buildFiveMinutePanel() {
        return buildMinuteGrid(new b.a.w.q(new b.a.w.i1.g(2, 6)), 5, font, textSize);
    }

    // A.M. chosen: select its toggle and clear the P.M. one
    static void selectAM(TimePickerBuilder builder, ColorToggle toggleAM, ColorToggle togglePM, b.a.w.f1.a_2 callbackEvent) {
        // Only AM_PM changes, so the hour chosen within the half day stays the same.
        builder.calendar.set(Calendar.AM_PM, Calendar.AM);
        toggleAM.select();
        togglePM.deselect();
    }

    // P.M. chosen: select its toggle and clear the A.M. one
    static void selectPM(TimePickerBuilder builder, ColorToggle togglePM, ColorToggle toggleAM, b.a.w.f1.a_2 callbackEvent) {
        builder.calendar.set(Calendar.AM_PM, Calendar.PM);
        togglePM.select();
        toggleAM.deselect();
    }

    // 12 hour clock: only the tapped hour stays selected
    static void selectHour12(TimePickerBuilder builder, ArrayList<ColorToggle> hourToggles, ColorToggle toggle, int hour, b.a.w.f1.a_2 callbackEvent) {
        for (ColorToggle other : hourToggles) {
            if (other.selected) {
                other.deselect();
            }
        }
        toggle.select();
        // setHour, rather than a direct set, turns hour 12 into HOUR 0.
        builder.setHour(hour);
    }

    // 24 hour clock: only the tapped hour stays selected
    static void selectHour24(TimePickerBuilder builder, ArrayList<ColorToggle> hourToggles, ColorToggle toggle, int hour, b.a.w.f1.a_2 callbackEvent) {
        for (ColorToggle other : hourToggles) {
            if (other.selected) {
                other.deselect();
            }
        }
        toggle.select();
        // The 24-hour value goes straight into HOUR_OF_DAY, so A.M./P.M. plays no part.
        builder.calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    // only the tapped minute stays selected
    static void selectMinute(TimePickerBuilder builder, ArrayList<ColorToggle> minuteToggles, ColorToggle toggle, int minute, b.a.w.f1.a_2 callbackEvent) {
        for (ColorToggle other : minuteToggles) {
            if (other.selected) {
                other.deselect();
            }
        }
        toggle.select();
        builder.calendar.set(Calendar.MINUTE, minute);
    }

    /**
     * 12 and 0 both become HOUR 0, with AM_PM read and written back unchanged. As a result, 12
     * under P.M. means noon and under A.M. means midnight. Any other value sets HOUR directly; for
     * example, 3 under P.M. is 15:00.
     */
    final void setHour(int i) {
        if (i == 12 || i == 0) {
            int AM_PM = calendar.get(Calendar.AM_PM);
            calendar.set(Calendar.HOUR, 0);
            if (AM_PM == Calendar.PM) {
                calendar.set(Calendar.AM_PM, Calendar.PM);
            } else {
                calendar.set(Calendar.AM_PM, Calendar.AM);
            }

        } else {
            calendar.set(Calendar.HOUR, i);
        }
    }

    public int getHour() {
        // The value comes from DateUtils.getMinuteOfDay over the calendar, so it reflects every
        // hour, minute and A.M./P.M. tap made so far.
        return DateUtils.getMinuteOfDay(calendar);
    }

    public b.a.w.q buildTimePicker() {
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        panel.Y7(true);
        // The rows are always stacked in the order hour, minute, A.M./P.M.; on a 24-hour clock the
        // last one is an empty panel.
        panel.e6(build12HourPanel());
        panel.e6(buildMinutePanel());
        panel.e6(buildAmPmPanel());
        return panel;
    }

    public b.a.w.q buildFiveMinuteTimePicker() {
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        panel.Y7(true);
        panel.e6(build12HourPanel());
        // This method matches buildTimePicker except that the minute grid steps by five and uses
        // the main font and textSize.
        panel.e6(buildFiveMinutePanel());
        panel.e6(buildAmPmPanel());
        return panel;
    }
}
