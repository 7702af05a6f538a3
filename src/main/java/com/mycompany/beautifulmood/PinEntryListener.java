package com.mycompany.beautifulmood;

/**
 * Passes its PinEntry and each event to the static PinEntry.onCancel.
 */
final class PinEntryListener implements b.a.w.f1.b_2 {
    private final PinEntry pinEntry;

    private PinEntryListener(PinEntry pinEntry) {
        this.pinEntry = pinEntry;
    }

    public static b.a.w.f1.b_2 create(PinEntry pinEntry) {
        return new PinEntryListener(pinEntry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PinEntry.onCancel(this.pinEntry, event);
    }
}
