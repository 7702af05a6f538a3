/*
 * Answers yes/no questions by counting rows in SettingsDatabase for the month or day that contains
 * the given date.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class MoodHistoryQuery
{
    public boolean hasColorHistoryForMonth(Date d)
    {
        DateRange dr = new DateRange(d, "Month");
        // Matches only rows whose StartEpoch equals the month start exactly.
        return NumberUtils.isNonZero((new SettingsDatabase()).queryInt("SELECT COUNT(*) FROM ColorHistory WHERE StartEpoch = " + dr.start));
    }

    public boolean hasTrackingForDay(Date d)
    {
        DateRange dr = new DateRange(d, "Day");
        // Half-open range: a row stamped exactly at dr.end is left out.
        return NumberUtils.isNonZero((new SettingsDatabase()).queryInt("SELECT COUNT(*) FROM TrackingDetails WHERE ColorID > 0 AND TrackingDate >= " + dr.start + " AND TrackingDate < " + dr.end));
    }
}
