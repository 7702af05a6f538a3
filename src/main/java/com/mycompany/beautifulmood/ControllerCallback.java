/*
 * Holds a ProgressTracker and a listener given to create, the only way to build one, and hands
 * both with each p event to ProgressTracker.access$1100.
 */
package com.mycompany.beautifulmood;

final class ControllerCallback implements b.a.w.f1.b_2 {

  private final ProgressTracker owner;
  private final b.a.w.m1.k listener;

  private ControllerCallback(ProgressTracker owner, b.a.w.m1.k listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static b.a.w.f1.b_2 create(ProgressTracker owner, b.a.w.m1.k listener) {
    return new ControllerCallback(owner, listener);
  }

  @Override
  public void p(b.a.w.f1.a_2 eventAnnotation) {
    ProgressTracker.access$1100(owner, listener, eventAnnotation);
  }
}
