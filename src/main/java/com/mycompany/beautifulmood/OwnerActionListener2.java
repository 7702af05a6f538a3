package com.mycompany.beautifulmood;

/**
 * Forwards every event to DualPanelHost.handleEvent with the owner it was created for.
 */
final class OwnerActionListener2 implements b.a.w.f1.b_2 {

    private final DualPanelHost owner;

    private OwnerActionListener2(DualPanelHost owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost owner) {
        return new OwnerActionListener2(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        DualPanelHost.handleEvent(owner,evt);
    }
}
