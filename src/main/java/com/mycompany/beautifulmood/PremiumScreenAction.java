package com.mycompany.beautifulmood;

/**
 * Forwards each event to PremiumScreen.loginForRestore for the owner it was created with.
 */
final class PremiumScreenAction implements b.a.w.f1.b_2 {
  private final PremiumScreen owner;

  private PremiumScreenAction(PremiumScreen owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(PremiumScreen owner) {
    return new PremiumScreenAction(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.loginForRestore();
  }
}
