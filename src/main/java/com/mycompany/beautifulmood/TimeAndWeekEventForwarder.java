package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends every event received through p, with the captured settings owner, to
 * TimeAndWeekSettings.saveSettingsAndShowCalendar.
 */
final class TimeAndWeekEventForwarder implements b_2 {
    private final TimeAndWeekSettings owner;

    private TimeAndWeekEventForwarder(TimeAndWeekSettings owner) {
        this.owner = owner;
    }

    public static b_2 create(TimeAndWeekSettings owner) {
        return new TimeAndWeekEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        TimeAndWeekSettings.saveSettingsAndShowCalendar(owner, event);
    }
}
