package com.mycompany.beautifulmood;

/**
 * Forwards each event to DualPanelHost.handleProgress for the owner fixed at creation.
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
    DualPanelHost.handleProgress(owner, event);
  }
}
