/*
 * Listener that passes the captured host and the event to the static DualPanelHost.reload each
 * time it fires.
 */
package com.mycompany.beautifulmood;

final class ReloadAction implements b.a.w.f1.b_2 {
    private final DualPanelHost owner;

    private ReloadAction(DualPanelHost owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost owner) {
        return new ReloadAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        DualPanelHost.reload(owner, event);
    }
}
