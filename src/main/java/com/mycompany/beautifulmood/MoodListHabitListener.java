package com.mycompany.beautifulmood;

/**
 * Holds one habit per instance, so events reach editHabit with the habit this listener was
 * created with.
 */
final class MoodListHabitListener implements b.a.w.f1.b_2 {
    private final MoodListPanel panel;
    private final Habit habit;

    private MoodListHabitListener(MoodListPanel panel, Habit habit) {
        this.panel = panel;
        this.habit = habit;
    }

    public static b.a.w.f1.b_2 create(MoodListPanel panel, Habit habit) {
        return new MoodListHabitListener(panel, habit);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.panel.editHabit(this.habit);
    }
}
