package com.mycompany.beautifulmood;

/**
 * Forwards both ints, in the same order, to PinEntry.onEnterPinChanged for the bound source.
 */
final class IntPairCallback2 implements b.a.w.f1.e_2 {
    private final PinEntry source;

    private IntPairCallback2(PinEntry source) {
        this.source = source;
    }

    public static b.a.w.f1.e_2 create(PinEntry source) {
        return new IntPairCallback2(source);
    }

    @Override
    public void a(int first, int second) {
        PinEntry.onEnterPinChanged(this.source, first, second);
    }
}
