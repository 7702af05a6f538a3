package com.mycompany.beautifulmood;

/**
 * Forwards each event to PremiumScreen.closeLoadError with the screen bound at creation.
 */
final class PeActionListener implements b.a.w.f1.b_2
{
    private final PremiumScreen target;

    private PeActionListener(PremiumScreen target)
    {
        this.target = target;
    }

    public static b.a.w.f1.b_2 create(PremiumScreen target)
    {
        return new PeActionListener(target);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.closeLoadError();
    }
}
