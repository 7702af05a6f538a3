/*
 * Turns an action event into a call to PremiumScreen.cancelCouponEntry that reuses the widgets
 * gathered when the listener was built; the event itself is not passed on.
 */
package com.mycompany.beautifulmood;

/**
 * Captures the selector, two forms, three containers and a component at creation. The premium
 * screen's cancelCouponEntry then gets those same instances with each event.
 */
final class ColorSettingsListener implements b.a.w.f1.b_2 {
  private final PremiumScreen screen;
  private final b.a.w.y0 selector;
  private final b.a.w.f firstForm;
  private final b.a.w.q firstContainer;
  private final b.a.w.f secondForm;
  private final b.a.w.q secondContainer;
  private final b.a.w.q thirdContainer;
  private final b.a.w.g0 component;
  /**
   * Stores each argument unchanged. The forms share one type and the three containers share
   * another, so swapping two of them at the call site would still compile while handing the
   * handler the wrong widget.
   */
  private ColorSettingsListener(final PremiumScreen premiumScreen, b.a.w.y0 selectorValue, b.a.w.f firstFormValue, b.a.w.q firstContainerValue, b.a.w.f secondFormValue, b.a.w.q secondContainerValue, b.a.w.q thirdContainerValue, b.a.w.g0 componentValue) {
    screen = premiumScreen;
    selector = selectorValue;
    firstForm = firstFormValue;
    firstContainer = firstContainerValue;
    secondForm = secondFormValue;
    secondContainer = secondContainerValue;
    thirdContainer = thirdContainerValue;
    component = componentValue;
  }
  public static b.a.w.f1.b_2 create(PremiumScreen premiumScreen, b.a.w.y0 selectorValue, b.a.w.f firstFormValue, b.a.w.q firstContainerValue, b.a.w.f secondFormValue, b.a.w.q secondContainerValue, b.a.w.q thirdContainerValue, b.a.w.g0 componentValue) {
    return new ColorSettingsListener(premiumScreen, selectorValue, firstFormValue, firstContainerValue, secondFormValue, secondContainerValue, thirdContainerValue, componentValue);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    // Every event, whatever its source, repeats the same call with the same seven instances, in
    // the order the constructor took them.
    screen.cancelCouponEntry(selector, firstForm, firstContainer, secondForm, secondContainer, thirdContainer, component);
  }
}
