/*
 * Wraps a later call to MoodEntryScreen.updateExistingEntry as a Runnable. The screen, habit and
 * calendar form are fixed at creation, so whoever runs the task passes nothing.
 */
package com.mycompany.beautifulmood;

final class MoodEntryUpdateTask implements Runnable {
    private final MoodEntryScreen screen;
    private final Habit habit;
    private final CalendarForm calendar;

    private MoodEntryUpdateTask(MoodEntryScreen screen, Habit habit, CalendarForm calendar) {
        this.screen = screen;
        this.habit = habit;
        this.calendar = calendar;
    }

    public static Runnable create(MoodEntryScreen screen, Habit habit, CalendarForm calendar) {
        return new MoodEntryUpdateTask(screen, habit, calendar);
    }

    @Override
    public void run() {
        this.screen.updateExistingEntry(this.habit, this.calendar);
    }
}
