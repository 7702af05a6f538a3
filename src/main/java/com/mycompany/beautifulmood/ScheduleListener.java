package com.mycompany.beautifulmood;

/**
 * Forwards each action event to the pin lock (AppController.closePinLock) it was created with.
 */
final class ScheduleListener implements b.a.w.f1.b_2 {
  private final AppController form;

  private ScheduleListener(AppController securityForm) {
    form = securityForm;
  }

  public static b.a.w.f1.b_2 create(AppController securityForm) {
    return new ScheduleListener(securityForm);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    form.closePinLock();
  }
}
