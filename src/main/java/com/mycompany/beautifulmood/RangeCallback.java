package com.mycompany.beautifulmood;

/**
 * On each change of the bound field, stores its trimmed text as the screen's userName.
 */
final class RangeCallback implements b.a.w.f1.e_2 {
    private final MainScreen owner;
    private final b.a.w.y0 range;

    private RangeCallback(MainScreen owner, b.a.w.y0 context) {
        this.owner = owner;
        this.range = context;
    }

    public static b.a.w.f1.e_2 create(MainScreen owner, b.a.w.y0 context) {
        return new RangeCallback(owner, context);
    }

    @Override
    public void a(int width, int height) {
        this.owner.userName = this.range.B6().trim();
    }
}
