/*
 * Both references are final and set once through create, since the constructor is private. The
 * call is static, so the screen goes in as the first argument, followed by the toggle and then the
 * event.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards each event with the bound settings screen and color toggle to
 * TimeAndWeekSettings.save24HourClock.
 */
final class SettingsCallback3 implements b_2 {
    private final TimeAndWeekSettings owner;
    private final ColorToggle toggle;

    private SettingsCallback3(TimeAndWeekSettings owner, ColorToggle toggle) {
        this.owner = owner;
        this.toggle = toggle;
    }

    public static b_2 create(TimeAndWeekSettings owner, ColorToggle toggle) {
        return new SettingsCallback3(owner, toggle);
    }

    @Override
    public void p(a_2 event) {
        TimeAndWeekSettings.save24HourClock(this.owner, this.toggle, event);
    }
}
