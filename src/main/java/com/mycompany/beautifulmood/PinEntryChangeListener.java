/*
 * Implements b.a.w.f1.e_2, whose a(int, int) receives two integers; both go unchanged, after the
 * captured PinEntry, to PinEntry.onNewPinChanged.
 */
package com.mycompany.beautifulmood;

final class PinEntryChangeListener implements b.a.w.f1.e_2 {
    private final PinEntry entry;

    private PinEntryChangeListener(PinEntry entry) {
        this.entry = entry;
    }

    public static b.a.w.f1.e_2 create(PinEntry entry) {
        return new PinEntryChangeListener(entry);
    }

    @Override
    public void a(int first, int second) {
        PinEntry.onNewPinChanged(this.entry, first, second);
    }
}
