package com.mycompany.beautifulmood;

/**
 * Forwards every event unchanged to the screen's onScreenAction. The owner is its only state.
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
        owner.onScreenAction(CallbackEvent);
    }
}
