/*
 * Adapts a ChartController to Runnable: run passes the controller captured by create to the static
 * ChartController.refreshChart and keeps no other state.
 */
package com.mycompany.beautifulmood;

final class ChartRefreshTask implements Runnable {
    private final ChartController controller;

    private ChartRefreshTask(ChartController controller) {
        this.controller = controller;
    }

    public static Runnable create(ChartController controller) {
        return new ChartRefreshTask(controller);
    }

    @Override
    public void run() {
        ChartController.refreshChart(controller);
    }
}
