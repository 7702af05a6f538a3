package com.mycompany.beautifulmood;

/**
 * Each event continues the backup on its bound BujoMonthScreen through continueBackup.
 */
final class BujoMonthScreenListener implements b.a.w.f1.b_2 {
    private final BujoMonthScreen screen;
    
    private BujoMonthScreenListener(BujoMonthScreen screen) {
        this.screen = screen;
    }
    
    public static b.a.w.f1.b_2 create(BujoMonthScreen screen) {
        return new BujoMonthScreenListener(screen);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.screen.continueBackup();
    }
}
