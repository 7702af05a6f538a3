package com.mycompany.beautifulmood;

/**
 * Forwards each tap to its owner's DialogBuilder.closeCurrent (createButtonRow's stand-in button
 * made from the no button's text).
 */
final class BackupTapListener implements b.a.w.f1.b_2 {
  private final DialogBuilder owner;

  private BackupTapListener(DialogBuilder owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(DialogBuilder owner) {
    return new BackupTapListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    owner.closeCurrent();
  }
}
