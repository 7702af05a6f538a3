/*
 * Forwards each action event to handleHabitRefresh on the chart controller captured at creation;
 * because the constructor is private, create is the only entry point.
 */
package com.mycompany.beautifulmood;

final class HabitRefreshListener implements b.a.w.f1.b_2 {
  private final ChartController controller;

  private HabitRefreshListener(ChartController chartController) {
    controller = chartController;
  }

  public static b.a.w.f1.b_2 create(ChartController chartController) {
    return new HabitRefreshListener(chartController);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    controller.handleHabitRefresh(event);
  }
}
