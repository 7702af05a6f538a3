package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * Listener whose date is fixed at creation and passed unchanged to MonthAnimator.playMonth.
 */
final class ReminderDateHandler implements b.a.w.f1.b_2 {

    private final MainScreen owner;
    private final Date date;

    private ReminderDateHandler(MainScreen owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    public static b.a.w.f1.b_2 create(MainScreen owner, Date date) {
        return new ReminderDateHandler(owner, date);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        new MonthAnimator(owner.app).playMonth(date);
    }
}
