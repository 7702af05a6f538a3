/*
 * Adapts the settings screen to an action listener: each event is dropped, and
 * showSettingsInfoDialog is called with no arguments.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each action event to the settings screen's showSettingsInfoDialog.
 */
final class SettingsFormListener implements b.a.w.f1.b_2 {
  private final SettingsScreen screen;

  private SettingsFormListener(SettingsScreen settingsScreen) {
    screen = settingsScreen;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen settingsScreen) {
    return new SettingsFormListener(settingsScreen);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    screen.showSettingsInfoDialog();
  }
}
