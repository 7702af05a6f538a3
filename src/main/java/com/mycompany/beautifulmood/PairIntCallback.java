package com.mycompany.beautifulmood;

/**
 * Adapter that passes each from/to pair on to the owner's applyRange, after the two objects
 * captured at creation.
 */
final class PairIntCallback implements b.a.w.f1.e_2 {
    private final PremiumAccountForm owner;
    private final b.a.w.y0 first;
    private final b.a.w.y0 second;

    private PairIntCallback(PremiumAccountForm owner, b.a.w.y0 first, b.a.w.y0 second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.e_2 create(PremiumAccountForm owner, b.a.w.y0 first, b.a.w.y0 second) {
        return new PairIntCallback(owner, first, second);
    }
    @Override
    public void a(int from, int to) {
        owner.applyRange(first, second, from, to);
    }
}
