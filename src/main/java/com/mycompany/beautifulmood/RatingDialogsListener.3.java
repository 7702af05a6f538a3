package com.mycompany.beautifulmood;

/**
 * Forwards each event to the RatingDialogs it was created for and keeps no other state.
 */
final class RatingDialogsListener
  implements b.a.w.f1.b_2
{
  private final RatingDialogs owner;
  
  private RatingDialogsListener(RatingDialogs ratingDialogs)
  {
    this.owner = ratingDialogs;
  }
  
  public static b.a.w.f1.b_2 create(RatingDialogs ratingDialogs)
  {
    return new RatingDialogsListener(ratingDialogs);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    RatingDialogs.access$500(this.owner, event);
  }
}
