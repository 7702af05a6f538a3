package com.mycompany.beautifulmood;

/**
 * Forwards each action event to ActivityDialog.onValueDefaultInfoClicked with the dialog it was created with.
 */
final class BackupListener implements b.a.w.f1.b_2 {
  private final ActivityDialog dialog;

  private BackupListener(final ActivityDialog activityDialog) {
    dialog = activityDialog;
  }

  public static b.a.w.f1.b_2 create(final ActivityDialog activityDialog) {
    return new BackupListener(activityDialog);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    ActivityDialog.onValueDefaultInfoClicked(dialog, event);
  }
}
