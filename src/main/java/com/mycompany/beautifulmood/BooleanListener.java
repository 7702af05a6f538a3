package com.mycompany.beautifulmood;

/**
 * Casts the delivered value to Boolean. Any other type throws ClassCastException.
 */
final class BooleanListener implements b.a.x.n {
  private final PremiumScreen screen;
  private BooleanListener(PremiumScreen screen) {
    this.screen = screen;
  }
  public static b.a.x.n create(PremiumScreen screen) {
    return new BooleanListener(screen);
  }
  @Override
  public void b(Object value) {
    PremiumScreen.handleBoolean(screen, (Boolean) value);
  }
}
