package com.mycompany.beautifulmood;

/**
 * Forwards each event to ScreenController.handleAction for the owner it was created with.
 */
final class ScreenControllerAction implements b.a.w.f1.b_2 {
  private final ScreenController owner;

  private ScreenControllerAction(ScreenController owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(ScreenController owner) {
    return new ScreenControllerAction(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ScreenController.handleAction(owner, event);
  }
}
