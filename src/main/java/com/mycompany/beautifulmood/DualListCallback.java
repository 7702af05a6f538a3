/*
 * Event callback that hands two lists, captured when create is called, to the entry screen's
 * saveWithoutMood. It ignores the event itself.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class DualListCallback implements b.a.w.f1.b_2 {
    private final MoodEntryScreen owner;
    private final ArrayList firstList;
    private final ArrayList secondList;

    private DualListCallback(final MoodEntryScreen owner, final ArrayList firstList, final ArrayList secondList)
    {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public static b.a.w.f1.b_2 create(final MoodEntryScreen owner, final ArrayList firstList, final ArrayList secondList)
    {
        return new DualListCallback(owner, firstList, secondList);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        // The lists go in creation order as the same references, so changes the caller makes
        // before the event are seen.
        owner.saveWithoutMood(firstList, secondList);
    }
}
