/*
 * Adapts a failure callback into one call on the month screen, so it can react to a failed
 * download using the widgets that were live when the listener was built.
 */
package com.mycompany.beautifulmood;

/**
 * Failure callback. The indicator, inputs and form captured at creation go to the month screen's
 * onThemeDownloadFailed.
 */
final class BujoDisplayListener
    implements b.a.x.i {
  private final BujoMonthScreen screen;
  private final ProgressIndicator entries;
  private final b.a.w.y firstInput;
  private final b.a.w.f form;
  private final b.a.w.y secondInput;
  /**
   * Private, so instances come only from create; each reference is kept as given, which keeps
   * those widgets reachable for as long as the listener is.
   */
  private BujoDisplayListener(BujoMonthScreen monthScreen, ProgressIndicator indicator,
      b.a.w.y firstInputValue, b.a.w.f formValue, b.a.w.y secondInputValue) {
    screen = monthScreen;
    entries = indicator;
    firstInput = firstInputValue;
    form = formValue;
    secondInput = secondInputValue;
  }
  public static b.a.x.i create(BujoMonthScreen monthScreen, ProgressIndicator indicator,
      b.a.w.y firstInputValue, b.a.w.f formValue, b.a.w.y secondInputValue) {
    return new BujoDisplayListener(monthScreen, indicator, firstInputValue, formValue, secondInputValue);
  }

  @Override
  public void a(Object value, Throwable error, int selector, String status) {
    screen.onThemeDownloadFailed(entries, firstInput, form, secondInput);
  }
}
