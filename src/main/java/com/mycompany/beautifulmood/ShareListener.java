package com.mycompany.beautifulmood;

/**
 * Forwards each tap, together with its owner, to PremiumAccountForm.handleShare.
 */
final class ShareListener implements b.a.w.f1.b_2 {
  private final PremiumAccountForm owner;

  private ShareListener(PremiumAccountForm owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(PremiumAccountForm owner) {
    return new ShareListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    PremiumAccountForm.handleShare(owner, evt);
  }
}
