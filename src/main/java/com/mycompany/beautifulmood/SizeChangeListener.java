package com.mycompany.beautifulmood;

/**
 * The two targets are fixed at creation. onSizeChanged receives the targets first and then the two
 * incoming ints, in their original order.
 */
final class SizeChangeListener implements b.a.w.f1.e_2 {
    private final PremiumAccountForm owner;
    private final b.a.w.y0 widthTarget;
    private final b.a.w.y0 heightTarget;

    private SizeChangeListener(final PremiumAccountForm owner, final b.a.w.y0 widthTarget, final b.a.w.y0 heightTarget)
    {
        this.owner = owner;
        this.widthTarget = widthTarget;
        this.heightTarget = heightTarget;
    }

    public static b.a.w.f1.e_2 create(final PremiumAccountForm owner, final b.a.w.y0 widthTarget, final b.a.w.y0 heightTarget)
    {
        return new SizeChangeListener(owner, widthTarget, heightTarget);
    }

    @Override
    public void a(final int first, final int second)
    {
        owner.onSizeChanged(widthTarget, heightTarget, first, second);
    }
}
