package com.mycompany.beautifulmood;

/**
 * Forwards each action event to the security form it was created with.
 */
final class ScheduleListener implements b.a.w.f1.b_2 {
  private final SecurityForm form;

  private ScheduleListener(SecurityForm securityForm) {
    form = securityForm;
  }

  public static b.a.w.f1.b_2 create(SecurityForm securityForm) {
    return new ScheduleListener(securityForm);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    form.handleCallback(event);
  }
}
