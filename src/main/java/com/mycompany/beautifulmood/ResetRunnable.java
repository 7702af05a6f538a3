/*
 * Defers a day-view refresh: each run calls refreshDayView on the CalendarForm captured when
 * create built the instance.
 */
package com.mycompany.beautifulmood;

final class ResetRunnable implements Runnable {
    private final CalendarForm owner;

    private ResetRunnable(CalendarForm owner) {
        this.owner = owner;
    }

    public static Runnable create(CalendarForm owner) {
        return new ResetRunnable(owner);
    }
    @Override
    public void run() {
        owner.refreshDayView();
    }
}
