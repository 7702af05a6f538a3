package com.mycompany.beautifulmood;

/**
 * Forwards every event to the BujoMonthScreen it was created for and holds no other state.
 */
final class BujoMonthScreenListener
  implements b.a.w.f1.b_2
{
  private final BujoMonthScreen owner;
  
  private BujoMonthScreenListener(BujoMonthScreen bujoMonthScreen)
  {
    this.owner = bujoMonthScreen;
  }
  
  public static b.a.w.f1.b_2 create(BujoMonthScreen bujoMonthScreen)
  {
    return new BujoMonthScreenListener(bujoMonthScreen);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    BujoMonthScreen.access$400(this.owner, event);
  }
}
