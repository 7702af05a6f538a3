/*
 * Wraps one RatingDialogs so that its static openStore runs as a b.a.w.f1.b_2 handler.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to the RatingDialogs it was created for and keeps no other state.
 */
final class WhActionListener
  implements b.a.w.f1.b_2
{
  private final RatingDialogs owner;
  
  private WhActionListener(RatingDialogs ratingDialogs)
  {
    this.owner = ratingDialogs;
  }
  
  public static b.a.w.f1.b_2 create(RatingDialogs ratingDialogs)
  {
    return new WhActionListener(ratingDialogs);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    // openStore is static, so the owner is passed in alongside the event rather than being called
    // on.
    RatingDialogs.openStore(this.owner, event);
  }
}
