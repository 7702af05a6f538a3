/*
 * Adapts a ChartController to the b_2 event interface, so each event is passed, together with the
 * bound controller, to the static ChartController.handleSecond.
 */
package com.mycompany.beautifulmood;

final class ChartSecondCallback implements b.a.w.f1.b_2 {
  private final ChartController controller;
  private ChartSecondCallback(ChartController controller) {
    this.controller = controller;
  }
  public static b.a.w.f1.b_2 create(ChartController controller) {
    return new ChartSecondCallback(controller);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    ChartController.handleSecond(controller, event);
  }
}
