/*
 * Holds a SettingsScreen and two strings fixed at creation; each event calls confirmDeleteAccount
 * with those strings in constructor order, and the event itself is dropped.
 */
package com.mycompany.beautifulmood;

final class StringCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen owner;
  private final String first;
  private final String second;

  private StringCallback(SettingsScreen owner, String first, String second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen owner, String first, String second) {
    return new StringCallback(owner, first, second);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.confirmDeleteAccount(first, second);
  }
}
