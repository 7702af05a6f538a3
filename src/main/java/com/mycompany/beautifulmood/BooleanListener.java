package com.mycompany.beautifulmood;

/**
 * Runs PremiumScreen.validateReceipts when the value is delivered; the value itself is not used.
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
    screen.validateReceipts();
  }
}
