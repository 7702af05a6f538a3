package com.mycompany.beautifulmood;

/**
 * Ties one b.a.w.y0 to its SpecificMoodEditor so that addNewMood knows which item raised the
 * event.
 */
final class MoodEditorActionHandler implements b.a.w.f1.b_2 {

    private final SpecificMoodEditor owner;

    private final b.a.w.y0 item;

    private MoodEditorActionHandler(SpecificMoodEditor owner, b.a.w.y0 item) {
        this.owner = owner;
        this.item = item;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor owner, b.a.w.y0 item) {
        return new MoodEditorActionHandler(owner, item);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.owner.addNewMood(this.item, event);
    }
}
