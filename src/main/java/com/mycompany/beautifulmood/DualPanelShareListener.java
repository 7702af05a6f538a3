package com.mycompany.beautifulmood;

/**
 * Holds only the host and sends every event straight to its preview method.
 */
final class DualPanelShareListener implements b.a.w.f1.b_2 {
    private final DualPanelHost host;

    private DualPanelShareListener(DualPanelHost host) {
        this.host = host;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost host) {
        return new DualPanelShareListener(host);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.host.preview();
    }
}
