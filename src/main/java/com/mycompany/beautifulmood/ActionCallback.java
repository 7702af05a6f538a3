package com.mycompany.beautifulmood;

/**
 * Saves the habit of the owner fixed at creation on each event.
 */
final class ActionCallback implements b.a.w.f1.b_2 {
  private final DualPanelHost owner;

  private ActionCallback(DualPanelHost owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(DualPanelHost owner) {
    return new ActionCallback(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.save();
  }
}
