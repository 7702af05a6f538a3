/*
 * Works out on which days of a month each enabled habit is due, and keeps those days in the
 * HabitDates table. getHabitsForRange loads the habits active in the month of a given date. When
 * the table has no rows for that month, it generates their due days, then reads the stored days
 * back into each ActivityRecord's entries. The month bounds live in shared fields that
 * getHabitsForRange and getHabitDatesForRange set, and the private insert, load and due-day checks
 * read them. Those helpers should therefore run only after one of the two has set the range.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HabitDateCalculator {
    /**
     * Fixed when the object is built. Days whose epoch is below it are never reported as due, so a
     * long-lived instance keeps the day it was created on.
     */
    int todayEpoch = DateUtils.computeTimestamp(new Date(), false);
    /**
     * Start (inclusive) and end (exclusive) of the current month, from DateUtils.computeTimestamp.
     * Both HabitDates queries filter on them.
     */
    int startEpoch, endEpoch;
    /**
     * The date last passed to a range method. insertMissingHabitDates generates days for this
     * date's month.
     */
    Date rangeStart;
    /**
     * Hold the first day of the range's month and the first day of the following month.
     */
    Date weekStart, weekEnd;
    /**
     * Passed to every timestampToDate call and to monthsBetween and yearsBetween. daysBetween and
     * weeksBetween do not take it.
     */
    int firstDayOfWeek = DateUtils.getGmtOffset();
    /**
     * Can run before every insert pass, because IF NOT EXISTS leaves an existing table and its
     * rows alone.
     */
    public static void createHabitDatesTable(SettingsDatabase db) {
        db.execute("CREATE TABLE IF NOT EXISTS HabitDates (HabitDatesID INTEGER PRIMARY KEY ASC, HabitID int, Epoch int, DayInt int)");
    }
    /**
     * h.dayOfWeek serves as the habit's first epoch and h.endId as its last, with -1 meaning no
     * end. Weekly habits need a true flag at index idx (0 for Sunday) and a whole multiple of
     * h.interval weeks since the start. Any exception there, such as an index outside the list or
     * a null flag, counts as not due.
     */
    private boolean isHabitDueOn(ActivityRecord h, int idx, int epoch, int dayInt) {
        // Past days are rejected before any rule is checked, so no rows are generated for days
        // behind todayEpoch.
        if(epoch >= todayEpoch) {
            if(isInRange(h.dayOfWeek, h.endId, epoch)) {
                if(h.repeatsWeekly) {
                    try {
                        return h.weekdayFlags.get(idx)==true && isDueEveryXDaysSinceStart(h.dayOfWeek, h.interval, epoch);
                    } catch(Exception err) {
                        return false;
                    }
                } else {
                    // h.monthDay is the step for every case. Case 0 is every monthDay days from
                    // the start. Case 1 is the start's weekday every monthDay weeks. Case 2 is the
                    // start's day of month every monthDay months. Case 3 is the start's day and
                    // month every monthDay years. Any other value is never due.
                    switch(h.weekOffset) {
                        case 0:
                            return isDueEveryXDays(h.dayOfWeek, h.monthDay, epoch);
                        case 1:
                            return isDueEveryXDaysSinceStart(h.dayOfWeek, h.monthDay, epoch) && isDueOnLastDayOfMonth(h.dayOfWeek, idx);
                        case 2:
                            return isDueOnDayOfMonth(h.dayOfWeek, dayInt) && isDueEveryXWeeks(h.dayOfWeek, h.monthDay, epoch);
                        case 3:
                            return isDueOnDayOfMonth(h.dayOfWeek, dayInt) && isSameMonth(h.dayOfWeek, epoch) && isDueEveryXMonths(h.dayOfWeek, h.monthDay, epoch);
                        default:
                            return false;
                    }
                }
            }
        }
        return false;
    }
    /**
     * With interval 7, a gap of 14 days gives 14 % 7 = 0, which is due, while 10 days gives 3,
     * which is not. Interval 1 returns before the gap is computed.
     */
    private boolean isDueEveryXDays(int dayOfWeek, int interval, int epoch) {
        if(interval == 1) {
            return true;
        }
        int days = DateUtils.daysBetween(dayOfWeek, epoch);
        return days % interval == 0;
    }
    /**
     * Compares the start date's day of month with dayInt. A start on the 31st never matches in
     * months that end sooner.
     */
    private boolean isDueOnDayOfMonth(int dayOfWeek, int dayInt) {
        Date d = DateUtils.timestampToDate(dayOfWeek, firstDayOfWeek);
        Calendar cal = DateUtils.toCalendar(d);
        return cal.get(Calendar.DAY_OF_MONTH) == dayInt;
    } 
    /**
     * True when idx equals the start date's weekday from DateUtils.getDayOfWeek minus one. This is
     * the same shift getHabitDatesForRange applies to Calendar.DAY_OF_WEEK.
     */
    private boolean isDueOnLastDayOfMonth(int dayOfWeek, int idx) {
        Date d = DateUtils.timestampToDate(dayOfWeek, firstDayOfWeek);
        return idx == DateUtils.getDayOfWeek(d)-1;
    }
    /**
     * Steps in months: monthsBetween the start and epoch must be a multiple of interval.
     */
    private boolean isDueEveryXWeeks(int dayOfWeek, int interval, int epoch) {
        if(interval == 1) {
            return true;
        } else {
            int monthsDiff = DateUtils.monthsBetween(dayOfWeek, epoch, firstDayOfWeek);
            return monthsDiff % interval == 0;
        }
    }
    /**
     * Compares only Calendar.MONTH, so the same month in different years matches. The yearly step
     * in case 3 comes from isDueEveryXMonths.
     */
    private boolean isSameMonth(int dayOfWeek, int epoch) {
        Date d1 = DateUtils.timestampToDate(dayOfWeek, firstDayOfWeek);
        Date d2 = DateUtils.timestampToDate(epoch, firstDayOfWeek);
        Calendar c1 = DateUtils.toCalendar(d1);
        Calendar c2 = DateUtils.toCalendar(d2);
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }
    
    /**
     * Steps in weeks: with interval 2, weeks 0, 2 and 4 after the start are due, and odd weeks are
     * not, as DateUtils.weeksBetween counts them.
     */
    private boolean isDueEveryXDaysSinceStart(int dayOfWeek, int interval, int epoch) {
        if(interval == 1) {
            return true;
        }
        int weeks = DateUtils.weeksBetween(dayOfWeek, epoch);
        return weeks % interval == 0;
    }
    /**
     * Steps in years, using DateUtils.yearsBetween.
     */
    private boolean isDueEveryXMonths(int dayOfWeek, int interval, int epoch) {
        if(interval == 1) {
            return true;
        }
        int years = DateUtils.yearsBetween(dayOfWeek, epoch, firstDayOfWeek);
        return years % interval == 0;
    }
    /**
     * Runs only when the month has no HabitDates rows at all. The count covers all habits
     * together, so one stored row for any habit skips generation for every habit. Each habit with
     * due days gets a single multi-row INSERT: for example, habit 5 due on days 3 and 10 gives
     * VALUES (5,e3,3), (5,e10,10).
     */
    private void insertMissingHabitDates(SettingsDatabase db, ArrayList<ActivityRecord> activities) {
        createHabitDatesTable(db);
        int count = db.queryInt("SELECT COUNT(*) FROM HabitDates WHERE Epoch >= "+startEpoch+" AND Epoch < "+endEpoch);
        if(count == 0) {
            b.a.l.q.i("Needs To Insert Habit Dates");
            for(ActivityRecord h : activities) {
                // Passing rangeStart resets the shared range fields to the same month, so
                // loadHabitDates afterwards still reads these bounds.
                ArrayList<IntPair> pairs = getHabitDatesForRange(h, rangeStart, -1);
                // Skipping an empty list keeps an INSERT with no value rows from being sent.
                if(pairs.isEmpty()) {
                    continue;
                }
                StringBuilder sql = new StringBuilder("INSERT INTO HabitDates (HabitID, Epoch, DayInt) VALUES ");
                for(IntPair pair : pairs) {
                    sql.append("(");
                    sql.append(h.recordId);
                    sql.append(",");
                    sql.append(pair.first);
                    sql.append(",");
                    sql.append(pair.second);
                    sql.append("), ");
                }
                // drop the trailing ", "
                sql.delete(sql.length()-2, sql.length());
                db.execute(sql.toString());
            }
        }
    }
    /**
     * Reads stored days for the current range, limited to day of month onlyDayInt unless it is -1.
     * Then it sets each activity's entries to the list for its recordId.
     */
    private void loadHabitDates(SettingsDatabase db, ArrayList<ActivityRecord> activities, int onlyDayInt) {
        // Expects activities sorted by recordId ascending, as the ORDER BY in getHabitsForRange
        // gives, so the last one holds the largest id. An empty list leaves 0.
        int maxRecordId = 0;
        try {
            maxRecordId = activities.get(activities.size()-1).recordId;
        } catch(Exception err) {}
        StringBuilder sql = new StringBuilder("SELECT HabitID, Epoch, DayInt FROM HabitDates WHERE Epoch >= "+startEpoch+" AND Epoch < "+endEpoch);
        if(onlyDayInt != -1) {
            sql.append(" AND DayInt = ");
            sql.append(onlyDayInt);
        }
        Object[][] rows = db.queryArray(sql.toString());
        // one list per habit id, indexed by HabitID
        ArrayList<ArrayList<IntPair>> habitDatesByHabitId = new ArrayList<ArrayList<IntPair>>();
        // Index equals HabitID: with habit ids 2 and 5, this builds six lists, numbered 0 to 5.
        for(int i=0; i<=maxRecordId; i++) {
            habitDatesByHabitId.add(new ArrayList<IntPair>());
        }
        for(int i=0; i<rows.length; i++) {
            int habitId = Integer.parseInt(rows[i][0].toString());
            int epoch = Integer.parseInt(rows[i][1].toString());
            int dayInt = Integer.parseInt(rows[i][2].toString());
            try {
                // With six lists, a row for habit 7 fails this check. A row for habit 6 passes it
                // but makes get throw, which the catch swallows, so both rows are dropped.
                if(habitDatesByHabitId.size() >= habitId) {
                    habitDatesByHabitId.get(habitId).add(new IntPair(epoch, dayInt));
                }
            } catch(Exception err) {}
        }
        for(ActivityRecord h : activities) {
            try {
                // Every id up to the largest has a list, so activities without stored days get an
                // empty list rather than null.
                h.entries = habitDatesByHabitId.get(h.recordId);
            } catch(Exception err) {}
        }
    }
    /**
     * Covers the whole month containing date, with -1 meaning no day filter.
     */
    public ArrayList<ActivityRecord> getHabitsForDate(Date date, ArrayList<Integer> hiddenWeekdays) {
        return getHabitsForRange(date, hiddenWeekdays, -1);
    }
    public ArrayList<ActivityRecord> getHabitsForRange(Date dateInMonth, ArrayList<Integer> hiddenWeekdays, int onlyDayInt) {
        rangeStart = dateInMonth;
        ArrayList<ActivityRecord> h = new ArrayList<ActivityRecord>();
        // The range is the month holding dateInMonth, from its first day up to, but not including,
        // the first day of the next month.
        weekStart = DateUtils.getFirstDayOfMonth(dateInMonth);
        weekEnd = DateUtils.getFirstDayOfMonth(DateUtils.addMonths(dateInMonth, 1));
        startEpoch = DateUtils.computeTimestamp(weekStart, false);
        endEpoch = DateUtils.computeTimestamp(weekEnd, false);
        // When DateUtils.isPast reports the next month's first day as past, the empty list is
        // returned, and nothing is written or read.
        if(DateUtils.isPast(weekEnd)) {
            return h;
        }
        StringBuilder sql = new StringBuilder("SELECT H.HabitID, H.HabitName, H.ActivityTypeID, H.PromptID, H.StartDate, H.EndDate, "); 
        sql.append("H.RemindTime , COALESCE(HW.Day, -1), COALESCE(HW.EveryXWeeks, -1), COALESCE(HD.EveryX, -1), COALESCE(HD.TimeType, -1), H.IsEnabled, COALESCE(IsList, 0), "); 
        sql.append("COALESCE(DefaultNumberOfItems, 1), COALESCE(RemoteID, -1)"); 
        sql.append(" FROM Habits H LEFT JOIN HabitsWeekday HW ON H.HabitID = HW.HabitID LEFT JOIN HabitsDayNumber HD ON H.HabitID = HD.HabitID"); 
        // Keeps enabled habits that start before the range ends and that have no end (-1) or end
        // on or after the range start. loadHabitDates relies on the HabitID ordering to find the
        // largest id.
        sql.append(" LEFT JOIN Prompts P ON H.PromptID = P.PromptID WHERE H.IsEnabled = 1");
        sql.append(" AND H.StartDate < ");
        sql.append(endEpoch);
        sql.append(" AND (H.EndDate = -1 OR H.EndDate >= ");
        sql.append(startEpoch);
        sql.append(") ORDER BY H.HabitID ASC");
        SettingsDatabase db = new SettingsDatabase();
        Object[][] rows = db.queryArray(sql.toString());
        if(rows.length == 0) {
            return h;
        }
        for(int i=0; i<rows.length; i++) {
            h.add(new ActivityRecord(rows, i, hiddenWeekdays, firstDayOfWeek));
        }
        // The insert must come before the load, so the first read of a month already sees the rows
        // generated for it.
        insertMissingHabitDates(db, h);
        loadHabitDates(db, h, onlyDayInt);
        return h;
    }
    public ArrayList<IntPair> getHabitDatesForDate(ActivityRecord h, Date date) {
        return getHabitDatesForRange(h, date, -1);
    }
    /**
     * Walks each day of the month, or only day onlyDayInt, and returns (epoch, day of month) for
     * each day isHabitDueOn accepts. It also resets the shared range fields to this month.
     */
    public ArrayList<IntPair> getHabitDatesForRange(ActivityRecord h, Date dateInMonth, int onlyDayInt) {
        rangeStart = dateInMonth;
        ArrayList<IntPair> pairs = new ArrayList<IntPair>();
        weekStart = DateUtils.getFirstDayOfMonth(dateInMonth);
        weekEnd = DateUtils.getFirstDayOfMonth(DateUtils.addMonths(dateInMonth, 1));
        startEpoch = DateUtils.computeTimestamp(weekStart, false);
        endEpoch = DateUtils.computeTimestamp(weekEnd, false);
        int daysInMonth = DateUtils.getDaysInMonthOf(dateInMonth);
        Calendar c = DateUtils.toCalendar(weekStart);
        for(int i=1; i<=daysInMonth; i++) {
            if(onlyDayInt == -1 || onlyDayInt == i) {
                c.set(Calendar.DAY_OF_MONTH, i);
                // 0 for Sunday through 6 for Saturday.
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK)-1;
                // Day i lies (i-1) * 86400 after the month's start: for day 3, that is startEpoch
                // + 172800.
                int epoch = startEpoch + (i-1) * 86400;
                if(isHabitDueOn(h, dayOfWeek, epoch, i)) {
                    pairs.add(new IntPair(epoch, i));
                }
            }
        }
        return pairs;
    }
    /**
     * Both bounds are inclusive: a start of 100 and an end of 200 accept both 100 and 200. An end
     * of -1 leaves the range open.
     */
    private boolean isInRange(int dayOfWeek, int lastDayOfWeek, int epoch) {
        if(epoch < dayOfWeek) {
            return false;
        }
        if(lastDayOfWeek == -1) {
            return true;
        }
        return epoch <= lastDayOfWeek;
    }
}
