package com.mycompany.beautifulmood;

/**
 * Binds the toggle and its settings key so one handler, SettingsScreen.storeToggleSetting, can
 * serve many toggles. Each event arrives with its own pair.
 */
final class SettingsScreenToggleForwarder implements b.a.w.f1.b_2 {
  private final SettingsScreen target;
  private final ToggleSwitch owner;
  private final String key;
  private SettingsScreenToggleForwarder(SettingsScreen target, ToggleSwitch owner, String key) {
    this.target = target;
    this.owner = owner;
    this.key = key;
  }
  
  public static b.a.w.f1.b_2 create(SettingsScreen target,
      ToggleSwitch owner, String key) {
    return new SettingsScreenToggleForwarder(target, owner, key);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    target.storeToggleSetting(owner, key);
  }
}
