/*
 * The static onMoodButtonClicked receives the captured panel first and then the event. create is
 * the only public entry.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the panel and forwards each event to MoodPanel.onMoodButtonClicked.
 */
final class MoodPanelCallback implements b.a.w.f1.b_2 {
    private final MoodPanel owner;
    private MoodPanelCallback(MoodPanel owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(MoodPanel owner) {
        return new MoodPanelCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        MoodPanel.onMoodButtonClicked(owner, event);
    }
}
