package com.mycompany.beautifulmood;

/**
 * The two targets are fixed at creation. On each change syncFromField receives the targets, in
 * their original order.
 */
final class SizeChangeListener implements b.a.w.f1.e_2 {
    private final PremiumGate owner;
    private final b.a.w.y0 widthTarget;
    private final b.a.w.y0 heightTarget;

    private SizeChangeListener(final PremiumGate owner, final b.a.w.y0 widthTarget, final b.a.w.y0 heightTarget)
    {
        this.owner = owner;
        this.widthTarget = widthTarget;
        this.heightTarget = heightTarget;
    }

    public static b.a.w.f1.e_2 create(final PremiumGate owner, final b.a.w.y0 widthTarget, final b.a.w.y0 heightTarget)
    {
        return new SizeChangeListener(owner, widthTarget, heightTarget);
    }

    @Override
    public void a(final int first, final int second)
    {
        owner.syncFromField(widthTarget, heightTarget);
    }
}
