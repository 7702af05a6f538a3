package com.mycompany.beautifulmood;

/**
 * Forwards every event to openCalendar. MonthScreenCallback targets showMonthPicker on the same
 * screen type.
 */
final class MonthEventsCallback implements b.a.w.f1.b_2 {
    private final BujoMonthScreen owner;

    private MonthEventsCallback(final BujoMonthScreen owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final BujoMonthScreen owner)
    {
        return new MonthEventsCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.openCalendar();
    }
}
