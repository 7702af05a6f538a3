/*
 * Turns a settings toggle event into a deferred DelayedTaskRunner call. Each listener is built
 * with create and bound to one SettingsScreen.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the flag, switch and text fixed at creation; each event passes them unchanged to
 * DelayedTaskRunner, queued on the EDT.
 */
final class SettingsToggleListener2
  implements b.a.w.f1.b_2
{
  private final SettingsScreen owner;
  
  private final boolean flag;
  
  private final ToggleSwitch toggleSwitch;
  
  private final String text;
  private SettingsToggleListener2(SettingsScreen settingsScreen, boolean flag, ToggleSwitch toggleSwitch, String text)
  {
    this.owner = settingsScreen;
    this.flag = flag;
    this.toggleSwitch = toggleSwitch;
    this.text = text;
  }
  
  public static b.a.w.f1.b_2 create( SettingsScreen settingsScreen, boolean flag,  ToggleSwitch toggleSwitch,  String text)
  {
    return new SettingsToggleListener2(settingsScreen, flag, toggleSwitch, text);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    // A new DelayedTaskRunner is made on every event from the captured owner, flag, switch and
    // text, and handed to b.a.w.t.e0().n, and the event itself is not passed on.
    b.a.w.t.e0().n(DelayedTaskRunner.create(this.owner, this.flag, this.toggleSwitch, this.text));
  }
}
