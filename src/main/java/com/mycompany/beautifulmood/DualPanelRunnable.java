/*
 * Runnable that calls toolbar on the DualPanelHost captured by create each time it runs.
 */
package com.mycompany.beautifulmood;

final class DualPanelRunnable implements Runnable {
    private final DualPanelHost host;

    private DualPanelRunnable(DualPanelHost host) {
        this.host = host;
    }

    public static Runnable create(DualPanelHost host) {
        return new DualPanelRunnable(host);
    }

    @Override
    public void run() {
        host.toolbar();
    }
}
