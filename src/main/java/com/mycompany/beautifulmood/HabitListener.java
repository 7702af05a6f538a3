/*
 * Forwards each action event unchanged to handleHabit on the chart controller captured at
 * creation; create is the only way to build one.
 */
package com.mycompany.beautifulmood;

final class HabitListener implements b.a.w.f1.b_2 {
  private final ChartController controller;

  private HabitListener(ChartController chartController) {
    controller = chartController;
  }

  public static b.a.w.f1.b_2 create(ChartController chartController) {
    return new HabitListener(chartController);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    controller.handleHabit(event);
  }
}
