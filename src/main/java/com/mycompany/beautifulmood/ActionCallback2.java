/*
 * Captures a HabitListController, an ActivityRecord and a b.a.w.g0 through create, and on each p
 * event hands all three, plus the event, to the static HabitListController.disableFromMenu.
 */
package com.mycompany.beautifulmood;

final class ActionCallback2 implements b.a.w.f1.b_2 {
  private final HabitListController owner;
  private final ActivityRecord entry;
  private final b.a.w.g0 target;

  private ActionCallback2(HabitListController owner, ActivityRecord entry, b.a.w.g0 target) {
    this.owner = owner;
    this.entry = entry;
    this.target = target;
  }

  public static b.a.w.f1.b_2 create(HabitListController owner, ActivityRecord entry, b.a.w.g0 target) {
    return new ActionCallback2(owner, entry, target);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    HabitListController.disableFromMenu(owner, entry, target, callbackEvent);
  }
}
