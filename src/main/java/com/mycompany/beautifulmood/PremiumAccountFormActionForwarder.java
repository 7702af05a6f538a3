package com.mycompany.beautifulmood;

/**
 * Listener that hands each event, together with the PremiumAccountForm it was created for, to
 * PremiumAccountForm.access$900.
 */
final class PremiumAccountFormActionForwarder implements b.a.w.f1.b_2 {
  private final PremiumAccountForm target;
  private PremiumAccountFormActionForwarder(PremiumAccountForm target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(PremiumAccountForm target) {
    return new PremiumAccountFormActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    PremiumAccountForm.access$900(target, event);
  }
}
