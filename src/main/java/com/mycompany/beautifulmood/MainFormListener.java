package com.mycompany.beautifulmood;

/**
 * Forwards each event to BackupManager.showDataSafetyDialog together with the app controller
 * captured at creation.
 */
final class MainFormListener implements b.a.w.f1.b_2 {
  private final AppController app;
  private MainFormListener(AppController controller) {
    app = controller;
  }
  public static b.a.w.f1.b_2 create(AppController controller) {
    return new MainFormListener(controller);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    BackupManager.showDataSafetyDialog(app);
  }
}
