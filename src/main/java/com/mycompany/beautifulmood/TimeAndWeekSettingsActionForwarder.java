/*
 * Adapts a static handler to the listener interface. Each p call forwards the bound
 * TimeAndWeekSettings, the bound toggle and the incoming event to saveWeekStartsSunday.
 */
package com.mycompany.beautifulmood;

/**
 * Binds a ColorToggle so TimeAndWeekSettings.saveWeekStartsSunday knows which toggle raised the event.
 */
final class TimeAndWeekSettingsActionForwarder implements b.a.w.f1.b_2 {
  private final TimeAndWeekSettings target;
  private final ColorToggle owner;
  private TimeAndWeekSettingsActionForwarder(TimeAndWeekSettings target, ColorToggle owner) {
    this.target = target;
    this.owner = owner;
  }
  
  public static b.a.w.f1.b_2 create(TimeAndWeekSettings target,
      ColorToggle owner) {
    return new TimeAndWeekSettingsActionForwarder(target, owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    // References are fixed at creation and reused for every event.
    TimeAndWeekSettings.saveWeekStartsSunday(target, owner, event);
  }
}
