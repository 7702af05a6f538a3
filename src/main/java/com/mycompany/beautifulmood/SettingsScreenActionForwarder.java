package com.mycompany.beautifulmood;

/**
 * Listener that hands each event, together with the SettingsScreen it was created for, to
 * SettingsScreen.access$6000.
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
    SettingsScreen.access$6000(target, event);
  }
}
