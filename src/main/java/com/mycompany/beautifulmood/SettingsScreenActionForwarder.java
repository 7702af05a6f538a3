package com.mycompany.beautifulmood;

/**
 * Listener that emails the backup key through BackupManager.emailBackupKey for the SettingsScreen
 * it was created for.
 */
final class SettingsScreenActionForwarder implements b.a.w.f1.b_2 {
  private final SettingsScreen target;
  private SettingsScreenActionForwarder(SettingsScreen target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(SettingsScreen target) {
    return new SettingsScreenActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    BackupManager.emailBackupKey(target.app);
  }
}
