package com.mycompany.beautifulmood;

/**
 * Forwards each tap, together with its owner, to DialogBuilder.handleBackupTap.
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
    DialogBuilder.handleBackupTap(owner, evt);
  }
}
