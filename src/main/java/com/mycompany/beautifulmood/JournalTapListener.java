package com.mycompany.beautifulmood;

/**
 * Holds a JournalExporter; each tap opens its backup dialog (showBackupDialog).
 */
final class JournalTapListener implements b.a.w.f1.b_2 {
  private final JournalExporter owner;

  private JournalTapListener(JournalExporter owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(JournalExporter owner) {
    return new JournalTapListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    owner.showBackupDialog();
  }
}
