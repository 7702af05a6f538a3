/*
 * Listener that binds one StreakManager. It forwards each event, together with that manager, to
 * the static StreakManager.handleEvent.
 */
package com.mycompany.beautifulmood;

final class OwnerActionListener
  implements b.a.w.f1.b_2
{
  private final StreakManager owner;
  
  private OwnerActionListener(StreakManager streakManager)
  {
    this.owner = streakManager;
  }
  
  public static b.a.w.f1.b_2 create(StreakManager streakManager)
  {
    return new OwnerActionListener(streakManager);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    StreakManager.handleEvent(this.owner, event);
  }
}
