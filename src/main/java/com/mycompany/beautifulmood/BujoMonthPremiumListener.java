package com.mycompany.beautifulmood;

/**
 * Keeps the screen and the premium screen from creation, so each event passed to p reaches
 * showSalePlans with the premium screen.
 */
final class BujoMonthPremiumListener implements b.a.w.f1.b_2 {
    private final BujoMonthScreen screen;
    private final PremiumScreen premiumScreen;

    private BujoMonthPremiumListener(BujoMonthScreen screen, PremiumScreen premiumScreen) {
        this.screen = screen;
        this.premiumScreen = premiumScreen;
    }

    public static b.a.w.f1.b_2 create(BujoMonthScreen screen, PremiumScreen premiumScreen) {
        return new BujoMonthPremiumListener(screen, premiumScreen);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.screen.showSalePlans(this.premiumScreen);
    }
}
