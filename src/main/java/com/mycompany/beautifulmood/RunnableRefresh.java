/*
 * Runnable that defers ChartController.refreshItem, passing it the controller, item, index, year
 * selector and IntHolder captured when made.
 */
package com.mycompany.beautifulmood;

import b.a.w.y0;

final class RunnableRefresh implements Runnable {
  private final ChartController owner;
  private final Callback item;
  private final int index;
  private final y0 yearSelector;
  /**
   * The IntHolder is held by reference, so whatever the caller stores in it before the run is what
   * refreshItem receives. The index, by contrast, is copied at creation.
   */
  private final IntHolder data;

  private RunnableRefresh(ChartController owner,
                          Callback item, int index,
                          y0 yearSelector, IntHolder data) {
    this.owner = owner;
    this.item = item;
    this.index = index;
    this.yearSelector = yearSelector;
    this.data = data;
  }

  public static Runnable create(ChartController owner,
                                                       Callback item, int index,
                                                       y0 yearSelector, IntHolder data) {
    return new RunnableRefresh(owner, item, index, yearSelector, data);
  }

  @Override
  public void run() {
    ChartController.refreshItem(owner, item, index, yearSelector, data);
  }
}
