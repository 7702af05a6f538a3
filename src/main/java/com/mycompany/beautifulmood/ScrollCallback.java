/*
 * Event callback that hands each event to the host's scrollInnerPanelEventHandler; create makes a
 * new instance per call, each holding its own host reference.
 */
package com.mycompany.beautifulmood;

final class ScrollCallback implements b.a.w.f1.b_2 {
    private final DualPanelHost owner;

    private ScrollCallback(final DualPanelHost owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final DualPanelHost owner)
    {
        return new ScrollCallback(owner); //return new instance
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.scrollInnerPanelEventHandler(CallbackEvent);
    }
}
