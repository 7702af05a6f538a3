/*
 * Converts between Date, Calendar and an int seconds timestamp that holds local wall-clock time as
 * if it were UTC, and formats dates, times and durations with localized names. computeTimestamp
 * makes such timestamps by adding the offset from getGmtOffset, and timestampToDate undoes it by
 * subtracting. The offset comes from an SQLite strftime query when SettingsDatabase has none
 * stored. Months are 1-based in getMonth, getDaysInMonth and createCalendar but 0-based in
 * getMonthName and getMonthNames, so callers must convert.
 */
package com.mycompany.beautifulmood;

import b.a.m.f;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * day is a 0-based index with Sunday as 0, and mode becomes the truncation length for
     * getDayNames, so getDayName(1, 3) gives the first three characters of Monday. Any index above
     * 6 yields an empty string.
     */
    public static String getDayName(int day, int mode) {
        if (day > 6) {
            return "";
        }
        String[] dayNames = getDayNames(mode, false);
        return dayNames[day];
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * Lists Sunday first, or Monday first when isLinked is true, then cuts each name to its first
     * day characters when day is positive. With day 3, Wednesday becomes Wed; a name shorter than
     * day is kept whole, and day of 0 or less keeps full names.
     */
    public static String[] getDayNames(int day, boolean isLinked) {
        String[] array = new String[7];
        if (!isLinked) {
            array[0] = AppController.localize("Sunday");
            array[1] = AppController.localize("Monday");
            array[2] = AppController.localize("Tuesday");
            array[3] = AppController.localize("Wednesday");
            array[4] = AppController.localize("Thursday");
            array[5] = AppController.localize("Friday");
            array[6] = AppController.localize("Saturday");
        } else {
            array[0] = AppController.localize("Monday");
            array[1] = AppController.localize("Tuesday");
            array[2] = AppController.localize("Wednesday");
            array[3] = AppController.localize("Thursday");
            array[4] = AppController.localize("Friday");
            array[5] = AppController.localize("Saturday");
            array[6] = AppController.localize("Sunday");
        }
        if (day > 0) {
            for (int i = 0; i < 7; i++) {
                if (array[i].length() >= day) {
                    array[i] = array[i].substring(0, day);
                }
            }
        }
        return array;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (getDayOfMonth(date1) != getDayOfMonth(date2)) {
            return false;
        }
        if (getMonth(date1) != getMonth(date2)) {
            return false;
        }
        return getYear(date1) == getYear(date2);
    }

    public static String[] getShortDayNames(boolean isLinked) {
        return getDayNames(3, isLinked);
    }

    public static boolean isCurrentMonth(Date date) {
        return getMonth(date) == getMonth(new Date());
    }

    /**
     * Divides before taking the absolute value, so partial days are dropped: a gap of 129600
     * seconds (one and a half days) gives 1.
     */
    public static int daysBetween(int timestamp1, int timestamp2) {
        return Math.abs((timestamp1 - timestamp2) / 86400);
    }

    /**
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The calendar
     * passed in is changed in place, and that same instance is returned.
     */
    public static Calendar clearTime(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar;
    }

    public static int getDayStartTimestamp(Date date) {
        return computeTimestamp(date, false);
    }

    /**
     * Rounds to the nearest multiple of 86400, and an exact half day of 43200 rounds down. 90000
     * has remainder 3600 and becomes 86400; 130000 has remainder 43600 and becomes 172800.
     */
    public static int roundToDay(int timestamp) {
        int remainder = timestamp % 86400;
        if (remainder != 0) {
            timestamp = (timestamp / 86400) * 86400;
            if (remainder > 43200) {
                timestamp += 86400;
            }
        }
        return timestamp;
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(5, 1);
        clearTime(calendar);
        return toDate(calendar);
    }

    public static Date getFirstDayOfYear(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(5, 1);
        calendar.set(2, 0);
        clearTime(calendar);
        return toDate(calendar);
    }

    /**
     * Subtracting one from DAY_OF_WEEK of the month's first day gives 0 for Sunday up to 6 for
     * Saturday, the same order as getDayNames with isLinked false.
     */
    public static int getFirstWeekdayOfMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(5, 1);
        return calendar.get(7) - 1;
    }

    /**
     * The last two items are joined by " & " when isLinked is false, otherwise by ", ". Only one
     * to three items are handled: [a, b, c] gives "a, b & c", while an empty list or four or more
     * items gives "".
     */
    public static String joinWithAnd(ArrayList<String> list, boolean isLinked) {
        String string;
        if (isLinked) {
            string = ", ";
        } else {
            string = " & ";
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        if (list.size() == 2) {
            return list.get(0) + string + list.get(1);
        }
        if (list.size() == 3) {
            return list.get(0) + ", " + list.get(1) + string + list.get(2);
        }
        return "";
    }

    /**
     * -1 means no offset is stored yet, so one is computed and saved for later calls. The stored
     * value is in minutes and is returned in seconds, so 120 becomes 7200.
     */
    public static int getGmtOffset() {
        SettingsDatabase sQLiteDatabase = new SettingsDatabase();
        int i = sQLiteDatabase.getInt("GMTOffset", -1);
        if (i == -1) {
            i = calculateGmtOffset();
            sQLiteDatabase.putDouble("GMTOffset", i);
        }
        return i * 60;
    }

    public static int toMinutes(int timestamp) {
        return timestamp / 60;
    }

    public static boolean is24HourClock(SettingsDatabase db) {
        return NumberUtils.isNonZero(db.getInt("Use24HourClock"));
    }

    public static int isLeapYear(int year) {
        return year % 4 == 0 && (year % 400 == 0 || year % 100 != 0) ? 1 : 0;
    }

    public static Date getLastDayOfYear(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(5, 31);
        calendar.set(2, 11);
        clearTime(calendar);
        return toDate(calendar);
    }

    public static String formatDate(int timestamp) {
        Date date = getDateFromTimestamp(timestamp);
        return formatLongDate(getDayOfWeek(date) - 1, getMonth(date), getDayOfMonth(date), getYear(date));
    }

    public static String formatLongDate(int dayIndex, int month, int day, int year) {
        String[] months = getMonthNames();
        return formatDateParts(getShortDayNames(false)[dayIndex], months[month - 1].substring(0, 3), day, year);
    }

    public static String formatDateParts(String dayName, String monthName, int day, int year) {
        return dayName + ", " + monthName + " " + padNumber(day) + " " + year;
    }

    public static int getSeconds(int timestamp) {
        return timestamp % 60;
    }

    public static Date getPreviousMonday(Date date, boolean inclusive) {
        return getPreviousWeekday(date, inclusive, 2);
    }

    public static String getFullMonthName(int month) {
        return getMonthName(month, false);
    }

    public static String getMonthName(int month, boolean shortName) {
        String s = getMonthNames()[month];
        if (shortName) {
            return s.substring(0, 3);
        }
        return s;
    }

    public static String getMonthNameOf(Date date) {
        return getFullMonthName(toCalendar(date).get(2));
    }

    public static int getMonth(Date date) {
        return toCalendar(date).get(2) + 1;
    }

    /**
     * month is 1-based, and any value outside 1 to 12 gives -1. February gives 29 only when
     * isLeapYear returns 1.
     */
    public static int getDaysInMonth(int year, int month) {
        int i;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                i = 31;
                break;
            case 2:
                i = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                i = 30;
                break;
            default:
                i = -1;
                break;
        }
        return isLeapYear(year) == 1 && month == 2 ? 29 : i;
    }

    public static int getDaysInMonthOf(Date date) {
        Calendar calendar = toCalendar(date);
        return getDaysInMonth(calendar.get(1), calendar.get(2) + 1);
    }

    /**
     * Field 5 is DAY_OF_MONTH. Calendar.add carries into month and year, so one day past a month's
     * last day is the next month's first day.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(5, days);
        return toDate(calendar);
    }

    public static String[] getMonthNames() {
        return new String[]{AppController.localize("January"), AppController.localize("February"), AppController.localize("March"), AppController.localize("April"), AppController.localize("May"), AppController.localize("June"), AppController.localize("July"), AppController.localize("August"), AppController.localize("September"), AppController.localize("October"), AppController.localize("November"), AppController.localize("December")};
    }

    /**
     * Calendar.add on MONTH clamps the day when the target month is shorter, so the 31st plus one
     * month becomes the 30th of a 30-day month.
     */
    public static Date addMonths(Date date, int months) {
        Calendar calendar = toCalendar(date);
        calendar.add(2, months);
        return toDate(calendar);
    }

    public static String formatMonthYear(Date date) {
        return formatMonthYearOpt(date, false);
    }

    public static Date addYears(Date date, int years) {
        Calendar calendar = toCalendar(date);
        calendar.add(1, years);
        return toDate(calendar);
    }

    public static String formatMonthYearOpt(Date date, boolean b) {
        Calendar calendar = toCalendar(date);
        return getMonthName(calendar.get(2), b) + " " + calendar.get(1);
    }

    public static Calendar toCalendar(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance;
    }

    /**
     * Swaps the arguments so that timestamp1 is the later one, then counts calendar months and
     * ignores the day of month. Later in February (month 1), earlier in November (month 10) of the
     * prior year: yearMonths 12, then the borrow makes it 0 and month1 13, giving 13 - 10 = 3.
     */
    public static int monthsBetween(int timestamp1, int timestamp2, int gmtOffset) {
        if (timestamp2 > timestamp1) {
            int temp = timestamp2;
            timestamp2 = timestamp1;
            timestamp1 = temp;
        }
        Calendar dateFromTimestamp = toCalendar(timestampToDate(timestamp1, gmtOffset));
        Calendar dateFromTimestamp2 = toCalendar(timestampToDate(timestamp2, gmtOffset));
        int yearMonths = (dateFromTimestamp.get(1) - dateFromTimestamp2.get(1)) * 12;
        int month1 = dateFromTimestamp.get(2);
        int month2 = dateFromTimestamp2.get(2);
        if (month2 > month1) {
            yearMonths -= 12;
            month1 += 12;
        }
        return month1 - month2 + yearMonths;
    }

    public static Calendar createCalendar(int year, int month, int day) {
        return createCalendarTime(year, month, day, 0, 0, 0);
    }

    public static String formatDayMonth(Date date, boolean b) {
        Calendar calendar = toCalendar(date);
        String str = getMonthName(calendar.get(2), true) + " ";
        SettingsDatabase sQLiteDatabase = new SettingsDatabase();
        if (b) {
            return str + TextUtils.ordinal(calendar.get(5), sQLiteDatabase.getInt("LanguageID"));
        }
        return str + calendar.get(5);
    }

    /**
     * month is 1-based. The instance starts from the current moment, so milliseconds are reset
     * only when hour, minute and second are all zero; otherwise the current millisecond stays.
     */
    public static Calendar createCalendarTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar instance = Calendar.getInstance();
        instance.set(5, day);
        instance.set(2, month - 1);
        instance.set(1, year);
        instance.set(11, hour);
        instance.set(12, minute);
        instance.set(13, second);
        if (hour == 0 && minute == 0 && second == 0) {
            instance.set(14, 0);
        }
        return instance;
    }

    /**
     * day is a DAY_OF_WEEK value from 1 (Sunday) to 7, and the calendar steps back one day at a
     * time until it reaches it. When the date already falls on that weekday, inclusive true moves
     * back a full week and false returns it unchanged. The time of day is kept.
     */
    public static Date getPreviousWeekday(Date date, boolean inclusive, int day) {
        Calendar calendar = toCalendar(date);
        int i = 0;
        while (calendar.get(7) != day) {
            calendar.add(5, -1);
            i++;
        }
        if (i == 0 && inclusive) {
            calendar.add(5, -7);
        }
        return toDate(calendar);
    }

    public static Calendar createCalendarFrom(Habit habit) {
        return createCalendar(habit.periodDays, habit.frequency, habit.position);
    }

    /**
     * Adds s to the English word for every count except 1, including 0, and only then localizes
     * and lowercases. ("hour", 2) gives "2 " followed by the lowercased localized "hours".
     */
    public static String pluralize(String text, int count, AppController controller) {
        Object obj;
        if (count != 1) {
            obj = text + "s";
        } else {
            obj = text;
        }
        return count + " " + controller.localizeText((String) obj).toLowerCase();
    }

    public static int getNowSeconds() {
        return (int) (new Date().getTime() / 1000);
    }

    public static Date getPreviousSunday(Date date, boolean inclusive) {
        return getPreviousWeekday(date, inclusive, 1);
    }

    /**
     * SQLite strftime('%s', ...) reads the local wall-clock string as UTC, so subtracting the real
     * epoch seconds leaves the zone offset. At UTC+2 the difference is 7200 seconds, or 120
     * minutes, before NumberUtils.roundToNearestMultiple is applied with 5.0.
     */
    public static int calculateGmtOffset() {
        SettingsDatabase sQLiteDatabase = new SettingsDatabase();
        Date date = new Date();
        long time = date.getTime() / 1000;
        return (int) NumberUtils.roundToNearestMultiple((int) (sQLiteDatabase.queryInt(new String("select strftime('%s','" + formatIsoDate(date, true) + "');")) - time) / 60, 5.0d);
    }

    public static int getCurrentMinuteOfDay() {
        return getMinuteOfDayFor(new Date());
    }

    public static Date getStartOfToday() {
        return getStartOfDay(new Date());
    }

    public static int getMinuteOfDay(Calendar calendar) {
        return (calendar.get(11) * 60) + calendar.get(12);
    }

    public static Date getStartOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        clearTime(calendar);
        return toDate(calendar);
    }

    public static int getMinuteOfDayFor(Date date) {
        return getMinuteOfDay(toCalendar(date));
    }

    public static Date copyDate(Date date) {
        return toDate(toCalendar(date));
    }

    public static String formatTime(int timestamp) {
        return formatTimeUsingSettings(timestamp, new SettingsDatabase());
    }

    public static int getCalendarTimestamp(Calendar calendar) {
        return getTimestamp(calendar.getTime());
    }

    public static String formatTimeUsingSettings(int timestamp, SettingsDatabase db) {
        return formatTimeOfDay(timestamp, is24HourClock(db));
    }

    public static int getTimestamp(Date date) {
        return computeTimestamp(date, true);
    }

    /**
     * minutes counts from midnight, and a negative value yields "". Today's midnight is advanced
     * by minutes / 60 hours and minutes % 60 minutes, so 870 gives 14 and 30. "kk:mm" or "hh:mm
     * aa" is chosen by use24Hour and passed to f, and f's c receives the Date.
     */
    public static String formatTimeOfDay(int minutes, boolean use24Hour) {
        if (minutes < 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        calendar.add(10, hours);
        calendar.add(12, remainingMinutes);
        f amPmFormat = new f("hh:mm aa");
        f selectedFormat;
        if (use24Hour) {
            selectedFormat = new f("kk:mm");
        } else {
            selectedFormat = amPmFormat;
        }
        return selectedFormat.c(calendar.getTime());
    }

    /**
     * Converts local midnight to epoch seconds, adds the stored offset and rounds to a whole day.
     * At UTC+2, local midnight is 7200 seconds before a UTC day boundary, so adding 7200 lands
     * exactly on it. With includeTime, the date's hour, minute and second are added as wall-clock
     * seconds.
     */
    public static int computeTimestamp(Date date, boolean includeTime) {
        int gmtOffset = getGmtOffset();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearTime(calendar);
        int roundedDay = roundToDay(((int) (calendar.getTime().getTime() / 1000)) + gmtOffset);
        if (includeTime) {
            Calendar timeCalendar = Calendar.getInstance();
            timeCalendar.setTime(date);
            return roundedDay + (timeCalendar.get(11) * 60 * 60) + (timeCalendar.get(12) * 60) + timeCalendar.get(13);
        }
        return roundedDay;
    }

    /**
     * Integer.MAX_VALUE is treated as 0, which gives "". The rest is split into days, hours and
     * minutes, and leftover seconds are dropped. Zero parts are skipped: 90061 gives "1 day, 1
     * hour & 1 minute". Under one minute the list is empty, and joinWithAnd also returns "".
     */
    public static String formatDuration(int seconds, AppController controller) {
        if (seconds == Integer.MAX_VALUE) {
            seconds = 0;
        }
        String result;
        int totalHours;
        if (seconds != 0) {
            int numDays = seconds / 86400;
            totalHours = (seconds / 3600) % 24;
            int numMinutes = (seconds / 60) % 60;
            ArrayList list = new ArrayList();
            if (numDays != 0) {
                list.add(pluralize("day", numDays, controller));
            }
            if (totalHours != 0) {
                list.add(pluralize("hour", totalHours, controller));
            }
            if (numMinutes != 0) {
                list.add(pluralize("minute", numMinutes, controller));
            }
            result = joinWithAnd(list, false);
        } else {
            result = "";
        }
        return result;
    }

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static boolean isWeekStartsMonday(SettingsDatabase db) {
        return NumberUtils.isNonZero(db.getInt("WeekStartsMonday"));
    }

    public static Date getDateFromTimestamp(int timestamp) {
        return timestampToDate(timestamp, getGmtOffset());
    }

    public static int weeksBetween(int timestamp1, int timestamp2) {
        return daysBetween(timestamp1, timestamp2) / 7;
    }

    /**
     * Widening to long before multiplying by 1000L keeps the milliseconds from overflowing int.
     */
    public static Date timestampToDate(int timestamp, int gmtOffset) {
        return new Date(((long) timestamp - gmtOffset) * 1000L);
    }

    public static int getCalendarYear(Date date) {
        return toCalendar(date).get(1);
    }

    /**
     * Builds year-MM-dd, plus HH:mm:ss with includeTime, in the default zone; padZero fills single
     * digits. calculateGmtOffset puts this string into its strftime query.
     */
    public static String formatIsoDate(Date date, boolean includeTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String str = Integer.toString(calendar.get(1)) + "-" + padZero(Integer.toString(calendar.get(2) + 1)) + "-" + padZero(Integer.toString(calendar.get(5)));
        if (includeTime) {
            return str + " " + padZero(Integer.toString(calendar.get(11))) + ":" + padZero(Integer.toString(calendar.get(12))) + ":" + padZero(Integer.toString(calendar.get(13)));
        }
        return str;
    }

    public static int getYear(Date date) {
        return toCalendar(date).get(1);
    }

    public static String formatNow(boolean includeTime) {
        return formatIsoDate(new Date(), includeTime);
    }

    /**
     * Moves to February 28 and adds a day. If the result is still February, the 29th exists and
     * the year has 366 days.
     */
    public static int daysInYear(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(2, 1);
        calendar.set(5, 28);
        calendar.add(5, 1);
        if (calendar.get(2) == 1) {
            return 366;
        }
        return 365;
    }

    public static String formatTimestamp(int timestamp, boolean b) {
        return formatTimestampFromDb(timestamp, b, true);
    }

    public static int yearsBetween(int timestamp1, int timestamp2, int gmtOffset) {
        Calendar dateFromTimestamp = toCalendar(timestampToDate(timestamp1, gmtOffset));
        Calendar dateFromTimestamp2 = toCalendar(timestampToDate(timestamp2, gmtOffset));
        return Math.abs(dateFromTimestamp.get(1) - dateFromTimestamp2.get(1));
    }

    /**
     * SQLite date(timestamp, 'unixepoch') reads the timestamp as UTC, which gives back the
     * wall-clock date stored by computeTimestamp. parseInt drops leading zeros, so "07" prints as
     * 7. The 1-based month is lowered for getMonthName, b shortens it and b2 appends the year.
     */
    public static String formatTimestampFromDb(int timestamp, boolean b, boolean b2) {
        SettingsDatabase sQLiteDatabase = new SettingsDatabase();
        StringBuilder sb = new StringBuilder(new String("SELECT strftime('%d', date(" + timestamp + ", 'unixepoch')) as Day, strftime('%m', date(" + timestamp + ", 'unixepoch')) as Month , strftime('%Y', date(" + timestamp + ", 'unixepoch')) as Year "));
        Object[][] queryArray = sQLiteDatabase.queryArray(sb.toString());
        int parseInt = Integer.parseInt(queryArray[0][0].toString());
        int parseInt2 = Integer.parseInt(queryArray[0][1].toString());
        int parseInt3 = Integer.parseInt(queryArray[0][2].toString());
        ResultSets.releaseRows(queryArray);
        String str = getMonthName(parseInt2 - 1, b) + " " + parseInt;
        if (b2) {
            return str + " " + parseInt3;
        }
        return str;
    }

    public static String padNumber(int num) {
        return padZero(Integer.toString(num));
    }

    public static String formatFullDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String num = Integer.toString(calendar.get(1));
        String monthName = getMonthName(calendar.get(2), true);
        String date2 = padZero(Integer.toString(calendar.get(5)));
        String dayName = getShortDayName(calendar.get(7) - 1);
        StringBuilder stringBuilder = new StringBuilder(dayName + " " + monthName + " " + date2 + ", " + num);
        return stringBuilder.toString();
    }

    /**
     * Only single-character strings are padded: "7" becomes "07", while "12" passes unchanged.
     */
    public static String padZero(String number) {
        if (number.length() == 1) {
            return "0" + number;
        }
        return number;
    }

    public static int getDayOfMonth(Date date) {
        return toCalendar(date).get(5);
    }

    /**
     * Compares day-start timestamps with the first day of the month two months from now. Any date
     * in that month or later is true, and anything in next month is false.
     */
    public static boolean isTwoOrMoreMonthsAhead(Date date) {
        return computeTimestamp(date, false) >= computeTimestamp(getFirstDayOfMonth(addMonths(new Date(), 2)), false);
    }

    public static int getDayOfWeek(Date date) {
        return toCalendar(date).get(7);
    }

    /**
     * A date is future only when it is neither today nor past, so a later time today is not
     * future.
     */
    public static boolean isFuture(Date date) {
        return !isToday(date) && !isPast(date);
    }

    public static String getShortDayName(int day) {
        return getDayName(day, 3);
    }

    public static boolean isPast(Date date) {
        return computeTimestamp(date, false) < computeTimestamp(new Date(), false);
    }
}
