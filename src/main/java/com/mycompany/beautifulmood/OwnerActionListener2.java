package com.mycompany.beautifulmood;

/**
 * Opens the habit editor of the owner it was created for on every event.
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
        owner.open();
    }
}
