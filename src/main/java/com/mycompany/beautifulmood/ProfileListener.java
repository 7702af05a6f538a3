package com.mycompany.beautifulmood;

/**
 * Forwards each action event to showMonthPicker of the calendar form it was created with.
 */
final class ProfileListener implements b.a.w.f1.b_2 {
  private final CalendarForm form;
  private ProfileListener(CalendarForm calendarForm) {
    form = calendarForm;
  }
  public static b.a.w.f1.b_2 create(CalendarForm calendarForm) {
    return new ProfileListener(calendarForm);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    form.showMonthPicker();
  }
}
