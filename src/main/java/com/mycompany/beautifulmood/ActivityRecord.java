/*
 * Holds one activity's schedule and display settings: color, name, start and end dates, weekly or
 * monthly repetition, limit, visibility and order. The copy constructor duplicates another record.
 * The other two constructors first run initDefaults, and the row constructor then overwrites
 * fields from one row of a query result, read by fixed column positions.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class ActivityRecord
{
    int activityTypeId;
    int typeIndex;
    ArrayList<IntPair> entries;
    int recordId = -1;
    int detailsId = -1;
    int typeId = -1;
    String typeName = AppController.localize("Activity Type");
    Date startDate = new Date();
    Date endDate = new Date();
    boolean hasEndDate = false;
    boolean active = true;
    boolean repeatsWeekly = true;
    /**
     * The row constructor reads a value of -1 here as inactive.
     */
    int dailyLimit = 1200;
    ArrayList<Boolean> weekdayFlags;
    int interval = 1;
    int monthDay = 1;
    int weekOffset = 0;
    boolean visible = true;
    boolean flagged = false;
    int frequency = 1;
    int dayOfWeek = -1;
    int endId = -1;
    int sortOrder = -1;
    
    private void initDefaults(ArrayList<Integer> colors)
    {
        activityTypeId = new ColorTheme(true).lightGrayColor;

        // A null or empty colors list makes get throw, and the catch swallows it, so
        // activityTypeId keeps ColorTheme's light gray.
        try {
            activityTypeId = colors.get(0);
        } catch (Exception e) {}

        // Derived from the chosen color, so it must come after the fallback above.
        typeIndex = GradientUtils.textColorFor(activityTypeId);

        weekdayFlags = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekdayFlags.add(false);
        }

        // Computed from startDate, which at this point still holds the construction time.
        dayOfWeek = DateUtils.computeTimestamp(startDate, false);
    }
    
    /**
     * The dates pass through DateUtils.copyDate and the weekday list is rebuilt, so editing the
     * copy's list leaves the source's list alone. activityTypeId, typeIndex, flagged and frequency
     * are not assigned here and keep their field defaults.
     */
    public ActivityRecord(ActivityRecord source)
    {
        this.recordId = source.recordId;
        this.detailsId = source.detailsId;
        this.typeId = source.typeId;
        this.typeName = SettingsDatabase.unescapeJava(source.typeName);
        this.startDate = DateUtils.copyDate(source.startDate);
        this.endDate = DateUtils.copyDate(source.endDate);
        this.hasEndDate = source.hasEndDate;
        this.active = source.active;
        this.repeatsWeekly = source.repeatsWeekly;
        this.dailyLimit = source.dailyLimit;

        this.weekdayFlags = new ArrayList<>();

        for (boolean flag : source.weekdayFlags) {
            this.weekdayFlags.add(flag);
        }

        this.interval = source.interval;
        this.monthDay = source.monthDay;
        this.weekOffset = source.weekOffset;
        this.visible = source.visible;
        this.dayOfWeek = source.dayOfWeek;
        this.endId = source.endId;
        this.sortOrder = source.sortOrder;
    }

    public ActivityRecord(ArrayList<Integer> colors)
    {

        initDefaults(colors);
    }

    /**
     * Reads data[index] by position: 0 recordId, 1 typeName, 2 detailsId, 3 typeId, 4 start
     * timestamp, 5 end timestamp or -1, 6 dailyLimit, 7 weekday index or -1, 8 interval, 9
     * monthDay, 10 weekOffset, 11 visible, 12 flagged, 13 frequency, 14 sortOrder. A non-integer
     * cell throws NumberFormatException.
     */
    public ActivityRecord(Object[][] data, int index, ArrayList<Integer> colors, int offset)
    {
        initDefaults(colors);
        this.recordId = Integer.parseInt(data[index][0].toString());
        this.typeName = SettingsDatabase.unescapeJava(data[index][1].toString());
        this.detailsId = Integer.parseInt(data[index][2].toString());
        this.typeId = Integer.parseInt(data[index][3].toString());
        this.dayOfWeek = Integer.parseInt(data[index][4].toString());
        this.endId = Integer.parseInt(data[index][5].toString());
        this.dailyLimit = Integer.parseInt(data[index][6].toString());

        if (this.dailyLimit == -1) {
            this.active = false;
        }

        if (this.endId != -1) {
            this.hasEndDate = true;
        }

        int weekIndex = Integer.parseInt(data[index][7].toString());

        // A weekday index (0–6) means weekly repetition, with column 8 as the interval; -1 selects
        // monthly mode from columns 9 and 10. Example: 2 sets the third weekday flag.
        if (weekIndex != -1) {
            this.weekdayFlags.set(weekIndex, true);
            this.interval = Integer.parseInt(data[index][8].toString());

        } else {
            this.repeatsWeekly = false;
            this.monthDay = Integer.parseInt(data[index][9].toString());
            this.weekOffset = Integer.parseInt(data[index][10].toString());
        }

        this.visible = NumberUtils.isNonZero(Integer.parseInt(data[index][11].toString()));
        this.flagged = NumberUtils.isNonZero(Integer.parseInt(data[index][12].toString()));
        this.frequency = Integer.parseInt(data[index][13].toString());
        this.sortOrder = Integer.parseInt(data[index][14].toString());
        // Rebuilt from the stored timestamps using the caller's offset; when there is no end,
        // endDate keeps its construction-time value.
        this.startDate = DateUtils.timestampToDate(this.dayOfWeek, offset);

        if (this.endId != -1) {
            this.endDate = DateUtils.timestampToDate(this.endId, offset);
        }

    }
}
