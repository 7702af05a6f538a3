/*
 * Turns a date and a period name into a pair of int timestamps: start at the beginning of the
 * period and end at the beginning of the following one. The two-int constructor takes both values
 * directly. Day and Week start at the date's own midnight. Month and Year start at the first day
 * of the month or year.
 */
package com.mycompany.beautifulmood;

import java.util.Calendar;
import java.util.Date;

public class DateRange {

    int start, end;

    public DateRange(int s, int e) {
        start = s;
        end = e;
    }

    public DateRange(Date dateOne, String period) {
        Calendar c = DateUtils.toCalendar(dateOne);
        // Clearing the time first makes every period start at midnight of the given date.
        DateUtils.clearTime(c);
        if (period.equalsIgnoreCase("Day")) {
            start = DateUtils.getCalendarTimestamp(c);
            // A day is 60 * 60 * 24 = 86400 units past start.
            end = start + 60 * 60 * 24;
        } else if (period.equalsIgnoreCase("Week")) {
            start = DateUtils.getCalendarTimestamp(c);
            c.add(Calendar.DATE, 7);//incrementDate
            end = DateUtils.getCalendarTimestamp(c);
        } else if (period.equalsIgnoreCase("Month")) {
            c.set(Calendar.DATE, 1);
            start = DateUtils.getCalendarTimestamp(c);
            c.add(Calendar.MONTH, 1);//incrementDate
            end = DateUtils.getCalendarTimestamp(c);
        } else if (period.equalsIgnoreCase("Year")) {
            c.set(Calendar.DATE, 1);
            c.set(Calendar.MONTH, 0);
            start = DateUtils.getCalendarTimestamp(c);
            c.add(Calendar.YEAR, 1);//incrementDate
            end = DateUtils.getCalendarTimestamp(c);
        } else if (period.equalsIgnoreCase("All Time")) {
            // All Time covers 0 to Integer.MAX_VALUE and is the one period the rounding below
            // skips.
            start = 0;
            end = Integer.MAX_VALUE;
        } else {
            b.a.l.q.i("All Time, Year, Month, Week or Day not selected");
            // Any other period name leaves an empty range with both ends 0.
            start = 0;
            end = 0;
        }
        if (!period.equalsIgnoreCase("All Time")) {
            start = DateUtils.roundToDay(start);
            end = DateUtils.roundToDay(end);
        }
    }
}
