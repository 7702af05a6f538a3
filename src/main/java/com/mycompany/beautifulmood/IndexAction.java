package com.mycompany.beautifulmood;

/**
 * Listener bound to one fixed index. Each event calls MoodPaletteEditor.deletePalette with that
 * index (the usage count shown in the delete dialog).
 */
final class IndexAction implements b.a.w.f1.b_2 {
    private final MoodPaletteEditor owner;
    private final int index;

    private IndexAction(MoodPaletteEditor owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static b.a.w.f1.b_2 create(MoodPaletteEditor owner, int index) {
        return new IndexAction(owner, index);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.deletePalette(index);
    }
}
