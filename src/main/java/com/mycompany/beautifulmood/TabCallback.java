package com.mycompany.beautifulmood;

/**
 * Calls the report's goBack on every event. The owner is its only state.
 */
final class TabCallback implements b.a.w.f1.b_2 {
    private final ActivityReport owner;

    private TabCallback(final ActivityReport owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final ActivityReport owner)
    {
        return new TabCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.goBack();
    }
}
