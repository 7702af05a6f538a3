package com.mycompany.beautifulmood;

/**
 * Stores the owner, helper and query, and forwards each p event unchanged to
 * HabitListController.confirmDelete along with them.
 */
final class WorkerCallback implements b.a.w.f1.b_2 {

  private final HabitListController owner;
  private final ActivityRecord helper;
  private final b.a.w.q query;

  private WorkerCallback(HabitListController owner, ActivityRecord helper, b.a.w.q query) {
    this.owner = owner;
    this.helper = helper;
    this.query = query;
  }

  public static b.a.w.f1.b_2 create(HabitListController owner, ActivityRecord helper, b.a.w.q query) {
    return new WorkerCallback(owner, helper, query);
  }

  @Override
  public void p(b.a.w.f1.a_2 eventAnnotation) {
    HabitListController.confirmDelete(owner, helper, query, eventAnnotation);
  }
}
