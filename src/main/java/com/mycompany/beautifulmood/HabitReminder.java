/*
 * Decides whether any habit reminder should fire. getStatus walks the habits HabitDateCalculator
 * gives for today and loads today's entries from MoodRepository only when needed. It stores the
 * answer in due for isDue to read. Call getStatus before isDue, since due keeps the last computed
 * value until the next call.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Tells whether a habit reminder is due now: an enabled habit is scheduled for today, its
 * RemindTime (minutes of the day) has passed, and today's entries hold neither its activity nor
 * its prompt.
 */
public class HabitReminder {
    AppController app;
    boolean due;

    public HabitReminder(AppController app) {
        this.app = app;
    }

    /**
     * Works the state out for the current minute; read it with isDue. Today's entries are loaded
     * only once a habit's time has passed.
     */
    public HabitReminder getStatus() {
        // Reset first so that a true from an earlier call never survives a call where no habit is
        // due.
        due = false;
        Date now = new Date();
        // Same minute arithmetic as the mood reminder: 73800 seconds into the day is minute 1230.
        int nowMins = (int) ((DateUtils.getTimestamp(now) % 86400) / 60);
        ArrayList<ActivityRecord> habits = new HabitDateCalculator().getHabitsForRange(now, new ArrayList<>(), DateUtils.getDayOfMonth(now));
        ArrayList<Habit> today = null;
        for (ActivityRecord habit : habits) {
            // No HabitDates row for today means the habit is not scheduled today.
            if (habit.entries == null || habit.entries.isEmpty() || habit.dailyLimit < 0 || nowMins <= habit.dailyLimit) {
                continue;
            }
            if (today == null) {
                today = new MoodRepository(app).getDayEntries(now);
            }
            if (!isDone(habit, today)) {
                due = true;
                // One undone habit is enough, so the loop stops there.
                break;
            }
        }
        return this;
    }

    // detailsId is the habit's ActivityTypeID and typeId its PromptID; -1 means none.
    private boolean isDone(ActivityRecord habit, ArrayList<Habit> today) {
        for (Habit entry : today) {
            for (ChartEntry activity : entry.entries) {
                // Ids of 0 or -1 never match, so a habit without an activity or a prompt can only
                // be marked done through the other list.
                if (habit.detailsId > 0 && activity.id == habit.detailsId) {
                    return true;
                }
            }
            for (Callback prompt : entry.items) {
                if (habit.typeId > 0 && prompt.id == habit.typeId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDue() {
        return due;
    }
}
