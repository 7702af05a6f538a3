package com.mycompany.beautifulmood;

/**
 * A Runnable that applies a flag fixed at creation to the form through
 * PremiumAccountForm.applyFlag.
 */
final class BooleanRunnable implements Runnable {
  private final PremiumAccountForm form;
  private final boolean flag;
  private BooleanRunnable(PremiumAccountForm form, boolean flag) {
    this.form = form;
    this.flag = flag;
  }
  public static Runnable create(PremiumAccountForm form, boolean flag) {
    return new BooleanRunnable(form, flag);
  }
  @Override
  public void run() {
    PremiumAccountForm.applyFlag(form, flag);
  }
}
