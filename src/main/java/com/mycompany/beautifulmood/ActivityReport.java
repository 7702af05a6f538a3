/*
 * Builds the report page for one tracked activity over a selected date range. createView wraps the
 * output of buildContent in a form and adds a back button. buildContent stacks the sections: mood
 * effect, an optional mood graph, mood count, usage summary, values recorded, weekday count,
 * streaks and an optional year link. Each section runs SQL through context.settings, using
 * (TrackingDate/86400)*86400 to get the start of each day, and is framed by chartBuilder. Every
 * section reads activityTypeId, the three ranges and chartBuilder, so the page must be built with
 * the seven-argument constructor; the one-argument constructor sets only context. The mood-count
 * toggles and the comparison options persist the user's choice under a preference key.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ActivityReport {
    /**
     * Shared app state: fonts, screen metrics, themes, translation, the settings database and the
     * navigation history.
     */
    AppController context;
    int activityTypeId;
    String activityName;
    DateRange currentRange;
    DateRange previousRange;
    /**
     * Set by the full constructor to the "All Time" range relative to context.currentDate. Used
     * for the mood-effect comparison, the streak stats and the usage count.
     */
    DateRange allTimeRange;
    /**
     * Supplies colorScale, colorSwatchId, the custom and yearly flags, the section framing and the
     * saved report defaults.
     */
    ReportPage chartBuilder;
    /**
     * The view that goBack shows again when this report is left.
     */
    b.a.w.y parentView;

    public ActivityReport(AppController context) {
        this.context = context;
    }

    /**
     * Makes a row of three labels: the count in green, with "x" added when withSuffix is true,
     * then the first word and the rest in black. For example, count 5 with "this" and "week" gives
     * "5x", "this", "week".
     */
    private b.a.w.q buildLabelRow(String firstWord, String rest, int count, boolean withSuffix) {
        String suffix = withSuffix ? "x" : "";
        b.a.w.n countLabel = this.context.createLabelStyled(count + suffix, ThemeStyles.greenBody(this.context.fontScale));
        b.a.w.n firstLabel = this.context.createLabelStyled(firstWord, ThemeStyles.blackBody(this.context.fontScale));
        b.a.w.n restLabel = this.context.createLabelStyled(rest, ThemeStyles.blackBody(this.context.fontScale));
        countLabel.K0().i0(4);
        firstLabel.K0().i0(4);
        restLabel.K0().i0(4);
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.s());
        row.e6(countLabel);
        row.e6(firstLabel);
        row.e6(restLabel);
        return row;
    }

    /**
     * Makes one "Values Recorded" line: the MM/DD date from entry.hint on the west side, and a
     * colored tile in the centre holding the value label. The value text must parse as a double,
     * or parseDouble throws NumberFormatException.
     */
    private b.a.w.q buildValueRow(ChartEntry entry, ValueRange range) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n dateLabel = this.context.createLabelStyled(entry.hint, ThemeStyles.blackSmall(this.context.fontScale));
        b.a.w.n1.d_2 table = new b.a.w.n1.d_2(1, 2);
        b.a.w.q barHolder = new b.a.w.q(table);
        b.a.w.n valueLabel = this.context.createLabelStyled(entry.annotation.value, ThemeStyles.blackSmall(this.context.fontScale));
        // The value label's text color comes from the entry's weightIndex, so it matches the tile
        // that TileFactory colors with the same index.
        valueLabel.K0().N0(GradientUtils.textColorFor(entry.weightIndex));
        valueLabel.K0().i0(4);
        Double.parseDouble(entry.annotation.value);
        double maxValue = range.maxValue;
        // position of the value inside the recorded range, in percent
        int percent = (int)(((Double.parseDouble(entry.annotation.value) - range.minValue) / range.range) * 100);
        // percent places the value between range.minValue and range.range. For example, with value
        // 7, minimum 2 and range 10, (7-2)/10*100 gives 50. If range.range is 0.0, the double
        // division gives NaN or infinity, and the int cast turns these into 0 or
        // Integer.MAX_VALUE. The tile size argument is 1.6*screenWidth/31, so a 620-wide screen
        // gives 32.
        b.a.w.q bar = new TileFactory(this.context).createTile(entry.weightIndex, percent, (int)(1.6 * this.context.screenWidth / 31), this.context.themes.lightBackground);
        bar.e6(valueLabel);
        // barSpace is the screen width, less three bottom margins and dateLabel.B1(), multiplied
        // by percent. It is divided by 100 below before being compared with bar.B1().
        double barSpace = (this.context.screenWidth - this.context.bottomMargin * 3 - dateLabel.B1()) * percent;
        // When the scaled space is no larger than bar.B1(), the tile is added directly. Otherwise
        // it goes into a table cell that is given percent.
        if (barSpace / 100.0 <= bar.B1()) {
            barHolder.e6(bar);
        } else {
            b.a.w.n1.d_2.a_2 cell = table.p();
            cell.y(percent);
            barHolder.g6(cell, bar);
        }
        barHolder.K0().o1(this.context.halfUnit, this.context.halfUnit, this.context.spacing, this.context.spacing);
        row.g6("West", dateLabel);
        row.g6(4, barHolder);
        return row;
    }

    /**
     * Returns the largest Tint value, truncated to int. An empty list or values that are all zero
     * or negative give 0. buildWeekdayCountSection passes this result to TotalAverage.
     */
    private int maxCount(ArrayList<Tint> counts) {
        int max = 0;
        for (Tint tint : counts) {
            if (max < tint.value) {
                max = (int)tint.value;
            }
        }
        return max;
    }

    /**
     * Builds the "Mood Count" section. Two per-color count charts, "Direct" and "Day With", are
     * laid on top of each other in one layered container, with a shared mood-icon axis. Toggles
     * below the charts switch between them.
     */
    private b.a.w.q buildMoodCountSection() {
        AppController app = this.context;
        // Both charts use the same column sizes, so they line up when stacked. For example, a
        // screen 1000 wide gives columns 1000/2/5 = 100 wide.
        double columnHeight = app.screenHeight / 5;
        int columnWidth = app.screenWidth / 2 / 5;
        ArrayList<IconSlot> directCounts = this.queryColorCounts(this.currentRange, this.activityTypeId);
        b.a.w.q directChart = this.chartBuilder.buildCountChart(directCounts, columnHeight, columnWidth, "North");
        ArrayList<IconSlot> dayWithCounts = this.queryDayWithColorCounts(this.currentRange, this.activityTypeId);
        b.a.w.q dayWithChart = this.chartBuilder.buildCountChart(dayWithCounts, columnHeight, columnWidth, "North");
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q chartLayer = new b.a.w.q(layers);
        // The axis is built from directCounts only. It uses the per-color icons, which are the
        // same for both charts because both queries return ColorIDs 1 to 5 in ascending order.
        b.a.w.n legend = this.chartBuilder.buildMoodIconAxis(directCounts);
        chartLayer.e6(directChart);
        chartLayer.e6(dayWithChart);
        chartLayer.e6(legend);
        layers.E(directChart, "0 auto auto auto");
        layers.E(dayWithChart, "0 auto auto auto");
        // The axis is pushed down by columnHeight, less a quarter of legend.x1(), so it sits under
        // the bar columns.
        layers.E(legend, (int)(columnHeight - legend.x1() * 0.25) + " auto auto auto");
        // The day-with chart gets G5(false) here. buildCorrelationSection then calls
        // showComparison according to the saved default.
        dayWithChart.G5(false);
        b.a.w.k1.g style = chartLayer.K0();
        style.o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        b.a.w.q section = this.chartBuilder.wrapReportWithLabel(chartLayer, this.context.translate("Mood Count"), false);
        int color = this.context.themes.lightGrayColor;
        // Toggle color is the third scale color. If colors has fewer than three entries or is
        // unavailable, the exception is swallowed and light gray stays.
        try {
            color = this.chartBuilder.colorScale.colors.get(2).color;
        }
        catch (Exception ignored) {}
        b.a.w.q toggles = this.buildCorrelationSection(color, directChart, dayWithChart);
        section.e6(toggles);
        return section;
    }

    /**
     * Counts every tracking entry, whatever its activities, that falls on a day the activity was
     * logged within the range, grouped by the entry's mood ColorID. For example, if the activity
     * was logged on one day that holds entries colored 2, 2 and 4, the result is 0, 2, 0, 1, 0 for
     * colors 1 to 5.
     */
    private ArrayList<IconSlot> queryDayWithColorCounts(DateRange range, int activityId) {
        StringBuilder days = new StringBuilder();
        days.append("SELECT TD.ColorID, COUNT(*) as County ");
        days.append("FROM TrackingDetails TD ");
        days.append(" INNER JOIN (");
        // DISTINCT keeps one row per day. Without it, a day with the activity logged twice would
        // join twice and double that day's counts.
        days.append("SELECT DISTINCT (TrackingDate/86400)*86400 as TrackingDateNoMin ");
        days.append("FROM TrackingDetails TD ");
        days.append("INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        days.append("WHERE T.ActivityTypeID = ").append(activityId);
        days.append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        days.append(") AS W ON (TD.TrackingDate/86400)*86400 = W.TrackingDateNoMin ");
        days.append("GROUP BY TD.ColorID");
        StringBuilder sql = new StringBuilder();
        // The N subquery forces a row for each ColorID from 1 to 5. COALESCE turns the missing
        // counts into 0. The inner join keeps only ColorIDs that exist in the current swatch, so a
        // swatch without one of them returns fewer rows.
        sql.append("Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County ");
        sql.append("FROM (select 1 as ColorID ");
        sql.append("UNION select 2 UNION select 3 UNION select 4 UNION select 5 ");
        sql.append(") as N ");
        sql.append("INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = ").append(this.chartBuilder.colorSwatchId);
        sql.append(" AND N.ColorID = CD.ColorID ");
        sql.append("LEFT JOIN (").append(days).append(") as CU ON CU.ColorID = N.ColorID ");
        sql.append(" ORDER BY N.ColorID ASC ");
        return this.chartBuilder.queryMoodCountRows(sql.toString());
    }

    /**
     * Direct counts: the number of ActivitiesTracked rows for this activity in the range, grouped
     * by the ColorID stored on the activity row itself. The output has the same 1-to-5 padding and
     * swatch join as the day-with query.
     */
    private ArrayList<IconSlot> queryColorCounts(DateRange range, int activityId) {
        StringBuilder sql = new StringBuilder();
        sql.append("Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County ");
        sql.append("FROM (select 1 as ColorID ");
        sql.append("UNION select 2 UNION select 3 UNION select 4 UNION select 5 ");
        sql.append(") as N ");
        sql.append("INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = ").append(this.chartBuilder.colorSwatchId);
        sql.append(" AND N.ColorID = CD.ColorID ");
        sql.append("LEFT JOIN (");
        sql.append("SELECT T.ColorID, COUNT(*) as County ");
        sql.append("FROM TrackingDetails TD ");
        sql.append("INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        sql.append("WHERE TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(" AND T.ActivityTypeID = ").append(activityId);
        sql.append(" GROUP BY T.ColorID) as CU ON CU.ColorID = N.ColorID ");
        sql.append(" ORDER BY N.ColorID ASC ");
        return this.chartBuilder.queryMoodCountRows(sql.toString());
    }

    /**
     * Restores the last chosen view. If the saved default equals the translated "Day With",
     * ignoring case, the day-with chart is shown; any other value, including the translated
     * "Direct", shows the direct chart. The matching toggle starts selected.
     */
    private b.a.w.q buildCorrelationSection(int color, b.a.w.q directChart, b.a.w.q dayWithChart) {
        String preferenceKey = "Activities - Mood Count";
        boolean directSelected = false;
        boolean dayWithSelected = false;
        if (this.chartBuilder.getReportDefault(preferenceKey).equalsIgnoreCase(this.context.translate("Day With"))) {
            this.chartBuilder.showComparison(dayWithChart, directChart);
            dayWithSelected = true;
        } else {
            this.chartBuilder.showComparison(directChart, dayWithChart);
            directSelected = true;
        }
        int textColor = GradientUtils.textColorFor(color);
        ColorToggle directToggle = new ColorToggle(this.context, this.context.themes.lightBackground, color, this.context.themes.darkGrayColor, textColor, this.context.translate("Direct"), 1, directSelected);
        ColorToggle dayWithToggle = new ColorToggle(this.context, this.context.themes.lightBackground, color, this.context.themes.darkGrayColor, textColor, this.context.translate("Day With"), 1, dayWithSelected);
        b.a.w.q toggles = new b.a.w.q(b.a.w.i1.b_2.r());
        toggles.e6(directToggle.buildLabel(ThemeStyles.blackSmall(this.context.fontScale), this.context.spacing));
        toggles.e6(dayWithToggle.buildLabel(ThemeStyles.blackSmall(this.context.fontScale), this.context.spacing));
        // Each handler is created with the arguments, in the order, that selectDirect and
        // selectDayWith take. Each toggle is passed first, so that it is the one to select.
        directToggle.labelWidget.O6(EditorActionHandler.create(this, directToggle, dayWithToggle, directChart, dayWithChart, preferenceKey));
        dayWithToggle.labelWidget.O6(TextCallback.create(this, dayWithToggle, directToggle, dayWithChart, directChart, preferenceKey));
        return toggles;
    }

    /**
     * Selects the direct toggle, clears the other toggle, brings the direct chart forward and
     * saves the translated "Direct" caption as the default. buildCorrelationSection compares
     * against translated text, so the saved value depends on the current language.
     */
    final void selectDirect(ColorToggle directToggle, ColorToggle dayWithToggle, b.a.w.q directChart, b.a.w.q dayWithChart, String preferenceKey) {
        directToggle.select();
        dayWithToggle.deselect();
        this.chartBuilder.showComparison(directChart, dayWithChart);
        this.chartBuilder.saveReportDefault(preferenceKey, this.context.translate("Direct"));
    }

    /**
     * Mirror of selectDirect for the day-with chart. It saves the translated "Day With", which is
     * the exact value buildCorrelationSection checks for on the next build.
     */
    final void selectDayWith(ColorToggle dayWithToggle, ColorToggle directToggle, b.a.w.q dayWithChart, b.a.w.q directChart, String preferenceKey) {
        dayWithToggle.select();
        directToggle.deselect();
        this.chartBuilder.showComparison(dayWithChart, directChart);
        this.chartBuilder.saveReportDefault(preferenceKey, this.context.translate("Day With"));
    }

    /**
     * Uses column 1 of the queryMoodAverages rows, which is AVG(TD.MoodIntDetailed) in the per-day
     * query.
     */
    private ArrayList<ScreenMapper> toMoodPoints(Object[][] rows) {
        return this.toPoints(rows, 1);
    }

    /**
     * Loads streak stats for three ranges. Each one runs its own distinct-days query. The section
     * shows the longest run with the activity and the longest break without it, compared across
     * the ranges.
     */
    private b.a.w.q buildStreaksSection() {
        StreakStats allTime = this.loadStreakData(this.allTimeRange);
        StreakStats current = this.loadStreakData(this.currentRange);
        StreakStats previous = this.loadStreakData(this.previousRange);
        b.a.w.q withRow = this.buildStreakRow(previous.bestStreak, current.bestStreak, allTime.bestStreak, this.context.translate("Longest With"));
        b.a.w.q withoutRow = this.buildStreakRow(previous.longestBreak, current.longestBreak, allTime.longestBreak, this.context.translate("Longest Without"));
        b.a.w.q column = new b.a.w.q(b.a.w.i1.b_2.s());
        column.e6(withRow);
        column.e6(PanelFactory.createDefaultBackground());
        column.e6(withoutRow);
        return this.chartBuilder.wrapReportWithLabel(column, this.context.translate("Streaks"), false);
    }

    /**
     * In custom mode, only the current-period and all-time stats are placed, with one separator.
     * Otherwise the current, previous and all-time stats are separated by two separators.
     */
    private b.a.w.q buildStreakRow(int previous, int current, int allTime, String title) {
        // The translation key is built from "this " plus the period name, so translate receives
        // phrases such as "this week", not just the word.
        b.a.w.q currentStat = this.buildLabeledStat(this.context.translate("this " + this.chartBuilder.getPeriodName(false)), current);
        b.a.w.q previousStat = this.buildLabeledStat(this.context.translate("previous " + this.chartBuilder.getPeriodName(false)), previous);
        b.a.w.q allTimeStat = this.buildLabeledStat(this.context.translate("all time"), allTime);
        b.a.w.n1.d_2 table = new b.a.w.n1.d_2(1, 5);
        b.a.w.q stats = new b.a.w.q(table);
        if (this.chartBuilder.custom) {
            b.a.w.n1.d_2 shortTable = new b.a.w.n1.d_2(1, 3);
            b.a.w.n1.d_2.a_2 firstCell = shortTable.p();
            firstCell.y(49);
            stats.g6(firstCell, currentStat);
            b.a.w.n1.d_2.a_2 separatorCell = shortTable.p();
            separatorCell.y(2);
            b.a.w.q separator = this.buildSeparator();
            stats.g6(separatorCell, separator);
            b.a.w.n1.d_2.a_2 lastCell = shortTable.p();
            lastCell.y(49);
            stats.g6(lastCell, allTimeStat);
        } else {
            b.a.w.n1.d_2.a_2 firstCell = table.p();
            firstCell.y(32);
            stats.g6(firstCell, currentStat);
            b.a.w.n1.d_2.a_2 firstSeparatorCell = table.p();
            firstSeparatorCell.y(2);
            b.a.w.q firstSeparator = this.buildSeparator();
            stats.g6(firstSeparatorCell, firstSeparator);
            b.a.w.n1.d_2.a_2 middleCell = table.p();
            middleCell.y(32);
            stats.g6(middleCell, previousStat);
            b.a.w.n1.d_2.a_2 secondSeparatorCell = table.p();
            secondSeparatorCell.y(3);
            b.a.w.q secondSeparator = this.buildSeparator();
            stats.g6(secondSeparatorCell, secondSeparator);
            b.a.w.n1.d_2.a_2 lastCell = table.p();
            lastCell.y(32);
            stats.g6(lastCell, allTimeStat);
        }
        // The stats table and a green title label are combined into a block, with the title to the
        // north and the stats in the centre.
        stats.K0().o1(this.context.spacing, this.context.spacing, 0, 0);
        b.a.w.q block = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k titleLabel = this.context.createSpanLabel(title, ThemeStyles.greenBody(this.context.fontScale), 0, this.context.unitSize);
        titleLabel.i8().i0(4);
        block.g6("North", titleLabel);
        block.g6(4, stats);
        block.K0().o1(this.context.bottomMargin, this.context.labelWidth, 0, 0);
        return block;
    }

    /**
     * Runs one query for the start of each distinct UTC day on which the activity was logged in
     * the range, in ascending order, and hands the rows to StreakStats.
     */
    private StreakStats loadStreakData(DateRange range) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT (TD.TrackingDate/86400)*86400 FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID");
        sql.append(" WHERE T.ActivityTypeID = ").append(this.activityTypeId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(" ORDER BY TD.TrackingDate ASC");
        Object[][] rows = this.context.settings.query(sql.toString());
        StreakStats stats = new StreakStats(rows, range);
        // The rows are released only after the StreakStats constructor returns, so that
        // constructor is the only place here that reads them.
        ResultSets.release(rows);
        return stats;
    }

    /**
     * Builds the "Usage Summary" section. Each count is the number of ActivitiesTracked rows for
     * this activity in that range. The stats use the "x" suffix, so a count of 12 reads "12x this
     * week".
     */
    private b.a.w.q buildUsageSummary() {
        // yearCount is queried for a "Year" range from context.currentDate, and a stat is built
        // from it. Only the current, previous and all-time stats are placed in the table below.
        int yearCount = this.countEntries(new DateRange(this.context.currentDate, "Year"));
        int allTimeCount = this.countEntries(this.allTimeRange);
        int currentCount = this.countEntries(this.currentRange);
        int previousCount = this.countEntries(this.previousRange);
        b.a.w.q currentStat = this.buildStat(this.context.translate("this " + this.chartBuilder.getPeriodName(false)), currentCount, true);
        b.a.w.q previousStat = this.buildStat(this.context.translate("previous " + this.chartBuilder.getPeriodName(false)), previousCount, true);
        this.buildStat(this.context.translate("this year"), yearCount, true);
        b.a.w.q allTimeStat = this.buildStat(this.context.translate("all time"), allTimeCount, true);
        b.a.w.n1.d_2 table = new b.a.w.n1.d_2(1, 5);
        b.a.w.q stats = new b.a.w.q(table);
        // Same layout choice as buildStreakRow. Custom ranges have no previous period to compare,
        // so only current and all-time are shown.
        if (this.chartBuilder.custom) {
            b.a.w.n1.d_2 shortTable = new b.a.w.n1.d_2(1, 3);
            b.a.w.n1.d_2.a_2 firstCell = shortTable.p();
            firstCell.y(49);
            stats.g6(firstCell, currentStat);
            b.a.w.n1.d_2.a_2 separatorCell = shortTable.p();
            separatorCell.y(2);
            b.a.w.q separator = this.buildSeparator();
            stats.g6(separatorCell, separator);
            b.a.w.n1.d_2.a_2 lastCell = shortTable.p();
            lastCell.y(49);
            stats.g6(lastCell, allTimeStat);
        } else {
            b.a.w.n1.d_2.a_2 firstCell = table.p();
            firstCell.y(32);
            stats.g6(firstCell, currentStat);
            b.a.w.n1.d_2.a_2 firstSeparatorCell = table.p();
            firstSeparatorCell.y(2);
            b.a.w.q firstSeparator = this.buildSeparator();
            stats.g6(firstSeparatorCell, firstSeparator);
            b.a.w.n1.d_2.a_2 middleCell = table.p();
            middleCell.y(32);
            stats.g6(middleCell, previousStat);
            b.a.w.n1.d_2.a_2 secondSeparatorCell = table.p();
            secondSeparatorCell.y(3);
            b.a.w.q secondSeparator = this.buildSeparator();
            stats.g6(secondSeparatorCell, secondSeparator);
            b.a.w.n1.d_2.a_2 lastCell = table.p();
            lastCell.y(32);
            stats.g6(lastCell, allTimeStat);
        }
        stats.K0().o1(this.context.bottomMargin, this.context.labelWidth, 0, 0);
        return this.chartBuilder.wrapReportWithLabel(stats, this.context.translate("Usage Summary"), false);
    }

    /**
     * A caption plus a green value. The caption is trimmed and given one trailing space. The value
     * is passed through roundToDecimals with 1 decimal and then formatted by NumberUtils.
     */
    private b.a.w.q buildSummaryLine(String caption, double value) {
        b.a.w.q line = new b.a.w.q(b.a.w.i1.b_2.p());
        b.a.w.g0 captionLabel = this.context.createLabelStyled(caption.trim() + " ", ThemeStyles.blackLabel(this.context.fontScale));
        b.a.w.g0 valueLabel = this.context.createLabelStyled(NumberUtils.formatDouble(NumberUtils.roundToDecimals(value, 1)) + " ", ThemeStyles.greenLabel(this.context.fontScale));
        line.e6(captionLabel);
        line.e6(valueLabel);
        return line;
    }

    /**
     * Builds the "Values Recorded" section: a bar row for each entry with a stored value, followed
     * by their average and total. With no entries it returns a bare container, which buildContent
     * still adds to the page.
     */
    private b.a.w.q buildValuesRecorded() {
        ArrayList<ChartEntry> entries = this.loadActivityEntries();
        if (entries.isEmpty()) {
            return new b.a.w.q();
        }
        // ValueRange is computed once over all entries, so every bar is scaled to the same minimum
        // and range.
        ValueRange valueRange = new ValueRange(entries);
        b.a.w.q rows = new b.a.w.q(b.a.w.i1.b_2.s());
        double sum = 0.0;
        for (ChartEntry entry : entries) {
            rows.e6(this.buildValueRow(entry, valueRange));
            sum += Double.parseDouble(entry.annotation.value);
        }
        // count is at least 1 here because an empty list returned early. For example, values 2, 4
        // and 9 give a total of 15 and an average of 5.0.
        double count = (double)entries.size();
        b.a.w.q summary = new b.a.w.q(new b.a.w.i1.a_2());
        summary.g6("West", this.buildSummaryLine(this.context.translate("Average") + ":", sum / count));
        summary.g6("East", this.buildSummaryLine(this.context.translate("Total") + ":", sum));
        summary.K0().n1(0, this.context.spacing);
        rows.e6(summary);
        rows.K0().o1(this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin, this.context.bottomMargin);
        return this.chartBuilder.wrapReportWithLabel(rows, this.context.translate("Values Recorded"), false);
    }

    /**
     * Wraps the default border panel in a holder. buildStreakRow, buildUsageSummary and
     * buildComparisonRow use it as the thin separator between cells.
     */
    private b.a.w.q buildSeparator() {
        b.a.w.q line = PanelFactory.createDefaultBorderPanel();
        b.a.w.q holder = new b.a.w.q(b.a.w.i1.b_2.q());
        holder.e6(line);
        return holder;
    }

    private b.a.w.q buildMoodHistory() {
        return this.chartBuilder.buildYearInPixelsLink(this.activityTypeId);
    }

    /**
     * Shows parentView again and drops the last history entry, which is assumed to be this report.
     * The history must have at least one entry.
     */
    final void goBack() {
        this.context.showFull(this.parentView, true, false, false, "");
        this.context.history.remove(this.context.history.size() - 1);
    }

    /**
     * Loads every stored value for this activity in the current range, oldest first. Each becomes
     * a ChartEntry carrying a MM/DD date hint, computed in UTC by SQLite's unixepoch modifier, and
     * a score of ColorID*2.
     */
    private ArrayList<ChartEntry> loadActivityEntries() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT strftime('%m/%d', date(TrackingDate, 'unixepoch')), T.ColorID, COALESCE(ActivityValue, 'null') FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID");
        // COALESCE maps SQL NULL to the text 'null', and a plain NULL also fails the <> test. So
        // both missing values and stored 'null' strings are excluded.
        sql.append(" WHERE ActivityValue <> 'null' AND TD.TrackingDate >= ").append(this.currentRange.start).append(" AND TD.TrackingDate < ").append(this.currentRange.end);
        sql.append(" AND AT.ActivityTypeID = ").append(this.activityTypeId);
        sql.append(" ORDER BY TrackingDate ASC ");
        Object[][] rows = this.context.settings.query(sql.toString());
        ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
        for (int i = 0; i < rows.length; ++i) {
            String date = rows[i][0].toString();
            // Doubles the ColorID into a score, so ColorID 3 gives a score of 6.0. This matches
            // the ColorID*2 used in the mood-average queries.
            double score = Double.parseDouble(rows[i][1].toString()) * 2.0;
            String value = NumberUtils.stripTrailingDecimalZero(rows[i][2].toString());
            ChartEntry entry = new ChartEntry(this.activityName, this.activityTypeId, score, 1, this.chartBuilder.colorScale.colors, new QueryValue(value));
            entry.hint = date;
            entries.add(entry);
        }
        ResultSets.release(rows);
        return entries;
    }

    /**
     * Uses column 0 of the queryMoodAverages rows, which is AVG(T.ColorID*2) in the per-day query.
     */
    private ArrayList<ScreenMapper> toColorPoints(Object[][] rows) {
        return this.toPoints(rows, 0);
    }

    /**
     * Returns one row per UTC day on which the activity was logged: the average color score, the
     * average mood and the day start. When perColor is true, the query is replaced by
     * buildColorMoodQuery, whose rows are ColorID, average mood and day. Column 2 is therefore the
     * day in both cases.
     */
    public static Object[][] queryMoodAverages(boolean perColor, int activityId, DateRange range, SettingsDatabase database) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT AVG(T.ColorID*2), AVG(TD.MoodIntDetailed), (TD.TrackingDate/86400)*86400 as TrackingDate FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID");
        sql.append(" WHERE TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(" AND AT.ActivityTypeID = ").append(activityId);
        sql.append(" GROUP BY (TrackingDate/86400)*86400 ");
        sql.append(" ORDER BY TrackingDate ASC ");
        if (perColor) {
            sql = new StringBuilder();
            sql.append(buildColorMoodQuery(activityId, range));
        }
        return database.query(sql.toString());
    }

    // column 2 holds the day, valueColumn the plotted value
    private ArrayList<ScreenMapper> toPoints(Object[][] rows, int valueColumn) {
        // Parses every row into a ScreenMapper. The day column is parsed as a double first,
        // because the SQL result may not be a plain integer string.
        ArrayList<ScreenMapper> points = new ArrayList<ScreenMapper>();
        for (int i = 0; i < rows.length; ++i) {
            int day = (int)Double.parseDouble(rows[i][2].toString());
            double value = Double.parseDouble(rows[i][valueColumn].toString());
            points.add(new ScreenMapper(day, value));
        }
        return points;
    }

    /**
     * Builds the "Mood Effect" section. Both row sets compute their four scores over currentRange.
     * They differ only in the average they are compared against: the current-range average or the
     * all-time average.
     */
    private b.a.w.q buildMoodEffectSection() {
        b.a.w.q currentRows = this.buildEffectRows(this.chartBuilder.averageMoodIn(this.currentRange));
        b.a.w.q allTimeRows = this.buildEffectRows(this.chartBuilder.averageMoodIn(this.allTimeRange));
        b.a.w.q layer = new b.a.w.q(new b.a.w.i1.i());
        layer.e6(currentRows);
        layer.e6(allTimeRows);
        // The current-average rows get G5(false). buildComparisonOptions receives both row sets
        // and the "Activities - Mood Effect" key so it can switch between them.
        currentRows.G5(false);
        b.a.w.q section = this.chartBuilder.wrapReportWithLabel(layer, this.context.translate("Mood Effect"), false);
        int color = this.context.themes.lightGrayColor;
        try {
            color = this.chartBuilder.colorScale.colors.get(2).color;
        }
        catch (Exception ignored) {}
        b.a.w.q toggle = this.chartBuilder.buildComparisonOptions(color, currentRows, allTimeRows, false, "Current", "Activities - Mood Effect");
        // The comparison toggle is attached only when the range is not custom. Otherwise only the
        // stacked rows are shown.
        if (!this.chartBuilder.custom) {
            section.e6(toggle);
        }
        return section;
    }

    /**
     * The four scores are: Direct, the average ColorID*2 on the activity entries; Day With, the
     * average mood on days the activity was logged; Day Without, the average mood on the other
     * days; and Day After, the average mood on the day following each logged day. They are laid
     * out as two pairs with a divider between them.
     */
    private b.a.w.q buildEffectRows(double overallAverage) {
        double direct = this.averageColorScore(this.currentRange);
        double dayWith = this.averageDayWithMood(this.currentRange);
        double dayWithout = this.averageDayWithoutMood(this.currentRange);
        double dayAfter = this.averageMood(this.currentRange);
        b.a.w.q rows = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q directRow = this.buildEffectRow(direct, overallAverage, this.context.translate("Direct"));
        b.a.w.q dayWithRow = this.buildEffectRow(dayWith, overallAverage, this.context.translate("Day With"));
        rows.e6(this.buildComparisonRow(directRow, dayWithRow, 0));
        b.a.w.q divider = this.buildDivider();
        rows.e6(divider);
        b.a.w.q dayWithoutRow = this.buildEffectRow(dayWithout, overallAverage, this.context.translate("Day Without"));
        b.a.w.q dayAfterRow = this.buildEffectRow(dayAfter, overallAverage, this.context.translate("Day After"));
        rows.e6(this.buildComparisonRow(dayWithoutRow, dayAfterRow, 2));
        return rows;
    }

    /**
     * Returns exactly seven Tints, indexed 0 to 6 by SQLite's %w weekday, where 0 is Sunday. The
     * grouping gives at most one row per weekday, so each pass of the outer loop adds either that
     * weekday's row or a placeholder.
     */
    private ArrayList<Tint> loadWeekdayCounts(DateRange range, int activityId) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT strftime('%w', date(TrackingDate, 'unixepoch')) as Weekday, COUNT(*), ROUND(AVG(T.ColorID), 2) ");
        sql.append("FROM TrackingDetails TD ");
        sql.append("INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        sql.append("WHERE T.ActivityTypeID = ").append(activityId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(" GROUP BY strftime('%w', date(TrackingDate, 'unixepoch'))");
        sql.append(" ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ");
        Object[][] rows = this.context.settings.query(sql.toString());
        ArrayList<Tint> counts = new ArrayList<Tint>();
        // Each pass keeps the list aligned with the weekday. For example, rows for weekdays 1 and
        // 3 give placeholder 0, row 1, placeholder 2, row 3, then placeholders 4, 5 and 6.
        for (int weekday = 0; weekday <= 6; ++weekday) {
            for (int i = 0; i < rows.length; ++i) {
                int rowWeekday = Integer.parseInt(rows[i][0].toString());
                if (rowWeekday == weekday) {
                    // The average ColorID is rounded to a whole number to pick a color. For
                    // example, 2.6 gives 3, which maps to colors.get(2). An index outside the
                    // scale falls back to light gray.
                    int colorId = (int)NumberUtils.roundToDecimals(Double.parseDouble(rows[i][2].toString()), 0).doubleValue();
                    int count = (int)Double.parseDouble(rows[i][1].toString());
                    int color = this.context.themes.lightGrayColor;
                    try {
                        color = this.chartBuilder.colorScale.colors.get(colorId - 1).color;
                    }
                    catch (Exception ignored) {}
                    counts.add(new Tint(rowWeekday, count, color, count));
                }
            }
            // weekdays without entries get an empty placeholder
            if (counts.size() != weekday) continue;
            counts.add(new Tint(weekday));
        }
        ResultSets.release(rows);
        return counts;
    }

    /**
     * For each day the activity was logged, and for each distinct ColorID it carried that day,
     * this averages the mood of all entries on that day. A day logged with two colors therefore
     * gives two rows with the same mood average.
     */
    private static String buildColorMoodQuery(int activityId, DateRange range) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT W.ColorID, AVG(TD.MoodIntDetailed), W.TrackingDateNoMin ");
        sql.append(" FROM TrackingDetails TD ");
        sql.append(" INNER JOIN (");
        sql.append("SELECT DISTINCT (TrackingDate/86400)*86400 as TrackingDateNoMin, T.ColorID ");
        sql.append("FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        sql.append("WHERE T.ActivityTypeID = ").append(activityId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(") AS W ON (TD.TrackingDate/86400)*86400 = W.TrackingDateNoMin ");
        sql.append(" GROUP BY W.ColorID, W.TrackingDateNoMin");
        return sql.toString();
    }

    /**
     * Counts ActivitiesTracked rows, not distinct days. An activity logged twice on one day counts
     * 2.
     */
    private int countEntries(DateRange range) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT Count(*) FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID");
        sql.append(" WHERE T.ActivityTypeID = ").append(this.activityTypeId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        return this.context.settings.queryInt(sql.toString());
    }

    /**
     * Builds the "Weekday Count" section: seven bars, colored by the average mood for each
     * weekday, with a weekday axis laid over them. Bar sizes come from TotalAverage, fed with the
     * column height, the column width and the highest count.
     */
    private b.a.w.q buildWeekdayCountSection() {
        ArrayList<Tint> counts = this.loadWeekdayCounts(this.currentRange, this.activityTypeId);
        AppController app = this.context;
        double columnHeight = app.screenHeight / 6;
        // The column width is 35% of the screen width split five ways. For example, 1000 gives 70.
        double columnWidth = app.screenWidth * 0.35 / 5;
        int highest = this.maxCount(counts);
        TotalAverage sizes = new TotalAverage(columnHeight, (int)columnWidth, (double)highest);
        b.a.w.q chart = this.chartBuilder.buildScoreBars(counts, sizes.average, sizes.count, sizes.total, "North", 7, true);
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q layer = new b.a.w.q(layers);
        b.a.w.n legend = this.chartBuilder.buildWeekdayAxis(counts);
        layer.e6(chart);
        layer.e6(legend);
        layers.E(chart, "0 auto auto auto");
        // The axis is offset by sizes.total, less a quarter of legend.x1(). This mirrors the
        // placement in buildMoodCountSection.
        layers.E(legend, (int)(sizes.total - legend.x1() * 0.25) + " auto auto auto");
        b.a.w.k1.g style = layer.K0();
        style.o1(app.bottomMargin, app.bottomMargin, 0, 0);
        return this.chartBuilder.wrapReportWithLabel(layer, this.context.translate("Weekday Count"), false);
    }

    /**
     * Day After average: days that follow a logged day, because withActivity and dayAfter are both
     * true.
     */
    private double averageMood(DateRange range) {
        return this.context.settings.queryDouble(this.buildAverageSql(range, true, true));
    }

    private String averageMoodSql(DateRange range, boolean withActivity) {
        return this.buildAverageSql(range, withActivity, false);
    }

    // withActivity selects days with (or without) the activity; dayAfter shifts those days by one
    private String buildAverageSql(DateRange range, boolean withActivity, boolean dayAfter) {
        // The LEFT JOIN keeps every entry in the range and attaches W only when the entry's day is
        // in W. IS NOT NULL therefore keeps the days with the activity, and IS NULL keeps the days
        // without it. The shift applies only when withActivity is true. Example: the activity is
        // logged on day D, so W holds D+86400, and the moods of day D+1 are averaged, provided D+1
        // is still inside the range.
        String shift = "";
        String negation = "NOT";
        if (!withActivity) {
            negation = "";
        } else if (dayAfter) {
            shift = "+ 86400";
        }
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ROUND(AVG(MoodIntDetailed), 1) as AvgScore ");
        sql.append("FROM TrackingDetails TD ");
        sql.append("LEFT JOIN (");
        // DISTINCT keeps one W row per day, so several activity entries on one day do not repeat
        // that day's mood rows in the average.
        sql.append("SELECT DISTINCT (TrackingDate/86400)*86400 ").append(shift).append(" as TrackingDateNoMin ");
        sql.append("FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID");
        sql.append(" WHERE T.ActivityTypeID = ").append(this.activityTypeId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(") AS W ON W.TrackingDateNoMin = (TD.TrackingDate/86400)*86400 ");
        // Entries whose ColorID is -1 are left out of every mood average.
        sql.append("WHERE TD.ColorID <> -1 AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        sql.append(" AND W.TrackingDateNoMin IS ").append(negation).append(" NULL ");
        return sql.toString();
    }

    private double averageDayWithMood(DateRange range) {
        return this.context.settings.queryDouble(this.averageMoodSql(range, true));
    }

    private double averageDayWithoutMood(DateRange range) {
        return this.context.settings.queryDouble(this.averageMoodSql(range, false));
    }

    /**
     * Averages the activity's own ColorID*2, rounded to one decimal. For example, entries colored
     * 2 and 3 give (4+6)/2 = 5.0.
     */
    private double averageColorScore(DateRange range) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ROUND(AVG(T.ColorID*2.0), 1) as AvgScore FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        sql.append("WHERE T.ActivityTypeID = ").append(this.activityTypeId).append(" AND TD.TrackingDate >= ").append(range.start).append(" AND TD.TrackingDate < ").append(range.end);
        return this.context.settings.queryDouble(sql.toString());
    }

    /**
     * Builds a mood icon for the score's color, with a rounded button showing the score, padded
     * with spaces, for example " 6.0 ". The two are layered, and the button is lifted by offset.
     */
    private b.a.w.q buildScoreBadge(double score) {
        b.a.w.q icon = new b.a.w.q(b.a.w.i1.b_2.q());
        int colorIndex = this.chartBuilder.colorForScore(score);
        icon.e6(this.chartBuilder.buildMoodIcon(colorIndex, score, 11));
        b.a.w.f scoreButton = this.context.createButton(" " + score + " ", ThemeStyles.greenTiny(this.context.fontScale));
        scoreButton.R4(false);
        this.context.applyIconStyle(colorIndex, scoreButton);
        scoreButton.K0().N0(GradientUtils.textColorFor(colorIndex));
        b.a.w.q scoreRow = new b.a.w.q(new b.a.w.i1.a_2());
        scoreRow.g6("West", scoreButton);
        b.a.w.q scoreHolder = new b.a.w.q(new b.a.w.i1.a_2());
        scoreHolder.g6("North", scoreRow);
        // offset is 15% of scoreRow.B1(), clamped at 0. The icon gets twice that value, and the
        // score holder gets the offset itself.
        int offset = (int)((double)scoreRow.B1() * 0.15);
        if (offset < 0) {
            offset = 0;
        }
        icon.K0().o1(0, 0, offset * 2, 0);
        scoreHolder.K0().n1(0, offset);
        b.a.w.q layer = new b.a.w.q(new b.a.w.i1.i());
        layer.e6(icon);
        layer.e6(scoreHolder);
        b.a.w.q badge = new b.a.w.q(new b.a.w.i1.a_2(1));
        badge.g6(4, layer);
        return badge;
    }

    /**
     * One effect cell: the badge, the comparison against the average, then the caption. Each is
     * placed in layers to the right of the previous one, at 0.9 of the previous x1().
     */
    private b.a.w.q buildEffectRow(double score, double average, String caption) {
        b.a.w.n badge = this.buildScoreBadge(score);
        b.a.w.n comparison = this.chartBuilder.buildComparisonRow(score, average, this.chartBuilder.colorScale.colors, "  " + this.context.translate("avg"));
        comparison.K0().n1(3, this.context.bottomMargin);
        b.a.w.n captionLabel = this.context.createLabelStyled(caption, ThemeStyles.greenSmall(this.context.fontScale));
        captionLabel.K0().i0(4);
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q layer = new b.a.w.q(layers);
        layer.e6(badge);
        layer.e6(comparison);
        layer.e6(captionLabel);
        layers.E(badge, "0 auto auto auto");
        layers.E(comparison, (int)(badge.x1() * 0.9) + " auto auto auto");
        layers.E(captionLabel, (int)(badge.x1() * 0.9 + comparison.x1() * 0.9) + " auto auto auto");
        // A score of exactly 0.0 is treated as no data: the badge and comparison get G5(false),
        // and a "No Data" label is added. An actual average of 0.0 would also show "No Data".
        if (score == 0.0) {
            badge.G5(false);
            comparison.G5(false);
            b.a.w.n noData = this.context.createLabelStyled(this.context.translate("No Data"), ThemeStyles.blackLabel(this.context.fontScale));
            noData.K0().i0(4);
            layer.e6(noData);
        }
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2(1));
        row.g6(4, layer);
        row.K0().o1(this.context.labelWidth, this.context.labelWidth, 0, 0);
        return row;
    }

    /**
     * Runs one query for the per-day averages over the current range. It plots the color-score
     * line and the mood line from the same rows, so both series share the same days.
     */
    private b.a.w.q buildMoodGraph() {
        b.a.w.q column = new b.a.w.q(b.a.w.i1.b_2.s());
        MoodChartBuilder graph = new MoodChartBuilder(this.context, this.chartBuilder.colorScale);
        graph.refreshTask = this.chartBuilder;
        graph.energyLabel = this.activityName;
        graph.moodLabel = this.context.translate("Mood");
        Object[][] rows = ActivityReport.queryMoodAverages(false, this.activityTypeId, this.currentRange, this.context.settings);
        ArrayList<ScreenMapper> colorPoints = this.toColorPoints(rows);
        ArrayList<ScreenMapper> moodPoints = this.toMoodPoints(rows);
        column.e6(graph.buildChartWithSecondary(colorPoints, this.chartBuilder.buildChartConfig(colorPoints, moodPoints, this.currentRange), moodPoints));
        return this.chartBuilder.wrapReportWithLabel(column, this.context.translate("Activity Mood Graph"), false);
    }

    /**
     * A title row with the activity name in green and the period button for currentRange in dark
     * gray.
     */
    private b.a.w.q buildHeaderRow() {
        b.a.w.q header = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.n titleLabel = this.context.createLabelStyled(this.activityName, ThemeStyles.greenTitle(this.context.fontScale));
        b.a.w.n rangeLabel = this.chartBuilder.buildPeriodButton(ThemeStyles.blackSmall(this.context.fontScale), this.currentRange);
        rangeLabel.K0().N0(this.context.themes.darkGrayColor);
        rangeLabel.R4(false);
        titleLabel.K0().i0(4);
        rangeLabel.K0().i0(4);
        header.e6(titleLabel);
        header.e6(rangeLabel);
        header.K0().o1(this.context.bottomMargin, this.context.bottomMargin * 2, 0, 0);
        return header;
    }

    /**
     * A default background panel, given labelWidth in the last two o1 arguments. It is placed
     * between the two pairs in buildEffectRows.
     */
    private b.a.w.q buildDivider() {
        b.a.w.q divider = PanelFactory.createDefaultBackground();
        divider.K0().o1(0, 0, this.context.labelWidth, this.context.labelWidth);
        return divider;
    }

    /**
     * Builds the stat without the "x" suffix, for the streak rows where the number is a length,
     * not a count of entries.
     */
    private b.a.w.q buildLabeledStat(String text, int count) {
        return this.buildStat(text, count, false);
    }

    // splits the text after its first word; the count goes in front
    private b.a.w.q buildStat(String text, int count, boolean withSuffix) {
        // Example: "previous month" gives the first word "previous" and the rest "month". Text
        // with no space stays whole, with an empty rest. Both parts are lowercased before
        // buildLabelRow.
        String rest = "";
        String firstWord = "";
        try {
            if (text.contains(" ")) {
                firstWord = text.substring(0, text.indexOf(" ")).trim();
                rest = text.substring(text.indexOf(" ") + 1);
                text = firstWord;
            }
        }
        catch (Exception e) {
            text = firstWord;
        }
        b.a.w.q row = this.buildLabelRow(text.toLowerCase(), rest.toLowerCase(), count, withSuffix);
        return row;
    }

    /**
     * Places left and right in the two outer cells of a three-cell table, with the separator
     * between them. Each cell is given its value: 48, 2 and 48.
     */
    public b.a.w.q buildComparisonRow(b.a.w.n left, b.a.w.n right, int side) {
        b.a.w.n1.d_2 table = new b.a.w.n1.d_2(1, 3);
        b.a.w.q row = new b.a.w.q(table);
        b.a.w.n separator = this.buildSeparator();
        // A negative side is clamped to 0 before it is passed to the separator together with
        // labelWidth. buildEffectRows passes 0 and 2.
        if (side < 0) {
            side = 0;
        }
        separator.K0().n1(side, this.context.labelWidth);
        b.a.w.n1.d_2.a_2 leftCell = table.p();
        leftCell.y(48);
        row.g6(leftCell, left);
        b.a.w.n1.d_2.a_2 separatorCell = table.p();
        separatorCell.y(2);
        row.g6(separatorCell, separator);
        b.a.w.n1.d_2.a_2 rightCell = table.p();
        rightCell.y(48);
        row.g6(rightCell, right);
        return row;
    }

    /**
     * Builds the full-screen form: the content from buildContent, a circular back icon anchored by
     * "auto auto 0 0", and a "Back_ActivityReport" command that calls goBack.
     */
    public b.a.w.y createView() {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        this.context.styleBackground(form);
        form.Y7(false);
        form.K0().n1(0, this.context.adjustForBar(0));
        // Computes the direct and day-with MoodCorrelation for the current range. Their describe()
        // text is passed to b.a.l.q.i with a prefix; nothing shown on the page depends on it.
        b.a.l.q.i("correlation:" + MoodCorrelation.correlationFor(false, this.context.settings, this.activityTypeId, this.currentRange).describe());
        b.a.l.q.i("day with correlation:" + MoodCorrelation.correlationFor(true, this.context.settings, this.activityTypeId, this.currentRange).describe());
        form.e6(this.buildContent());
        b.a.w.f backButton = this.context.createButton();
        b.a.w.q backIcon = new CircleIconFactory(this.context).createCircleIcon(backButton, '\ue317');
        layout.E(backIcon, "auto auto 0 0");
        form.e6(backIcon);
        form.fa(new b.a.w.m("Back_ActivityReport") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {
                ActivityReport.this.goBack();
            }
        });
        // The back button gets a TabCallback built from this report, separate from the form's Back
        // command above.
        backButton.O6(TabCallback.create(this));
        return form;
    }

    /**
     * Adds the sections in a fixed top-to-bottom order. The mood graph is added only when the
     * range is short enough, and the year link only when chartBuilder.yearly is set.
     */
    public b.a.w.q buildContent() {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        b.a.w.q header = this.buildHeaderRow();
        content.e6(header);
        b.a.w.q moodEffect = this.buildMoodEffectSection();
        content.e6(moodEffect);
        DateRange range = this.currentRange;
        // the mood graph is only shown for ranges shorter than 370 days
        if ((range.end - range.start) / 86400 < 370L) {
            // The day count uses integer division by 86400. For example, a 365-day range gives 365
            // and shows the graph; a range of 370 days or more skips it.
            b.a.w.q moodGraph = this.buildMoodGraph();
            content.e6(moodGraph);
        }
        b.a.w.q moodCount = this.buildMoodCountSection();
        content.e6(moodCount);
        b.a.w.q usage = this.buildUsageSummary();
        content.e6(usage);
        b.a.w.q values = this.buildValuesRecorded();
        content.e6(values);
        b.a.w.q weekdays = this.buildWeekdayCountSection();
        content.e6(weekdays);
        b.a.w.q streaks = this.buildStreaksSection();
        content.e6(streaks);
        if (this.chartBuilder.yearly) {
            b.a.w.q history = this.buildMoodHistory();
            content.e6(history);
        }
        // Adds eight bottom margins in the second o1 argument, more than any other side gets.
        content.K0().o1(0, this.context.bottomMargin * 8, this.context.bottomMargin, this.context.bottomMargin);
        return content;
    }

    /**
     * Takes the report's state. previousRange is supplied by the caller, while allTimeRange is
     * always derived from context.currentDate with "All Time".
     */
    public ActivityReport(AppController context, int activityTypeId, String activityName, DateRange currentRange, DateRange previousRange, ReportPage chartBuilder, b.a.w.y parentView) {
        this.context = context;
        this.activityTypeId = activityTypeId;
        this.activityName = activityName;
        this.currentRange = currentRange;
        this.previousRange = previousRange;
        this.allTimeRange = new DateRange(context.currentDate, "All Time");
        this.chartBuilder = chartBuilder;
        this.parentView = parentView;
    }

}
