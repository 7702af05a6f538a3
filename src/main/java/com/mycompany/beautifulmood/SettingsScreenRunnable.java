/*
 * Runnable that captures a SettingsScreen and a component. When run, it calls saveName with that
 * component, so the save happens only when something runs it.
 */
package com.mycompany.beautifulmood;

final class SettingsScreenRunnable
  implements Runnable
{
  private final SettingsScreen owner;
  
  private final b.a.w.y0 component;
  private SettingsScreenRunnable(SettingsScreen settingsScreen,  b.a.w.y0 component)
  {
    this.owner = settingsScreen;
    this.component = component;
  }
  
  public static Runnable create(SettingsScreen settingsScreen,  b.a.w.y0 component)
  {
    return new SettingsScreenRunnable(settingsScreen, component);
  }
  
  @Override
  public void run()
  {
    this.owner.saveName(this.component);
  }
}
