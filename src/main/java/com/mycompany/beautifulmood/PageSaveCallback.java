package com.mycompany.beautifulmood;

/**
 * Holds the panel and the color entry it was created with, and hands both to MoodPanel.onMoodIconSelected
 * with each event.
 */
final class PageSaveCallback implements b.a.w.f1.b_2 {
    private final MoodPanel owner;
    private final ColorEntry entry;
    private PageSaveCallback(MoodPanel owner, ColorEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }
    public static b.a.w.f1.b_2 create(MoodPanel owner, ColorEntry entry) {
        return new PageSaveCallback(owner, entry);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        MoodPanel.onMoodIconSelected(owner, entry, event);
    }
}
