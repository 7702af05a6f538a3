/*
 * Turns each listener event into a call on one BujoMonthScreen, captured at creation; the event
 * itself is never read.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards every event to the screen's resumeMoodEntry.
 */
final class BujoMonthActionListener implements b.a.w.f1.b_2 {
    private final BujoMonthScreen screen;

    private BujoMonthActionListener(BujoMonthScreen screen) {
        this.screen = screen;
    }

    /**
     * Returns the interface type, so callers hold only a b.a.w.f1.b_2.
     */
    public static b.a.w.f1.b_2 create(BujoMonthScreen screen) {
        return new BujoMonthActionListener(screen);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.screen.resumeMoodEntry();
    }
}
