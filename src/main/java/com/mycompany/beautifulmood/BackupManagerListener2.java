/*
 * Wraps BackupManager.importEnteredKey as a b.a.w.f1.b_2 handler that is built only through
 * create. The event is dropped, so every firing imports with the same three captured values.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Calls the static BackupManager handler with the component, controller and list captured at
 * creation; no BackupManager instance is involved.
 */
final class BackupManagerListener2
  implements b.a.w.f1.b_2
{
  private final b.a.w.y0 component;
  
  private final AppController owner;
  
  /**
   * The caller's list itself is stored, not a copy, so whatever it holds when an event fires is
   * what importEnteredKey receives.
   */
  private final ArrayList list;
  private BackupManagerListener2(b.a.w.y0 component, AppController appController, ArrayList list)
  {
    this.component = component;
    this.owner = appController;
    this.list = list;
  }
  
  public static b.a.w.f1.b_2 create( b.a.w.y0 component,  AppController appController,  ArrayList list)
  {
    return new BackupManagerListener2(component, appController, list);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    BackupManager.importEnteredKey(this.component, this.owner, this.list);
  }
}
