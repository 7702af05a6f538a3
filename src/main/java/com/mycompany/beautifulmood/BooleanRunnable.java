package com.mycompany.beautifulmood;

/**
 * A Runnable that applies a flag fixed at creation to the form through
 * PremiumGate.loginWithSpinner.
 */
final class BooleanRunnable implements Runnable {
  private final PremiumGate form;
  private final boolean flag;
  private BooleanRunnable(PremiumGate form, boolean flag) {
    this.form = form;
    this.flag = flag;
  }
  public static Runnable create(PremiumGate form, boolean flag) {
    return new BooleanRunnable(form, flag);
  }
  @Override
  public void run() {
    form.loginWithSpinner(flag);
  }
}
