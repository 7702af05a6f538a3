/*
 * Event callback that forwards each event unchanged to the chart controller's reloadDetails,
 * alongside RefreshCallback for the same controller type.
 */
package com.mycompany.beautifulmood;

final class ReloadCallback implements b.a.w.f1.b_2 {
    private final ChartController owner;

    private ReloadCallback(final ChartController owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final ChartController owner)
    {
        return new ReloadCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.reloadDetails(CallbackEvent);
    }
}
