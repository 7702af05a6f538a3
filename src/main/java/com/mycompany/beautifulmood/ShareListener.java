/*
 * Turns PremiumGate.createAccount into a b.a.w.f1.b_2 listener obtained through create; the event
 * passed to p is ignored.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each tap to its owner's PremiumGate.createAccount.
 */
final class ShareListener implements b.a.w.f1.b_2 {
  private final PremiumGate owner;

  private ShareListener(PremiumGate owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(PremiumGate owner) {
    return new ShareListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    owner.createAccount();
  }
}
