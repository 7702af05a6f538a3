package com.mycompany.beautifulmood;

/**
 * Forwards every event to the screen's showMonthPicker. The owner is its only state.
 */
final class MonthScreenCallback implements b.a.w.f1.b_2 {
    private final BujoMonthScreen owner;

    private MonthScreenCallback(final BujoMonthScreen owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final BujoMonthScreen owner)
    {
        return new MonthScreenCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.showMonthPicker();
    }
}
