package com.mycompany.beautifulmood;

/**
 * Binds one ColorToggle to the screen so that each event applies that choice through
 * TimeAndWeekSettings.chooseWeekStartsMonday.
 */
final class CalendarActionHandler2
implements b.a.w.f1.b_2 {
    private final TimeAndWeekSettings owner;
    private final ColorToggle choice;

    private CalendarActionHandler2(TimeAndWeekSettings owner, ColorToggle choice) {
        this.owner = owner;
        this.choice = choice;
    }

    public static b.a.w.f1.b_2 create(TimeAndWeekSettings owner, ColorToggle choice) {
        return new CalendarActionHandler2(owner, choice);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        TimeAndWeekSettings.chooseWeekStartsMonday(this.owner, this.choice, event);
    }
}
