package com.mycompany.beautifulmood;

/**
 * Forwards each action event to the settings screen's logOut, which rebuilds the settings form.
 */
final class SettingsFormRefreshListener implements b.a.w.f1.b_2 {
  private final SettingsScreen screen;

  private SettingsFormRefreshListener(SettingsScreen settingsScreen) {
    screen = settingsScreen;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen settingsScreen) {
    return new SettingsFormRefreshListener(settingsScreen);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    screen.logOut();
  }
}
