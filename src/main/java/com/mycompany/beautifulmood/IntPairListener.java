package com.mycompany.beautifulmood;

/**
 * Calls the owner's onHexChanged on each change of the hex field; the two ints are not used.
 */
final class IntPairListener implements b.a.w.f1.e_2 {
    private final MoodPaletteEditor owner;

    private IntPairListener(final MoodPaletteEditor owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.e_2 create(final MoodPaletteEditor owner)
    {
        return new IntPairListener(owner);
    }

    @Override
    public void a(final int first, final int second)
    {
        owner.onHexChanged();
    }
}
