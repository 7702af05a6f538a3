package com.mycompany.beautifulmood;

/**
 * Forwards events to MoodEntryScreen.discardEntry, passing the enabled value fixed when the
 * listener was created.
 */
final class MoodEntryListener implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private final boolean enabled;
    private MoodEntryListener(MoodEntryScreen owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
    public static b.a.w.f1.b_2 create(MoodEntryScreen owner, boolean enabled) {
        return new MoodEntryListener(owner, enabled);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.discardEntry(enabled);
    }
}
