/*
 * Routes events to the static TimeAndWeekSettings.saveWeekStartsMonday. It passes the captured
 * settings instance as the first argument, then the captured ColorToggle and the event.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the toggle fixed at creation, with the event, to TimeAndWeekSettings.saveWeekStartsMonday.
 */
final class TimeAndWeekToggleListener implements b.a.w.f1.b_2 {
    private final TimeAndWeekSettings settings;
    private final ColorToggle toggle;

    /**
     * Both references are stored as given and read only when an event arrives.
     */
    private TimeAndWeekToggleListener(TimeAndWeekSettings settings, ColorToggle toggle) {
        this.settings = settings;
        this.toggle = toggle;
    }

    public static b.a.w.f1.b_2 create(TimeAndWeekSettings settings, ColorToggle toggle) {
        return new TimeAndWeekToggleListener(settings, toggle);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        TimeAndWeekSettings.saveWeekStartsMonday(this.settings, this.toggle, event);
    }
}
