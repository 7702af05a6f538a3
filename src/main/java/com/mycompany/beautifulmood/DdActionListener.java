package com.mycompany.beautifulmood;

/**
 * Forwards every event to MoodEntryScreen.reloadForPickedDate on the screen bound at creation.
 */
final class DdActionListener implements b.a.w.f1.b_2
{
    private final MoodEntryScreen target;

    private DdActionListener(MoodEntryScreen target)
    {
        this.target = target;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen target)
    {
        return new DdActionListener(target);
    }

    @Override
    public void p(b.a.w.f1.a_2 event)
    {
        target.reloadForPickedDate();
    }
}
