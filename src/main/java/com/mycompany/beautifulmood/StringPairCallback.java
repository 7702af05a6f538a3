package com.mycompany.beautifulmood;

/**
 * Binds a screen, a toggle and two strings. Each event calls
 * SettingsScreen.onRestoreInForegroundToggled with the strings in the order given to create.
 */
final class StringPairCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen screen;
  private final ToggleSwitch toggle;
  private final String firstText;
  private final String secondText;
  private StringPairCallback(SettingsScreen screen, ToggleSwitch toggle, String firstText, String secondText) {
    this.screen = screen;
    this.toggle = toggle;
    this.firstText = firstText;
    this.secondText = secondText;
  }
  public static b.a.w.f1.b_2 create(SettingsScreen screen, ToggleSwitch toggle, String firstText, String secondText) {
    return new StringPairCallback(screen, toggle, firstText, secondText);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    screen.onRestoreInForegroundToggled(toggle, firstText, secondText);
  }
}
