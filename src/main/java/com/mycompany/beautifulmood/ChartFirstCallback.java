/*
 * Adapts a ChartController to the b_2 event interface, so each event is passed, together with the
 * bound controller, to the static ChartController.handleFirst.
 */
package com.mycompany.beautifulmood;

final class ChartFirstCallback implements b.a.w.f1.b_2 {
  private final ChartController controller;
  private ChartFirstCallback(ChartController controller) {
    this.controller = controller;
  }
  public static b.a.w.f1.b_2 create(ChartController controller) {
    return new ChartFirstCallback(controller);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    ChartController.handleFirst(controller, event);
  }
}
