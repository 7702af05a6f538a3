package com.mycompany.beautifulmood;

/**
 * Passes every event to PremiumGate.createAccount on the gate bound at creation.
 */
final class SfActionListener implements b.a.w.f1.b_2
{
    private final PremiumGate target;

    private SfActionListener(PremiumGate target)
    {
        this.target = target;
    }

    public static b.a.w.f1.b_2 create(PremiumGate target)
    {
        return new SfActionListener(target);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.createAccount();
    }
}
