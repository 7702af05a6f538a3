/*
 * Fixes a screen, habit and calendar when create is called, the only way to build one, and drops
 * the click event's contents.
 */
package com.mycompany.beautifulmood;

/**
 * Click listener that passes its habit and calendar to its screen's saveEditedEntry.
 */
final class HabitClickListener implements b.a.w.f1.b_2 {
    private final MoodEntryScreen screen;
    private final Habit habit;
    private final CalendarForm calendar;

    private HabitClickListener(MoodEntryScreen screen, Habit habit, CalendarForm calendar) {
        this.screen = screen;
        this.habit = habit;
        this.calendar = calendar;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen screen, Habit habit, CalendarForm calendar) {
        return new HabitClickListener(screen, habit, calendar);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        // Only the references are fixed, so changes made to the captured habit or calendar objects
        // before the click are seen here.
        screen.saveEditedEntry(habit, calendar);
    }
}
