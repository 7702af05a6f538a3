/*
 * Event callback that removes one habit through the list panel whenever fired. It ignores the
 * event content.
 */
package com.mycompany.beautifulmood;

/**
 * Same binding as SourceCallback, but it calls deleteMood rather than editMood.
 */
final class SourceRefreshCallback implements b.a.w.f1.b_2 {
    private final MoodListPanel owner;
    private final Habit items;

    private SourceRefreshCallback(final MoodListPanel owner, final Habit items)
    {
        this.owner = owner;
        this.items = items;
    }

    public static b.a.w.f1.b_2 create(final MoodListPanel owner,final Habit items)
    {
        return new SourceRefreshCallback(owner, items);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        // The Habit is the one captured by create, not anything read from the event.
        owner.deleteMood(items);
    }
}
