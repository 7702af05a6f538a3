package com.mycompany.beautifulmood;

/**
 * Forwards every event to the screen's onRestoreClicked. The owner is its only state.
 */
final class ControlCallback implements b.a.w.f1.b_2 {
    private final PremiumScreen owner;

    private ControlCallback(final PremiumScreen owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final PremiumScreen owner)
    {
        return new ControlCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.onRestoreClicked();
    }
}
