package com.mycompany.beautifulmood;

/**
 * Fixes one boolean at creation and passes it with each event to the owner's runLoginLater.
 */
final class FlagCallback2 implements b.a.w.f1.b_2 {
  private final PremiumGate owner;
  private final boolean flag;

  private FlagCallback2(PremiumGate owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static b.a.w.f1.b_2 create(PremiumGate owner, boolean flag) {
    return new FlagCallback2(owner, flag);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.runLoginLater(flag);
  }
}
