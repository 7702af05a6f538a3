package com.mycompany.beautifulmood;

/**
 * Binds the panel to one Habit, so each event calls editMood with that Habit.
 */
final class SourceCallback implements b.a.w.f1.b_2 {
    private final MoodListPanel owner;
    private final Habit items;

    private SourceCallback(final MoodListPanel owner, final Habit items)
    {
        this.owner = owner;
        this.items = items;
    }

    public static b.a.w.f1.b_2 create(final MoodListPanel owner,final Habit items)
    {
        return new SourceCallback(owner, items);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.editMood(items);
    }
}
