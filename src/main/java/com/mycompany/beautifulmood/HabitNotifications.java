package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Habit reminders use keys of the form "habits-<id>-<n>", plus one fixed daily tag. The keys
 * scheduled on a run are saved to localHabitNotifications.txt as a ";"-terminated list.
 */
public class HabitNotifications
{
    /**
     * Cap on entries kept per habit after the two month lists are merged; entries past index 14
     * are dropped.
     */
    private static final int PENDING_NOTIFICATIONS_LIMIT = 15;

    public static String NOTIFICATION_TAG = "daily-BM-notification";

    private static void cancelNotificationTag()
    {
        b.a.w.t.e0().q(NOTIFICATION_TAG);
    }

    /**
     * Returns the next UTC epoch time in millis for a reminder at the given minute offset of the
     * day.
     */
    private static long nextReminderTime(int reminderTimeMinutes)
    {
        // The 200 ms margin makes a reminder due right now count as passed, so it moves to the
        // next day.
        long timeMillis = System.currentTimeMillis() + 200;
        // Offset minutes times 60 give seconds. Example: offset 60 and reminder 480 give base -
        // 3600 + 28800 seconds, then times 1000.
        long reminderTimestampUtc = (DateUtils.computeTimestamp(new Date(), false) - (DateUtils.calculateGmtOffset() * 60) +
                (reminderTimeMinutes * 60)) * 1000L;
        // Day already passed, move reminder to tomorrow by adding 86400 seconds to UTC timestamp
        if (reminderTimestampUtc < timeMillis) {
            reminderTimestampUtc += 86400 * 1000;
        }

        return reminderTimestampUtc;
    }

    // Cancels the daily reminder and all habit notifications
    public static void refreshNotifications()
    {
        // The fixed daily tag goes first, then the habit keys.
        cancelNotificationTag();
        HabitNotifications.scheduleNotifications(null);
    }

    private static void scheduleNotifications(ArrayList<ActivityRecord> habits)
    {
        // Check if there are pending notifications stored on disk
        String rawNotifications = readLocalNotificationsFile();

        // Only a blank or missing file falls back to the habit list, so a null list is loaded only
        // in that branch.
        if (!rawNotifications.trim().equals("")) {
            // Cancel the notifications whose ids were saved on the last run
            rescheduleNotificationsFile(rawNotifications);
        } else {
            if (habits == null) {
                habits = loadHabitsForNotifications();
            }

            // Otherwise cancel every possible key of the current habits
            scheduleNotificationsFile(habits);
        }
    }

    private static void rescheduleNotificationsFile(String data)
    {
        ArrayList<String> pendingNotifications = TextUtils.splitBy(data, ";");
        for(String notif : pendingNotifications) {
            b.a.w.t.e0().q(notif);
        }
    }

    private static void scheduleNotificationsFile(ArrayList<ActivityRecord> habits)
    {
        for (ActivityRecord r : habits){
            scheduleHabitDays(r.recordId);
        }
    }

    private static void scheduleHabitDays(int habitId)
    {
        // 30 keys per habit exceed every counter buildHabitNotifications can hand out, since
        // entries are capped at 15.
        for (int i = 0; i < 30; i++){
            String notificationId = buildNotificationKey(i, habitId);
            b.a.w.t.e0().q(notificationId);
        }
    }

    public static void scheduleDailyReminder(int reminderTimeMinutes, AppController activity)
    {
        cancelNotificationTag();

        b.a.o.a_2 nt = new b.a.o.a_2();
        nt.m(NOTIFICATION_TAG);
        nt.j(activity.localizeText("How are you doing?"));
        nt.g(activity.localizeText("Tap here to record your mood"));
        nt.l(false);

        activity.settings.putDouble("NotificationsTime", reminderTimeMinutes);
        long utcReminderTimestampMillis = nextReminderTime(reminderTimeMinutes);
        b.a.w.t.e0().w1(nt, utcReminderTimestampMillis, 4);
    }

    /**
     * Returns the ";"-terminated keys scheduled for this habit, or an empty builder when none
     * were.
     */
    private static StringBuilder buildHabitNotifications(ActivityRecord habit, int gmtOffset, long currentMillis, String bodyText)
    {
        // Schedule notifications
        int counter = 0;
        StringBuilder entries = new StringBuilder();
        if (isPlainDailyHabit(habit)) {
            // Only schedule the first, as the daily repeat takes care of the rest
            try {
                // An empty entry list makes get(0) throw. The catch below then leaves the returned
                // keys empty.
                long utcReminderTimestampMillis = (habit.entries.get(0).first - gmtOffset + (habit.dailyLimit * 60)) * 1000L;
                while (utcReminderTimestampMillis < System.currentTimeMillis()) utcReminderTimestampMillis += 86400 * 1000;
                b.a.o.a_2 nt = new b.a.o.a_2();
                nt.m(buildNotificationKey(0, habit.recordId));
                nt.j(habit.typeName);
                nt.g(bodyText);
                nt.l(false);
                b.a.w.t.e0().w1(nt, utcReminderTimestampMillis, 4);
                entries = new StringBuilder(buildNotificationKey(0, habit.recordId) + ";");
            } catch (Exception e){
                // No entries to schedule from
            }
        } else {
            for (IntPair e : habit.entries) {
                long utcReminderTimestampMillis = (e.first - gmtOffset + (habit.dailyLimit * 60)) * 1000L;
                // Past entries are skipped without using a counter, so keys stay consecutive from
                // 0.
                if (utcReminderTimestampMillis > currentMillis) {
                    b.a.o.a_2 nt = new b.a.o.a_2();
                    nt.m(buildNotificationKey(counter, habit.recordId));
                    nt.j(habit.typeName);
                    nt.g(bodyText);
                    nt.l(false);
                    b.a.w.t.e0().w1(nt, utcReminderTimestampMillis, 0);
                    entries.append(buildNotificationKey(counter, habit.recordId)).append(";");
                    counter++;
                }
            }
        }

        return entries;
    }

    private static ArrayList<ActivityRecord> loadHabitsForNotifications()
    {
        ArrayList<Integer> habitTypes = new ArrayList<>();
        for (int i=0; i<5; i++)
        {
            habitTypes.add(0);
        }

        HabitDateCalculator cm = new HabitDateCalculator();
        ArrayList<ActivityRecord> habits = cm.getHabitsForDate(new Date(), habitTypes);
        // Next month's habits are appended so reminders cross the month end. A habit listed twice
        // is merged below.
        habits.addAll(cm.getHabitsForDate(DateUtils.addMonths(new Date(), 1), habitTypes));

        // Merge habits
        ArrayList<ActivityRecord> finalHabits = new ArrayList<>();
        for(ActivityRecord h : habits) {
            ActivityRecord oExistingRecord = findHabitById(finalHabits, h.recordId, h);
            if (oExistingRecord == null) {
                finalHabits.add(h);
            } else {
                // Merged entries keep current-month entries ahead of next-month ones. The records of
                // one habit (one per weekday) share its list of days, so a day already there is skipped.
                for (IntPair e : h.entries) {
                    boolean known = false;
                    for (IntPair x : oExistingRecord.entries) known |= x.first == e.first;
                    if (!known) oExistingRecord.entries.add(e);
                }
            }
        }

        // Only use the first entries of every habit
        for(ActivityRecord h : finalHabits){
            while (h.entries.size() > PENDING_NOTIFICATIONS_LIMIT) h.entries.remove(PENDING_NOTIFICATIONS_LIMIT);
        }

        return finalHabits;
    }

    /**
     * Returns null when no record has the id.
     */
    private static ActivityRecord findHabitById(ArrayList<ActivityRecord> habits, int recordId, ActivityRecord fallback)
    {
        for (ActivityRecord h : habits)
        {
            if (h.recordId == recordId) return h;
        }
        return null;
    }

    /**
     * Returns "" when the file is absent or reading fails; a failure is logged.
     */
    private static String readLocalNotificationsFile()
    {
        String rawNotifications = "";
        String notificationsFileName = "localHabitNotifications.txt";

        if (b.a.l.x.g().e(notificationsFileName))
        {
            try (InputStream oISTemp = b.a.l.x.g().a(notificationsFileName)) {
                rawNotifications = b.a.l.y.I(oISTemp, "UTF-8");
            }catch(IOException ex){
                b.a.l.q.i(ex.toString());
            }
        }

        return rawNotifications;
    }

    private static String buildNotificationKey (int i, int habitId)
    {
        return "habits-" + habitId + "-" + i;
    }

    private static boolean hasActiveHabits(AppController activity)
    {
        // Counts enabled habits whose RemindTime is not -1.
        String query = "SELECT COUNT(*) FROM Habits WHERE RemindTime <> -1 AND IsEnabled = 1";
        return activity.settings.queryInt(query) > 0;
    }

    private static boolean notificationsEnabled(AppController activity)
    {
        return activity.settings.getInt("NotificationsEnabled") == 1 || hasActiveHabits(activity);
    }

    /**
     * True for a non-weekly habit with no end date, monthDay 1 and weekOffset 0. Also true for a
     * weekly habit with no end date and every weekday flag set; an empty flag list counts as every
     * day.
     */
    private static boolean isPlainDailyHabit(ActivityRecord habit)
    {
        if (!habit.repeatsWeekly && !habit.hasEndDate
                && habit.monthDay == 1 && habit.weekOffset == 0) return true;

        if (habit.repeatsWeekly && !habit.hasEndDate){
            boolean checkEveryDay = true;
            for(Boolean day : habit.weekdayFlags){
                if (!day) checkEveryDay = false;
            }
            return checkEveryDay;
        }

        return false;
    }

    /**
     * Old keys are handled before new ones are scheduled. The file is then overwritten with only
     * this run's keys, so the next run acts on exactly those.
     */
    private static void writeNotificationsFile(AppController activity)
    {
        long currentMillis = System.currentTimeMillis() + 200;
        // Seconds, matching the entry timestamps before they are scaled by 1000.
        int gmtOffset = DateUtils.calculateGmtOffset() * 60;
        String bodyText = activity.localizeText("Tap here to complete your habit");

        ArrayList<ActivityRecord> habits = loadHabitsForNotifications();

        // Cancel the previously scheduled habit notifications
        scheduleNotifications(habits);

        StringBuilder entries = new StringBuilder();
        // Schedule the active habits and collect their notification ids
        for (ActivityRecord h : habits)
        {
            // Inactive habits get the cancel pass above but are not scheduled again.
            if(!h.active) continue;

            entries.append(buildHabitNotifications(h, gmtOffset, currentMillis, bodyText));
        }

        // Save scheduled notification ids to a file for later cancellation
        try (OutputStream oOSTemp = b.a.l.x.g().b("localHabitNotifications.txt")) {
            oOSTemp.write(entries.toString().getBytes("UTF-8"));
        }catch(IOException ex){
            b.a.l.q.i(ex.toString());
        }
    }

    public static void updateLocalNotifications(AppController activity)
    {
        SettingsDatabase settings = new SettingsDatabase();

        // First check if notifications are enabled; with none left, the ones scheduled before are
        // cancelled, e.g. those of the last habit with a reminder when it is deleted or disabled
        if (!notificationsEnabled(activity)) {
            refreshNotifications();
            return;
        }
        // This flag comes from a fresh SettingsDatabase, while the check above reads
        // activity.settings.
        if (settings.getInt("enableLocalNotifications") == 0) return;

        // The daily reminder only while Daily Notifications is on; a habit with a reminder passes the check above without it.
        if (activity.settings.getInt("NotificationsEnabled") == 1) {
            scheduleDailyReminder(settings.getInt("NotificationsTime"), activity);
        }

        // Schedule habit reminders and store their ids in a file
        writeNotificationsFile(activity);
    }
}
