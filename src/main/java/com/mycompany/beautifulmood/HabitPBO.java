/*
 * Describes the local habit table with one column field per stored property, each also named in
 * the constructor. The listed subset is grouped into the table object that a() returns for the
 * b.a.r.h interface. Only the columns passed to that table belong to it; the other fields exist on
 * the object without being listed.
 */
package com.mycompany.beautifulmood;

/**
 * handles the persistent storage of habits
 * using a local database
 */
public class HabitPBO implements b.a.r.h
{
    public final b.a.r.f<String, BujoDefinition> selectedString =  new b.a.r.f("selectedString");

    public final b.a.r.b_2<BujoDefinition> remoteHabitID =  new b.a.r.b_2("remoteHabitID");

    public final b.a.r.b_2<BujoDefinition> startEpoch =  new b.a.r.b_2("startEpoch");

    public final b.a.r.b_2<BujoDefinition> endEpoch =  new b.a.r.b_2("endEpoch");

    public final b.a.r.b_2<BujoDefinition> reminderTime =  new b.a.r.b_2("reminderTime");

    public final b.a.r.b_2<BujoDefinition> everyXWeeks =  new b.a.r.b_2("everyXWeeks");

    public final b.a.r.b_2<BujoDefinition> everyXDaysWeeksMonthsYears =  new b.a.r.b_2("everyXDaysWeeksMonthsYears");

    public final b.a.r.b_2<BujoDefinition> daysWeeksMonthsYearsType =  new b.a.r.b_2("daysWeeksMonthsYearsType");

    public final b.a.r.b_2<BujoDefinition> remoteUserID =  new b.a.r.b_2("remoteUserID");

    public final b.a.r.b_2<BujoDefinition> hasReminder =  new b.a.r.b_2("hasReminder");

    public final b.a.r.b_2<BujoDefinition> isByWeekday =  new b.a.r.b_2("isByWeekday");

    public final b.a.r.b_2<BujoDefinition> isEnabled =  new b.a.r.b_2("isEnabled");

    /**
     * These are seven weekday columns, sunday through saturday, and the table lists all of them in
     * that order after isByWeekday and isEnabled.
     */
    public final b.a.r.b_2<BujoDefinition> sunday =  new b.a.r.b_2("sunday");

    public final b.a.r.b_2<BujoDefinition> monday =  new b.a.r.b_2("monday");

    public final b.a.r.b_2<BujoDefinition> tuesday =  new b.a.r.b_2("tuesday");

    public final b.a.r.b_2<BujoDefinition> wednesday =  new b.a.r.b_2("wednesday");

    public final b.a.r.b_2<BujoDefinition> thursday =  new b.a.r.b_2("thursday");

    public final b.a.r.b_2<BujoDefinition> friday =  new b.a.r.b_2("friday");

    public final b.a.r.b_2<BujoDefinition> saturday =  new b.a.r.b_2("saturday");

    /**
     * Set for a challenge's habit; not in the table below, so they are not sent.
     */
    public final b.a.r.b_2<BujoDefinition> isDaily =  new b.a.r.b_2("isDaily");

    /**
     * Like isDaily, the fields isDeleted, goal and progress are declared here but are not among
     * the columns passed to the table constructor below.
     */
    public final b.a.r.b_2<BujoDefinition> isDeleted =  new b.a.r.b_2("isDeleted");

    public final b.a.r.b_2<BujoDefinition> goal =  new b.a.r.b_2("goal");

    public final b.a.r.b_2<BujoDefinition> progress =  new b.a.r.b_2("progress");

    /**
     * Java runs field initialisers in declaration order, so this line sees every column above
     * already built; moving it above them would pass null references. The table lists nineteen
     * columns, ending with the seven weekdays.
     */
    public final b.a.r.j table = new b.a.r.j(this, "HabitPBO", selectedString, remoteHabitID, startEpoch, endEpoch, reminderTime, everyXWeeks, everyXDaysWeeksMonthsYears, daysWeeksMonthsYearsType, remoteUserID, hasReminder, isByWeekday, isEnabled, sunday, monday, tuesday, wednesday, thursday, friday, saturday);

    /**
     * The constructor body runs after all field initialisers, so the table already exists when
     * each column's j is called with its own name. remoteUserID, isDaily, isDeleted, goal and
     * progress get no j call here.
     */
    public HabitPBO()
    {
        selectedString.j("selectedString");
        remoteHabitID.j("remoteHabitID");
        startEpoch.j("startEpoch");
        endEpoch.j("endEpoch");
        reminderTime.j("reminderTime");
        everyXWeeks.j("everyXWeeks");
        everyXDaysWeeksMonthsYears.j("everyXDaysWeeksMonthsYears");
        daysWeeksMonthsYearsType.j("daysWeeksMonthsYearsType");
        hasReminder.j("hasReminder");
        isByWeekday.j("isByWeekday");
        isEnabled.j("isEnabled");
        sunday.j("sunday");
        monday.j("monday");
        tuesday.j("tuesday");
        wednesday.j("wednesday");
        thursday.j("thursday");
        friday.j("friday");
        saturday.j("saturday");
    }

    @Override
    public b.a.r.j a()
    {
        return table;
    }
}
