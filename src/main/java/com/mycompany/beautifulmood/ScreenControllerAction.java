package com.mycompany.beautifulmood;

/**
 * On each event, stops the editing of the calendarView (r7) of the owner it was created with.
 */
final class ScreenControllerAction implements b.a.w.f1.b_2 {
  private final AppController owner;

  private ScreenControllerAction(AppController owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(AppController owner) {
    return new ScreenControllerAction(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.calendarView.r7();
  }
}
