package com.mycompany.beautifulmood;

/**
 * Like the primary habit listener, but it routes to deleteItem for the same captured habit.
 */
final class MoodListHabitSecondaryListener implements b.a.w.f1.b_2 {
    private final MoodListPanel panel;
    private final Habit habit;

    private MoodListHabitSecondaryListener(MoodListPanel panel, Habit habit) {
        this.panel = panel;
        this.habit = habit;
    }

    public static b.a.w.f1.b_2 create(MoodListPanel panel, Habit habit) {
        return new MoodListHabitSecondaryListener(panel, habit);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.panel.deleteItem(this.habit);
    }
}
