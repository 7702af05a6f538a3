package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * Stores the Date reference itself, so changes made to that Date later are seen when the event
 * reaches restoreDateAndOpenSetup.
 */
final class MainScreenCallback implements b.a.w.f1.b_2 {
    private final MainScreen owner;
    private final Date date;

    private MainScreenCallback(MainScreen owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    public static b.a.w.f1.b_2 create(MainScreen owner, Date date) {
        return new MainScreenCallback(owner, date);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.restoreDateAndOpenSetup(date);
    }
}
