/*
 * Lets a UI event reach CalendarForm.toggleDayView by fixing the form and its four widgets when
 * the callback is made.
 */
package com.mycompany.beautifulmood;

/**
 * Event callback that passes the two buttons and two labels captured at creation to
 * CalendarForm.toggleDayView on each event.
 */
final class FormActionCallback implements b.a.w.f1.b_2 {
  private final CalendarForm calendarForm;
  private final b.a.w.f firstButton;
  private final b.a.w.f secondButton;
  private final b.a.w.q firstLabel;
  private final b.a.w.q secondLabel;

  /**
   * Fields are assigned in parameter order. Both create and this constructor must keep the same
   * order of buttons and panels, or the first and second widgets swap and toggleDayView acts on
   * the wrong ones.
   */
  private FormActionCallback(CalendarForm calendarForm,
                             b.a.w.f firstButton,
                             b.a.w.f secondButton,
                             b.a.w.q firstLabel,
                             b.a.w.q secondLabel) {
    this.calendarForm = calendarForm;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  public static b.a.w.f1.b_2 create(CalendarForm calendarForm,
                                    b.a.w.f firstButton,
                                    b.a.w.f secondButton,
                                    b.a.w.q firstLabel,
                                    b.a.w.q secondLabel) {
    return new FormActionCallback(calendarForm, firstButton, secondButton, firstLabel, secondLabel);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    // The event object is not passed on; toggleDayView receives only the captured widgets.
    calendarForm.toggleDayView(firstButton, secondButton, firstLabel, secondLabel);
  }
}
