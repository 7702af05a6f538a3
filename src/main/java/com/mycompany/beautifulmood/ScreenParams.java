/*
 * Bundles one month's inputs as plain fields set by the constructor.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * What BujoMonthScreen.buildScreen needs for one month: the month's theme row, the mood colours
 * and the month's entries. MonthAnimator swaps the entries frame by frame.
 */
public class ScreenParams {

    Date date;
    int objectId;
    Object[][] themeRows;
    ArrayList<ColorEntry> colors;
    int defaultSwatchId;
    /**
     * entries is stored without a copy, so a swap by MonthAnimator replaces the reference, and
     * changes made to the caller's list show through.
     */
    ArrayList<Habit> entries;

    public ScreenParams(Date date, int objectId, Object[][] themeRows, ArrayList<ColorEntry> colors, int defaultSwatchId, ArrayList<Habit> entries) {
        this.date = date;
        this.objectId = objectId;
        this.themeRows = themeRows;
        this.colors = colors;
        this.defaultSwatchId = defaultSwatchId;
        this.entries = entries;
    }
}
