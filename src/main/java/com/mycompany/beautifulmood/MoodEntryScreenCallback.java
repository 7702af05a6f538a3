/*
 * Only create builds one, since the constructor is private. p discards its event, and the screen
 * reference is final.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the screen and forwards each event to MoodEntryScreen.saveOrShowInfo.
 */
final class MoodEntryScreenCallback implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private MoodEntryScreenCallback(MoodEntryScreen owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(MoodEntryScreen owner) {
        return new MoodEntryScreenCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.saveOrShowInfo();
    }
}
