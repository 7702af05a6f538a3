/*
 * Event callback that passes each event straight to the chart controller's refreshLayout; the
 * controller given to create is its only state.
 */
package com.mycompany.beautifulmood;

final class RefreshCallback implements b.a.w.f1.b_2 {
    private final ChartController owner;

    private RefreshCallback(final ChartController owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final ChartController owner)
    {
        return new RefreshCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.refreshLayout(CallbackEvent);
    }
}
