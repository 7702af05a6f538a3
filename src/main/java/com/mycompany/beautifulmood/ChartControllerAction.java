/*
 * Event callback that hands each event, with the controller fixed at creation, to the static
 * ChartController.handleAction.
 */
package com.mycompany.beautifulmood;

final class ChartControllerAction implements b.a.w.f1.b_2 {
  private final ChartController owner;

  private ChartControllerAction(ChartController owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(ChartController owner) {
    return new ChartControllerAction(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ChartController.handleAction(owner, event);
  }
}
