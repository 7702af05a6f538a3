package com.mycompany.beautifulmood;

/**
 * Adapter that, on each change, passes the two objects captured at creation to the owner's
 * syncFromPlainField.
 */
final class PairIntCallback implements b.a.w.f1.e_2 {
    private final PremiumGate owner;
    private final b.a.w.y0 first;
    private final b.a.w.y0 second;

    private PairIntCallback(PremiumGate owner, b.a.w.y0 first, b.a.w.y0 second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.e_2 create(PremiumGate owner, b.a.w.y0 first, b.a.w.y0 second) {
        return new PairIntCallback(owner, first, second);
    }
    @Override
    public void a(int from, int to) {
        owner.syncFromPlainField(first, second);
    }
}
