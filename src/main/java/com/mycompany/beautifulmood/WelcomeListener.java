/*
 * create always returns one shared, stateless instance, which passes each event to
 * WhatsNewPanels.openTutorials.
 */
package com.mycompany.beautifulmood;

final class WelcomeListener implements b.a.w.f1.b_2 {
  private static final WelcomeListener unique = new WelcomeListener();
  private WelcomeListener() {
  }

  public static b.a.w.f1.b_2 create() {
    return unique;
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    WhatsNewPanels.openTutorials(event);
  }
}
