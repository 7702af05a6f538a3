/*
 * Holds a ChartController fixed at creation and passes it, with each event, to the static
 * ChartController.handleEvent, which does all the work.
 */
package com.mycompany.beautifulmood;

final class PhActionListener implements b.a.w.f1.b_2
{
    private final ChartController target;

    private PhActionListener(ChartController target)
    {
        this.target = target;
    }

    public static b.a.w.f1.b_2 create(ChartController target)
    {
        return new PhActionListener(target);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        ChartController.handleEvent(target, event);
    }
}
