/*
 * Adapts the b_2 event interface to a static handler on TimeAndWeekSettings. The settings object
 * and its colour toggle are bound once and reused for each event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the settings and toggle bound at creation, to
 * TimeAndWeekSettings.save12HourClock.
 */
final class TimeAndWeekSettingsListener implements b.a.w.f1.b_2 {
    private final TimeAndWeekSettings settings;
    private final ColorToggle toggle;

    private TimeAndWeekSettingsListener(TimeAndWeekSettings settings, ColorToggle toggle) {
        this.settings = settings;
        this.toggle = toggle;
    }

    public static b.a.w.f1.b_2 create(TimeAndWeekSettings settings, ColorToggle toggle) {
        return new TimeAndWeekSettingsListener(settings, toggle);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event is passed as the last argument, after the two bound references.
        TimeAndWeekSettings.save12HourClock(this.settings, this.toggle, event);
    }
}
