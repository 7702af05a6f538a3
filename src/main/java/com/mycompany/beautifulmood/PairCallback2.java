package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Adapter that passes each event on to the owner's saveActivityEntries, with both lists captured
 * at creation held by reference.
 */
final class PairCallback2 implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private final ArrayList first;
    private final ArrayList second;

    private PairCallback2(MoodEntryScreen owner, ArrayList first, ArrayList second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen owner, ArrayList first, ArrayList second) {
        return new PairCallback2(owner, first, second);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.saveActivityEntries(first, second);
    }
}
