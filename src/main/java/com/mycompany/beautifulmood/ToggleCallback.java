package com.mycompany.beautifulmood;

/**
 * Binds a form and a flag so that each event moves the form through CalendarForm.navigateDate.
 */
final class ToggleCallback implements b.a.w.f1.b_2 {
  private final CalendarForm form;
  private final boolean enabled;
  private ToggleCallback(CalendarForm form, boolean enabled) {
    this.form = form;
    this.enabled = enabled;
  }
  public static b.a.w.f1.b_2 create(CalendarForm form, boolean enabled) {
    return new ToggleCallback(form, enabled);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    form.navigateDate(enabled);
  }
}
