package com.mycompany.beautifulmood;

/**
 * Holds the panel and habit captured at bind time, and passes the habit on each event to
 * MoodListPanel.deleteActivityToDo.
 */
final class DayActionBinder implements b.a.w.f1.b_2 {
    private final MoodListPanel owner;
    private final Habit day;

    private DayActionBinder(MoodListPanel owner, Habit day) {
        this.owner = owner;
        this.day = day;
    }

    public static b.a.w.f1.b_2 bind(MoodListPanel owner, Habit day) {
        return new DayActionBinder(owner, day);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.deleteActivityToDo(day);
    }
}
