/*
 * Computes, over a day range, the longest run of consecutive days with tracking and the longest
 * gap between tracked days. The constructor does all the work from a table of day timestamps and a
 * DateRange. It leaves the results in four fields, with bestStart and bestEnd as day-start epoch
 * seconds.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class StreakStats {
  int bestStart = 0;
  int bestEnd = 0;
  int bestStreak;
  int longestBreak;

  public StreakStats(Object[][] daysUsed, DateRange ranger) {
    ArrayList<Integer> dailyUse = new ArrayList<>();

    for (int i = 0; i < daysUsed.length; i++) {
      dailyUse.add(Integer.parseInt(daysUsed[i][0].toString()));
    }

    int rangeStart = ranger.start;
    int rangeEnd = ranger.end;
    int range = rangeEnd - rangeStart;
    // longer than 366 days
    if (range > 31622400) {
      //use entire usage record
      SettingsDatabase db = new SettingsDatabase();
      rangeStart = db.queryInt(
          "SELECT ((MIN(TrackingDate))/86400)*86400 FROM TrackingDetails");
      rangeEnd = db.queryInt(
          "SELECT ((MAX(TrackingDate))/86400)*86400 + 86400 FROM TrackingDetails");

    }
    // Capped at the start of tomorrow, so future days never count as breaks.
    int now = (DateUtils.getTimestamp(new Date()) / 86400) * 86400 + 86400;
    if (rangeEnd > now) {
      rangeEnd = now;
    }
    int streak = 0;
    int breakLength = 0;
    // A day counts as used only if its start exactly equals a dailyUse value, so the inputs must
    // already be day starts. Matched values are removed, so later days search a shorter list.
    for (int start = rangeStart; start < rangeEnd; start += 86400) {
      boolean isLast = (start + 86400 >= rangeEnd);
      boolean usedToday = false;
      try {
        for (int j = 0; j < dailyUse.size(); j += 1) {
          if (start == dailyUse.get(j)) {
            usedToday = true;
            dailyUse.remove(j);
          }
        }
      } catch (Exception ignored) {
      }
      if (usedToday) {
        streak++;
        if (breakLength > longestBreak) {
          longestBreak = breakLength;
        }
        breakLength = 0;
      } else {
        // A miss on the final day is not counted, so a day without an entry yet does not lengthen
        // the longest break.
        if (!isLast) {
          breakLength++;
        }
        // Because of >=, a later streak of equal length replaces an earlier one. Example: used
        // days 1 to 3 and a miss on day 4 give bestStreak 3, bestStart day 1, bestEnd day 3.
        if (streak >= bestStreak) {
          bestStreak = streak;
          bestStart = (start - bestStreak * 86400);
          bestEnd = start - 86400;
        }
        streak = 0;
      }
    }
    // A streak still running at the range end is closed here, ending on the last day before
    // rangeEnd.
    if (streak >= bestStreak) {
      bestStreak = streak;
      bestStart = (rangeEnd - bestStreak * 86400);
      bestEnd = rangeEnd - 86400;
    }
    if (breakLength > longestBreak) {
      longestBreak = breakLength;
    }
  }
}
