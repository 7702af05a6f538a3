/*
 * Adapts a b.a.x.n callback so that each call of b, whatever result it carries, runs
 * PremiumScreen.onPurchasesRestored on the held screen.
 */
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
        screen.onPurchasesRestored();
    }
}
