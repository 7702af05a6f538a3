/*
 * Routes each action event to TimeAndWeekSettings.choose12HourClock, passing the settings object,
 * the color toggle captured at creation, and the event itself.
 */
package com.mycompany.beautifulmood;

final class ExportListener implements b.a.w.f1.b_2 {
  private final TimeAndWeekSettings settings;
  private final ColorToggle toggle;
  private ExportListener(TimeAndWeekSettings weekSettings, ColorToggle colorToggle) {
    settings = weekSettings;
    toggle = colorToggle;
  }
  public static b.a.w.f1.b_2 create(TimeAndWeekSettings weekSettings, ColorToggle colorToggle) {
    return new ExportListener(weekSettings, colorToggle);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    TimeAndWeekSettings.choose12HourClock(settings, toggle, event);
  }
}
