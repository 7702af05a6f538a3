package com.mycompany.beautifulmood;

/**
 * Runnable that keeps the flag and calendar given at creation and hands them to
 * showCalendarAfterEdit on the owner when run.
 */
final class ScreenUpdateRunnable implements Runnable {
    private final MoodEntryScreen owner;
    private final boolean flag;
    private final CalendarForm calendar;

    private ScreenUpdateRunnable(MoodEntryScreen owner, boolean flag, CalendarForm calendar) {
        this.owner = owner;
        this.flag = flag;
        this.calendar = calendar;
    }

    public static Runnable create(MoodEntryScreen owner, boolean flag, CalendarForm calendar) {
        return new ScreenUpdateRunnable(owner, flag, calendar);
    }

    @Override
    public void run() {
        owner.showCalendarAfterEdit(flag, calendar);
    }
}
