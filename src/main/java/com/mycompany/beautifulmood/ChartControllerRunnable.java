/*
 * A Runnable whose run calls ChartController.access$1200 with the controller captured by create.
 * It holds no other state.
 */
package com.mycompany.beautifulmood;

final class ChartControllerRunnable implements Runnable {
    private final ChartController owner;
    private ChartControllerRunnable(ChartController owner) {
        this.owner = owner;
    }
    public static Runnable create(ChartController owner) {
        return new ChartControllerRunnable(owner);
    }
    @Override
    public void run() {
        ChartController.access$1200(owner);
    }
}
