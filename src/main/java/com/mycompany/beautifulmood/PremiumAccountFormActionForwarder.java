package com.mycompany.beautifulmood;

/**
 * Listener that, for each event, runs PremiumGate.createAccount on the PremiumGate it was created
 * for.
 */
final class PremiumAccountFormActionForwarder implements b.a.w.f1.b_2 {
  private final PremiumGate target;
  private PremiumAccountFormActionForwarder(PremiumGate target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(PremiumGate target) {
    return new PremiumAccountFormActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    target.createAccount();
  }
}
