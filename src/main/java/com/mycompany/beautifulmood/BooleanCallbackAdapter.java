package com.mycompany.beautifulmood;

final class BooleanCallbackAdapter implements b.a.x.n {

    private final PremiumScreen screen;

    private BooleanCallbackAdapter(PremiumScreen screen) {
        this.screen = screen;
    }

    public static b.a.x.n create(PremiumScreen screen) {
        return new BooleanCallbackAdapter(screen);
    }

    @Override
    public void b(Object result) {
        // Casts the result to Boolean; any other type throws ClassCastException, and null passes
        // through.
        PremiumScreen.access$1600(screen, (Boolean) result);
    }
}
