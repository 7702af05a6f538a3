/*
 * Holds a ChartController and forwards each event received through p, unchanged, to that
 * controller's lambda$new$2.
 */
package com.mycompany.beautifulmood;

final class ListenerAdapter implements b.a.w.f1.b_2 {
  private final ChartController owner;

  private ListenerAdapter(ChartController owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(ChartController owner) {
    return new ListenerAdapter(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.lambda$new$2(callbackEvent);
  }
}
