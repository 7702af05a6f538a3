/*
 * Holds a b.a.w.y0 fixed at creation; each change's two ints go unchanged with it to the static
 * ChartController.handleValueChange.
 */
package com.mycompany.beautifulmood;

final class PhValueListener implements b.a.w.f1.e_2
{
    private final b.a.w.y0 target;

    private PhValueListener(b.a.w.y0 target)
    {
        this.target = target;
    }

    public static b.a.w.f1.e_2 create(b.a.w.y0 target)
    {
        return new PhValueListener(target);
    }

    @Override
    public void a(int first, int second)
    {
        ChartController.handleValueChange(target, first, second);
    }
}
