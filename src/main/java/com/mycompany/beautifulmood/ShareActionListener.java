package com.mycompany.beautifulmood;

/**
 * Forwards every event to PinEntry.onBackspace with the owner it was created for.
 */
final class ShareActionListener implements b.a.w.f1.b_2 {

    private final PinEntry owner;

    private ShareActionListener(PinEntry owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PinEntry owner) {
        return new ShareActionListener(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        PinEntry.onBackspace(owner,evt);
    }
}
