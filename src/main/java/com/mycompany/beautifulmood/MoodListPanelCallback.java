package com.mycompany.beautifulmood;

/**
 * Forwards each event to openMoodSelection on the owning MoodListPanel and holds no other state.
 */
final class MoodListPanelCallback implements b.a.w.f1.b_2 {
    private final MoodListPanel owner;

    private MoodListPanelCallback(MoodListPanel owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(MoodListPanel owner) {
        return new MoodListPanelCallback(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.openMoodSelection();
    }
}
