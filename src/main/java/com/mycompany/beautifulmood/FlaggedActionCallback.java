package com.mycompany.beautifulmood;

/**
 * Forwards each event to PremiumGate.runLoginLater; the flag is copied at creation
 * and never changes.
 */
final class FlaggedActionCallback implements b.a.w.f1.b_2 {
  private final PremiumGate owner;
  private final boolean flag;

  private FlaggedActionCallback(PremiumGate owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static b.a.w.f1.b_2 create(PremiumGate owner, boolean flag) {
    return new FlaggedActionCallback(owner, flag);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.runLoginLater(flag);
  }
}
