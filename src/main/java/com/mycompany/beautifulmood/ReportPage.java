/*
 * Builds the reports screen for tracked moods. It recomputes date ranges for the chosen period,
 * runs SQL aggregates over TrackingDetails and its related tables, and assembles chart, list and
 * pixel sections into a new form. The four period flags, together with context.currentDate, decide
 * currentRange, previousRange and allTimeRange in updateDateRanges. buildPage always calls
 * updateDateRanges first, so every query and section in one build reads the same period. Period,
 * comparison and filter widgets get handler objects built with this page. Package-level methods
 * such as showWeekly, selectPrevious and appendNextPage then change state and rebuild all or part
 * of the page. Comparison choices are saved per report type in ReportSettings and read back on the
 * next build.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ReportPage {

    /**
     * Shared application state. Its currentDate is both read and moved by this page
     * (shiftCurrentDate, onYearPicked), so the date survives rebuilds and is shared with any other
     * screen that reads it.
     */
    AppController context;

    /**
     * Assigned only in buildNavigationPanel. navigateBySwipe, enableSwipeWhenIdle and the scroll
     * listener all dereference it, so none of them may run before buildPage has built the
     * navigation panel.
     */
    b.a.w.w0 reportPanel;
    /**
     * Set by showActivityReport. onYearPicked uses it to rebuild the open activity report for a
     * new year, reading its activityName and activityTypeId instead of rebuilding this page.
     */
    ActivityReport activityReport;

    /**
     * Period flags. resetTimeWindow clears all four and each show method then sets one, so after
     * any switch exactly one is true. getPageName, getPeriodName, shiftCurrentDate and
     * updateDateRanges test them in a fixed order, so the first true flag in that order wins.
     */
    boolean weekly = true;
    boolean monthly = false;
    boolean yearly = false;
    boolean custom = false;

    /**
     * Start of the shown period, written by updateDateRanges (first day of the week, month or
     * year, or startDate in custom mode) and also set directly by navigatePeriod and onYearPicked
     * before the page is rebuilt.
     */
    Date reportDate;
    /**
     * Built from context.currentDate with the "All Time" label. It is rebuilt in updateDateRanges
     * on every page build, and each comparison query reads its start and end like the other two
     * ranges.
     */
    DateRange allTimeRange;
    DateRange currentRange;
    /**
     * The period just before currentRange: seven days, one month or one year earlier. In custom
     * mode it spans the same days as currentRange, which is why custom mode turns off comparisons
     * and the previous-period row.
     */
    DateRange previousRange;

    //whether entries exist outside the current range, so comparisons can be shown
    boolean hasData;
    /**
     * Colour swatch chosen for moods, read once when the page is created. It also goes into the
     * SQL of queryMoodCounts and into the Year In Pixels builders.
     */
    int colorSwatchId;
    /**
     * Holds the swatch colours as a 0-based list in which mood level L uses index L-1. Lookups
     * that can fail fall back to context.theme.accentColor, because a swatch with too few colours
     * makes get() throw.
     */
    ColorSwatch colorScale;
    /**
     * Spacing that the section builders read. They clamp it to 0 when it is negative before using
     * it as the bottom value.
     */
    int cellSize;

    /**
     * Created anew on each buildPage around ReportPageRunnable, with an interval of 100 and the
     * form. A failure while creating it is caught, so the page still shows.
     */
    b.a.w.p1.e_2 reportTimer;

    //swiping stays disabled until this time after a scroll
    long refreshDeadline = 0;

    //custom dates
    Date startDate = null;
    /**
     * In custom mode endDate is the start of the day after the last chosen day, so the range end
     * is exclusive like the other ranges. loadFirstDate fills both dates only while startDate is
     * still null.
     */
    Date endDate = null;

    //CONSTRUCTOR - creates the report Object
    public ReportPage(AppController context){

        this.context = context;

        //grab the mood scale id
        MoodRepository dal = new MoodRepository(context);
        // The repository is used only for this read. Values of zero or below mean no usable swatch
        // id was stored.
        colorSwatchId = dal.getCurrentSwatchId();

        if (colorSwatchId <= 0) {
            colorSwatchId = 2;
        }

        colorScale = new ColorSwatch(colorSwatchId);
        // With a borderRadius of 10 this gives 30, the bottom spacing used under each report
        // section.
        cellSize = context.borderRadius * 3;

        //make an all time date range object
        allTimeRange = new DateRange(context.currentDate, "All Time");

    }//end of constructor

    ////////////////////////////////////////////////////////////////////////
    //BUILD THE REPORT PAGE
    ////////////////////////////////////////////////////////////////////////

    private b.a.w.q buildScoreChart(TotalAverage dimensions, ArrayList<Tint> scores, String labelPosition, int hiddenLine, int columns, boolean showValues) {
        // Stacks grid lines and score bars into one chart. The TotalAverage fields map as follows:
        // fifth is the grid spacing, average is the bar scale, count is the bar thickness and
        // total is the full bar length.
        b.a.w.q chart = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.q gridLines = buildGridLines(dimensions.fifth, hiddenLine);
        b.a.w.n bars = buildScoreBars(scores, dimensions.average, dimensions.count, dimensions.total, labelPosition, columns, showValues);
        // Only the day-number report passes showValues false (32 narrow columns), and those bars
        // get extra o1 spacing instead of value labels.
        if (!showValues) {
            int gap = context.unitSize;
            bars.K0().o1(0, 0, gap, gap);
        }
        chart.e6(gridLines);
        chart.e6(bars);
        return chart;
    }

    /**
     * Counts days whose average ColorID is 3.5 or more. A day averaging 3.4 breaks a positive
     * streak without counting toward a negative one, which needs an average below 2.5.
     */
    private StreakStats queryPositiveStreak(DateRange range) {
        return queryStreak(">= 3.5", range);
    }

    /**
     * Builds one bar per mood count. Every bar uses labelFactor 2.0 and shows its value;
     * dimensions.average scales the bars and dimensions.total is the full length.
     */
    private b.a.w.q buildCountBars(ArrayList<IconSlot> counts, TotalAverage dimensions, String labelPosition) {
        b.a.w.q bars = new b.a.w.q(new b.a.w.i1.g(1, 5));
        for (IconSlot count : counts) {
            bars.e6(buildBar(dimensions.count, dimensions.average, count.color, count.count, dimensions.total, labelPosition, 2.0, true));
        }
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("South", new Divider(context.displayWidth).scaledSpacer(1.0));
        wrapper.g6(4, bars);
        return wrapper;
    }

    //Show available report types
    private RangeType fourthLine(String reportType) {
        // Wraps the stored default for the report type in a RangeType, which sets the
        // starting comparison option.
        return new RangeType(getReportDefault(reportType));
    }

    /**
     * The same average is used twice: as the label text, and as the score that picks the circle
     * colour and mood icon in buildMoodBadge.
     */
    private b.a.w.q buildAverageBadge(double average) {
        return buildMoodBadge(context.createLabel(Double.toString(average), ThemeStyles.greenHeading(context.fontScale)), null, average);
    }

    //mood icon with the value written in a circle below it
    private b.a.w.q buildMoodBadge(b.a.w.g0 valueLabel, b.a.w.g0 unitLabel, double score) {
        // Picks the badge colour from the score through the swatch and derives a readable text
        // colour from it. For example, buildStreakPanel passes 8 for positive and 4 for negative
        // streaks, so each badge takes the colour those scores map to.
        int color = colorForScore(score);
        int textColor = GradientUtils.textColorFor(color);
        b.a.w.q labels = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.g0 circle = context.createIconLabel();
        circle.K0().N0(color);
        b.a.w.x.r0(circle, '\ue3fa', context.iconSize(14));
        valueLabel.K0().N0(textColor);
        valueLabel.K0().i0(4);
        b.a.w.q text = new b.a.w.q(b.a.w.i1.b_2.u());
        text.e6(valueLabel);
        if (unitLabel != null) {
            unitLabel.K0().N0(GradientUtils.textColorFor(color));
            unitLabel.K0().i0(4);
            text.e6(unitLabel);
        }
        labels.e6(circle);
        labels.e6(text);
        labels.K0().n1(0, context.gapMedium);
        b.a.w.q icon = new b.a.w.q(new b.a.w.i1.a_2());
        // For bright colours the mood icon is drawn in the text colour on a filled background, so
        // that it still stands out. Darker colours are drawn directly in the mood colour at size
        // 7.
        if (GradientUtils.isBright(color)) {
            icon.g6("North", buildMoodIconWithBackground(textColor, score, color));
        } else {
            icon.g6("North", buildMoodIcon(color, score, 7));
        }
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q badge = new b.a.w.q(layers);
        badge.e6(icon);
        badge.e6(labels);
        // The value labels are placed 0.4 times icon.B1() down, so they overlap the lower part of
        // the icon. With B1() of 100 the offset string is "0 auto auto 40".
        double iconHeight = icon.B1();
        layers.E(labels, "0 auto auto " + (int) (iconHeight * 0.4));
        badge.K0().n1(0, context.gapLarge);
        return badge;
    }

    /**
     * The loop emits the labels 1, 4, 7, 10, 13, 16, 19, 22, 25 and 28, ten in all, one per column
     * of the ten-column layout. Day 29 and later get no label.
     */
    private b.a.w.q buildDayNumberAxis() {
        b.a.w.q axis = new b.a.w.q(new b.a.w.i1.i());
        axis.e6(buildAxisHeader());
        int gap = context.gapMedium;
        axis.K0().a1(0, 0, gap, gap);
        b.a.w.q numbers = new b.a.w.q(new b.a.w.i1.g(10));
        for (int day = 1; day < 29; day += 3) {
            numbers.e6(buildDayNumberLabel(day));
        }
        axis.e6(numbers);
        int padding = context.gapLarge;
        numbers.K0().a1(0, 0, padding, context.borderRadius * 2 + padding);
        return axis;
    }

    /**
     * Combines the period controls and every report section into one scrolling content. It is
     * wrapped, with two blank buttons, in the panel stored in reportPanel, and its refresh action
     * is bound to this page.
     */
    private b.a.w.w0 buildNavigationPanel() {

        //set the reports to default view
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        content.e6(buildRecordsPanel());
        content.e6(buildReportContent());

        content.K0().n1(2, context.borderRadius * 6);

        //stop swiping while the user scrolls
        disableSwipeWhileScrolling(content);

        b.a.w.f prev = context.createButton(" ", ThemeStyles.greenTiny(context.fontScale));

        b.a.w.f next = context.createButton(" ", ThemeStyles.greenTiny(context.fontScale));

        //create the bar with next, report panel, and back buttons
        reportPanel = new b.a.w.w0(prev, next, content);

        //put the panel on screen
        reportPanel.K0().n1(0, context.adjustForBar(0));

        //swipe to the previous or next period
        reportPanel.v8(RefreshAction.create(this));

        return reportPanel;

    }

    /**
     * When z8() is true the page moves forward (back is false); when A8() is true it moves back.
     * w8() is called in every case, including when neither is true.
     */
    final void navigateBySwipe() {
        if (reportPanel.z8()) {
            navigatePeriod(false);
        } else if (reportPanel.A8()) {
            navigatePeriod(true);
        }
        reportPanel.w8();
    }

    /**
     * Day-of-month averages for the current range, the previous range and all time. They are drawn
     * as three 32-column charts layered over a shared axis, with a toggle that chooses which
     * comparison chart is shown.
     */
    private b.a.w.q buildByDayNumberReport() {
        String title = context.localize("By Day Number");
        try {
            ArrayList<Tint> current = queryDayNumberAverages(currentRange.start, currentRange.end);
            ArrayList<Tint> previous = queryDayNumberAverages(previousRange.start, previousRange.end);
            ArrayList<Tint> allTime = queryDayNumberAverages(allTimeRange.start, allTimeRange.end);
            // With a displayHeight of 1800 and a displayWidth of 1080 this passes (300, 24, 10):
            // narrow 24-pixel bars, since 32 of them share the width.
            TotalAverage dimensions = new TotalAverage(context.displayHeight / 6, context.displayWidth / 45, 10);
            b.a.w.q currentChart = buildScoreChart(dimensions, current, "North", 0, 32, false);
            b.a.w.q previousChart = buildScoreChart(dimensions, previous, "South", 5, 32, false);
            b.a.w.q allTimeChart = buildScoreChart(dimensions, allTime, "South", 5, 32, false);
            b.a.w.i1.i layers = new b.a.w.i1.i();
            b.a.w.q charts = new b.a.w.q(layers);
            b.a.w.n axis = buildDayNumberAxis();
            charts.e6(currentChart);
            // The comparison charts, and later the toggle, are added only when entries exist
            // outside the current range. buildPage forces hasData false in custom mode.
            if (hasData) {
                charts.e6(previousChart);
                charts.e6(allTimeChart);
            }
            charts.e6(axis);
            current.removeAll(current);
            previous.removeAll(previous);
            allTime.removeAll(allTime);
            layers.E(currentChart, "0 auto auto auto");
            // The axis sits at dimensions.total minus a quarter of axis.x1(). Both comparison
            // charts are placed at the same offset, total plus half of axis.x1(), so
            // updateComparison decides between them.
            layers.E(axis, (int) (dimensions.total - axis.x1() * 0.25) + " auto auto auto");
            layers.E(previousChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            layers.E(allTimeChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            b.a.w.q report = wrapReportWithLabel(charts, title, hasData);
            if (hasData) {
                int color = context.theme.accentColor;
                // Index 2 is the middle of a five-colour swatch. If the swatch has fewer than
                // three colours, get() throws and the accent colour stays.
                try {
                    color = colorScale.colors.get(2).color;
                } catch (Exception e) {}
                report.e6(buildComparisonToggle(color, previousChart, allTimeChart, "By Day Number"));
            }
            return report;
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    /**
     * Same layout as the day-number report, but with 12 month columns and value labels shown. The
     * axis is coloured from the current period's averages.
     */
    private b.a.w.q buildByMonthReport() {
        String title = context.localize("By Month");
        try {
            ArrayList<Tint> current = queryMonthlyAverages(currentRange.start, currentRange.end);
            ArrayList<Tint> previous = queryMonthlyAverages(previousRange.start, previousRange.end);
            ArrayList<Tint> allTime = queryMonthlyAverages(allTimeRange.start, allTimeRange.end);
            // With a displayWidth of 1080 the bars are (int)(1080 * 0.35 / 6.5) = 58 pixels thick.
            TotalAverage dimensions = new TotalAverage(context.displayHeight / 6, (int) (context.displayWidth * 0.35 / 6.5), 10);
            b.a.w.q currentChart = buildScoreChart(dimensions, current, "North", 0, 12, true);
            b.a.w.q previousChart = buildScoreChart(dimensions, previous, "South", 5, 12, true);
            b.a.w.q allTimeChart = buildScoreChart(dimensions, allTime, "South", 5, 12, true);
            b.a.w.i1.i layers = new b.a.w.i1.i();
            b.a.w.q charts = new b.a.w.q(layers);
            b.a.w.n axis = buildMonthAxis(current);
            charts.e6(currentChart);
            if (hasData) {
                charts.e6(previousChart);
                charts.e6(allTimeChart);
            }
            charts.e6(axis);
            layers.E(currentChart, "0 auto auto auto");
            layers.E(axis, (int) (dimensions.total - axis.x1() * 0.25) + " auto auto auto");
            layers.E(previousChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            layers.E(allTimeChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            current.removeAll(current);
            previous.removeAll(previous);
            allTime.removeAll(allTime);
            b.a.w.q report = wrapReportWithLabel(charts, title, hasData);
            if (hasData) {
                int color = context.theme.accentColor;
                try {
                    color = colorScale.colors.get(2).color;
                } catch (Exception e) {}
                report.e6(buildComparisonToggle(color, previousChart, allTimeChart, "By Month"));
            }
            return report;
        } catch (Exception e) {
            String message = "reportType:" + title + " - " + e;
            b.a.l.q.b(new Throwable(message));
            return new b.a.w.q();
        }
    }

    private b.a.w.q buildAxisHeader() {
        b.a.w.f spacer = context.createButtonNamed(" ");
        spacer.K0().P0(ThemeStyles.greenTiny(context.fontScale));
        context.applyIconStyle(context.theme.primaryColor, spacer);
        b.a.w.q header = new b.a.w.q(b.a.w.i1.b_2.u());
        header.e6(spacer);
        header.e6(new Divider(context.displayWidth).scaledSpacer(1.0));
        return header;
    }

    /**
     * Returns exactly 12 Tint entries in month order: index i holds month i+1, or an empty Tint(i)
     * when that month has no usable average. strftime('%m') yields "01" to "12", which parseInt
     * turns into 1 to 12.
     */
    private ArrayList<Tint> queryMonthlyAverages(int start, int end) {
        String sql = "SELECT strftime('%m', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY strftime('%m', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ";
        Object[][] rows = context.settings.query(sql);
        ArrayList<Tint> scores = new ArrayList<>();
        for (int month = 0; month < 12; month++) {
            for (int row = 0; row < rows.length; row++) {
                int monthNumber = Integer.parseInt(rows[row][0].toString());
                if (monthNumber == month + 1) {
                    try {
                        double average = Double.parseDouble(rows[row][1].toString());
                        // The score is on a 0 to 10 scale and the swatch has one colour per two
                        // points. An average of 7.4 gives round(3.7) = 4, which picks
                        // colors.get(3). An average below 1.0 gives level 0, so get(-1) throws,
                        // the row is skipped and the empty Tint fills the slot.
                        int level = (int) Math.round(average / 2.0);
                        int color = colorScale.colors.get(level - 1).color;
                        scores.add(new Tint(monthNumber, average, color, level));
                    } catch (Exception e) {}
                }
            }
            //months without entries get an empty score
            if (scores.size() == month) {
                scores.add(new Tint(month));
            }
        }
        // The rows are released only after all parsing is done, because the loops above read them
        // once per month.
        ResultSets.releaseRows(rows);
        return scores;
    }

    /**
     * One click appends the next page of rows from pages into list through ReportPageForwarder.
     * The button colour comes from swatch index 2, and the accent colour is used when the swatch
     * is too short.
     */
    private b.a.w.q buildShowMoreButton(b.a.w.q list, ArrayList<ArrayList<b.a.w.q>> pages, ArrayList<ColorEntry> colors) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.f button = context.createButton("  " + context.localize("Show More") + "  ", ThemeStyles.small(context.fontScale));
        int color = context.theme.accentColor;
        try {
            color = colors.get(2).color;
        } catch (Exception e) {}
        button.K0().N0(GradientUtils.textColorFor(color));
        applyRoundBorder(color, button);
        button.O6(ReportPageForwarder.create(this, list, pages, container));
        container.e6(button);
        container.K0().n1(0, context.gapMedium);
        container.T7(button);
        return container;
    }

    /**
     * Same three-chart layout with 7 weekday columns. The axis order follows the week-start
     * setting through buildWeekdayAxis.
     */
    private b.a.w.q buildByWeekdayReport() {
        String title = context.localize("By Weekday");
        try {
            ArrayList<Tint> current = queryWeekdayAverages(currentRange.start, currentRange.end);
            ArrayList<Tint> previous = queryWeekdayAverages(previousRange.start, previousRange.end);
            ArrayList<Tint> allTime = queryWeekdayAverages(allTimeRange.start, allTimeRange.end);
            // With a displayWidth of 1080 the bars are (int)(1080 * 0.35 / 5.0) = 75 pixels thick,
            // wider than the 12-column month bars.
            TotalAverage dimensions = new TotalAverage(context.displayHeight / 6, (int) (context.displayWidth * 0.35 / 5.0), 10);
            b.a.w.q currentChart = buildScoreChart(dimensions, current, "North", 0, 7, true);
            b.a.w.q previousChart = buildScoreChart(dimensions, previous, "South", 5, 7, true);
            b.a.w.q allTimeChart = buildScoreChart(dimensions, allTime, "South", 5, 7, true);
            b.a.w.i1.i layers = new b.a.w.i1.i();
            b.a.w.q charts = new b.a.w.q(layers);
            b.a.w.n axis = buildWeekdayAxis(current);
            charts.e6(currentChart);
            if (hasData) {
                charts.e6(previousChart);
                charts.e6(allTimeChart);
            }
            charts.e6(axis);
            current.removeAll(current);
            previous.removeAll(previous);
            allTime.removeAll(allTime);
            layers.E(currentChart, "0 auto auto auto");
            layers.E(axis, (int) (dimensions.total - axis.x1() * 0.25) + " auto auto auto");
            layers.E(previousChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            layers.E(allTimeChart, (int) (dimensions.total + axis.x1() * 0.5) + " auto auto auto");
            b.a.w.q report = wrapReportWithLabel(charts, title, hasData);
            if (hasData) {
                int color = context.theme.accentColor;
                try {
                    color = colorScale.colors.get(2).color;
                } catch (Exception e) {}
                report.e6(buildComparisonToggle(color, previousChart, allTimeChart, "By Weekday"));
            }
            return report;
        } catch (Exception e) {
            String message = "reportType:" + title + " - " + e;
            b.a.l.q.b(new Throwable(message));
            return new b.a.w.q();
        }
    }

    /**
     * Returns exactly 7 Tint entries indexed by weekday. strftime('%w') numbers the days 0 for
     * Sunday through 6 for Saturday, before any remapping.
     */
    private ArrayList<Tint> queryWeekdayAverages(int start, int end) {
        String sql = "SELECT strftime('%w', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY strftime('%w', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ";
        Object[][] rows = context.settings.query(sql);
        //weeks starting on Monday put Sunday last
        if (DateUtils.isWeekStartsMonday(context.settings)) {
            for (int row = 0; row < rows.length; row++) {
                // Shifts every day down by one and wraps Sunday to the end: Monday 1 becomes 0,
                // Saturday 6 becomes 5 and Sunday 0 becomes -1, then 6. The rewritten strings are
                // what the matching loop below parses.
                int weekday = Integer.parseInt(rows[row][0].toString()) - 1;
                if (weekday < 0) {
                    weekday = 6;
                }
                rows[row][0] = Integer.toString(weekday);
            }
        }
        ArrayList<Tint> scores = new ArrayList<>();
        // Entry i lines up with the i-th name from getDayNames in buildWeekdayAxis, which
        // reads the same Monday setting.
        for (int weekday = 0; weekday <= 6; weekday++) {
            for (int row = 0; row < rows.length; row++) {
                int dayNumber = Integer.parseInt(rows[row][0].toString());
                if (dayNumber == weekday) {
                    try {
                        double average = Double.parseDouble(rows[row][1].toString());
                        int level = (int) Math.round(average / 2.0);
                        int color = colorScale.colors.get(level - 1).color;
                        scores.add(new Tint(dayNumber, average, color, level));
                    } catch (Exception e) {}
                }
            }
            // If no row matched this weekday, or its parse or colour lookup failed, an empty Tint
            // is added so the list index still equals the weekday.
            if (scores.size() == weekday) {
                scores.add(new Tint(weekday));
            }
        }
        ResultSets.releaseRows(rows);
        return scores;
    }

    /**
     * Layers a size-6 mood icon over a size-8 filled glyph in backgroundColor, for use on bright
     * colours where the icon alone would be hard to see.
     */
    private b.a.w.q buildMoodIconWithBackground(int iconColor, double score, int backgroundColor) {
        b.a.w.g0 icon = buildMoodIcon(iconColor, score, 6);
        b.a.w.g0 background = context.createIconLabel();
        background.K0().N0(backgroundColor);
        b.a.w.x.r0(background, '\ue3fa', context.iconSize(8));
        return context.createSplitPanel(background, icon);
    }

    /**
     * Custom ranges have no fixed length to step by, so they ignore navigation. Otherwise the
     * order matters: the date moves first, then reportDate and the history entry record the new
     * date, and only then is the page rebuilt, with back passed through to showForm.
     */
    final void navigatePeriod(boolean back) {
        if (custom) {
            return;
        }
        shiftCurrentDate(back);
        reportDate = context.currentDate;
        context.history.add(new NamedDate(getPageName(), context.currentDate));
        context.showForm(buildPage(), back, false, false, getPageName());
    }

    /**
     * Level is a 0-based index into the swatch, and the default is index 2. With a five-colour
     * swatch, levels 0 to 4 map to their own colour and level 5, the extra all-moods entry, keeps
     * index 2.
     */
    private int colorForLevel(int level) {
        int color = context.theme.accentColor;
        try {
            color = colorScale.colors.get(2).color;
            if (level < colorScale.colors.size()) {
                color = colorScale.colors.get(level).color;
            }
        } catch (Exception e) {}
        return color;
    }

    /**
     * Replaces the list with rows for one mood level. The selected icon is redrawn, the rows are
     * split into pages, and the first page is appended right away, so the Show More button only
     * ever supplies later pages.
     */
    final void showActivitiesForMood(int level, ArrayList<ChartEntry> stats, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, int color, ArrayList<Character> icons) {
        selectedIcon.y7();
        selectedIcon.e6(buildSelectedMoodIcon(color, icons, level));
        ArrayList<ArrayList<b.a.w.q>> pages;
        //level 5 is the "all moods" entry
        if (level == 5) {
            pages = pageAllActivities(stats);
        } else {
            // Level L covers scores from 2L+1 up to, but not including, 2L+3. Level 0 gives [1,
            // 3), level 2 gives [5, 7) and level 4 gives [9, 11).
            int low = level * 2;
            pages = pageActivitiesInRange(stats, low + 1, low + 3);
        }
        // The old footer and list are emptied first, so switching mood never leaves rows or
        // buttons from the previous choice.
        footer.y7();
        list.y7();
        footer.g6(4, buildShowMoreButton(list, pages, colorScale.colors));
        appendNextPage(list, pages, footer);
    }

    /**
     * moodLevel is 1-based, so level 3 reads colors.get(2). A level of 0 or below, or one past the
     * end of the swatch, gives theme.paleColor.
     */
    private int colorForEntry(JournalEntry entry) {
        try {
            int level = entry.moodLevel;
            if (level > 0) {
                ArrayList<ColorEntry> colors = colorScale.colors;
                level--;
                return colors.get(level).color;
            }
        } catch (Exception e) {}
        return context.theme.paleColor;
    }

    private b.a.w.q buildSpecificMoodsReport() {
        return buildActivityBreakdown(false);
    }

    /**
     * Like showActivitiesForMood, but the rows come from the per-mood lists built by
     * queryActivitiesByMood, so level must be 0 to 4.
     */
    final void showActivitiesRelatedToMood(int level, ArrayList<ArrayList<ChartEntry>> byMood, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, int color,
            ArrayList<Character> icons) {
        selectedIcon.y7();
        selectedIcon.e6(buildSelectedMoodIcon(color, icons, level));
        ArrayList<ArrayList<b.a.w.q>> pages = new ArrayList<>();
        try {
            // A level outside byMood makes get() throw. pages then stays empty, so the list shows
            // nothing.
            pages = pageRelatedActivities(byMood.get(level));
        } catch (Exception e) {}
        footer.y7();
        list.y7();
        footer.g6(4, buildShowMoreButton(list, pages, colorScale.colors));
        appendNextPage(list, pages, footer);
    }

    /**
     * The inner UNION combines each entry's main SpecificMoodID with the extra ones in
     * SpecificMoodsTracked. It averages MoodIntDetailed, or ColorID*2.0 where that is null, and
     * uses the translated name when one exists for the current language. The literal -1 fills the
     * id column, which later marks these rows as specific moods.
     */
    private ArrayList<ChartEntry> querySpecificMoods(int start, int end) {
        return queryStats("SELECT DISTINCT COALESCE(TRA.Phrase, MoodType), -1, AvgScore, CountAct FROM (SELECT DISTINCT SpecificMoodID, ROUND(AVG(COALESCE(MoodIntDetailed, TD.ColorID*2.0)), 1) as AvgScore, COUNT(*) as CountAct FROM TrackingDetails TD WHERE TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY SpecificMoodID UNION SELECT DISTINCT SMT.SpecificMoodID, ROUND(AVG(COALESCE(MoodIntDetailed, TD.ColorID*2.0)), 1) as AvgScore, COUNT(*) as CountAct FROM TrackingDetails TD INNER JOIN SpecificMoodsTracked SMT ON SMT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY SMT.SpecificMoodID) as TD INNER JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID LEFT JOIN EnglishTranslations ET ON ET.Phrase = MoodType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = "
                + context.languageId + " ORDER BY CountAct DESC, AvgScore DESC, UPPER(COALESCE(TRA.Phrase, MoodType)) ASC ");
    }

    //returns the color tracked on the date and removes that entry
    private int takeColorForDate(int date, ArrayList<ChartEntry> stats, int defaultColor) {
        // Finds the entry whose rank equals the day timestamp and removes it, so later calls
        // search fewer entries. The loop returns right after remove(), so the iterator is never
        // used again after the list has changed.
        for (ChartEntry stat : stats) {
            if (stat.rank == date) {
                stats.remove(stat);
                return stat.weightIndex;
            }
        }
        return defaultColor;
    }

    //display the number of days and date range for the streak
    private b.a.w.q buildStreakPanel(StreakStats streak, int level, String title) {
        // The badge shows the day count and, below it, "day" or "days" to match: 1 gives "day" and
        // 0 or 2 and more give "days".
        b.a.w.g0 daysLabel = context.createLabel(Integer.toString(streak.bestStreak), ThemeStyles.greenHeading(context.fontScale));
        String plural = context.localize("days");
        String unit = streak.bestStreak == 1 ? context.localize("day") : plural;
        b.a.w.q badge = buildMoodBadge(daysLabel, context.createLabel(unit, ThemeStyles.small(context.fontScale)), level);
        b.a.w.q caption = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.n titleLabel = context.createLabel(title, ThemeStyles.greenCaption(context.fontScale));
        titleLabel.K0().i0(4);
        b.a.f.k dates = context.createTextArea(" ", ThemeStyles.small(context.fontScale), 0, context.gapLarge);
        // A streak of 0 leaves the date area as " ". A one-day streak shows only its start date; a
        // longer streak shows the first and last dates joined by " - ".
        int days = streak.bestStreak;
        if (days != 0) {
            if (days > 1) {
                dates.l8(DateUtils.formatTimestampFromDb(streak.bestStart, true, false) + " - " + DateUtils.formatTimestampFromDb(streak.bestEnd, true, false));
            } else {
                dates.l8(DateUtils.formatTimestampFromDb(streak.bestStart, true, false));
            }
        }
        dates.i8().i0(4);
        caption.e6(titleLabel);
        caption.e6(dates);
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2(1));
        panel.g6(4, badge);
        panel.g6("South", caption);
        return panel;
    }

    /**
     * Gives the component a rounded border in the given colour. buildActivityRow and
     * buildRelatedActivityRow use it behind their score labels.
     */
    private void applyRoundBorder(int color, b.a.w.n component) {
        b.a.w.k1.g style = component.K0();
        b.a.w.k1.e_2 border = b.a.w.k1.e_2.u0();
        border.z0(true);
        border.t0(color);
        border.I0(0);
        border.G0(new b.a.w.v0(0.0F, 1, 1, 3.0F));
        style.H0(border);
    }

    private b.a.w.q buildCurrentPeriodLabel() {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.t());
        container.e6(context.createLabel(context.localize("current " + getPeriodName(false)).toLowerCase(), ThemeStyles.small(context.fontScale)));
        return container;
    }

    /**
     * The same glyph is rotated 270 degrees for up and 90 for down, so the trend arrows always
     * match.
     */
    private b.a.w.g0 buildArrowIcon(boolean up, int color, int size) {
        b.a.w.k1.g style = new b.a.w.k1.g();
        style.N0(color);
        int rotation = up ? 270 : 90;
        b.a.w.b0 image = b.a.w.x.j0('\ue037', style, context.iconSize(size));
        b.a.w.g0 icon = context.createIconLabel();
        icon.g(image.R(rotation));
        return icon;
    }

    /**
     * previousOption wins over allTimeOption when both are selected. With neither selected,
     * G5(false) and X4(true) are applied to both comparison charts, which is the Nothing choice.
     */
    final void updateComparison(ColorToggle allTimeOption, ColorToggle previousOption, b.a.w.q previousChart, b.a.w.q allTimeChart) {
        if (previousOption.selected) {
            showComparison(previousChart, allTimeChart);
        } else if (allTimeOption.selected) {
            showComparison(allTimeChart, previousChart);
        } else {
            previousChart.G5(false);
            allTimeChart.G5(false);
            previousChart.X4(true);
            allTimeChart.X4(true);
            b.a.w.i.h().I7();
        }
    }

    /**
     * The pickers start at the current startDate and endDate. Their values are read only when Ok
     * is pressed, through PairCallback, which receives both pickers.
     */
    final b.a.w.q buildCustomDatesDialog() {
        b.a.w.q rows = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q startRow = new b.a.w.q(new b.a.w.i1.a_2());
        int gap = context.gapMedium;
        b.a.w.g0 startLabel = context.createPaddedLabel(context.localize("Starts") + "  ", ThemeStyles.blackCaption(context.fontScale), gap, gap);
        b.a.w.m1.k startPicker = context.createDateViewAt(startDate, ThemeStyles.blackLabel(context.fontScale), context.gapMedium);
        startRow.g6("West", startLabel);
        startRow.g6("East", startPicker);
        b.a.w.q endRow = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 endLabel = context.createPaddedLabel(context.localize("Ends") + "  ", ThemeStyles.blackCaption(context.fontScale), gap, gap);
        b.a.w.m1.k endPicker = context.createDateViewAt(endDate, ThemeStyles.blackLabel(context.fontScale), context.gapMedium);
        endRow.g6("West", endLabel);
        endRow.g6("East", endPicker);
        rows.e6(startRow);
        rows.e6(endRow);
        b.a.w.f ok = context.createButtonNamed(context.localize("Ok"));
        ok.O6(PairCallback.create(this, startPicker, endPicker));
        b.a.w.q dialog = new b.a.w.q(new b.a.w.i1.i());
        dialog.e6(context.dialogs.createDismissRow(context));
        dialog.e6(context.dialogs.createLabeledRow(context.localize("Select Dates"), rows, ok, null));
        return PanelFactory.wrapWithRoundRectOptions(dialog, context.theme.primaryColor, context.borderRadius, true);
    }

    /**
     * Timestamps are compared at day granularity. The end may be the same day as the start,
     * because end + 86400 is then still greater than start, but an end day before the start day is
     * rejected with a message and nothing changes.
     */
    final void applyCustomDates(b.a.w.m1.k startPicker, b.a.w.m1.k endPicker) {
        int start = DateUtils.computeTimestamp(startPicker.N7(), false);
        if (DateUtils.computeTimestamp(endPicker.N7(), false) + 86400 < start) {
            context.dialogs.showMessage(context.localize("End date must be after start date"));
            return;
        }
        startDate = DateUtils.getStartOfDay(startPicker.N7());
        // Moving to the start of the next day makes the last chosen day included and the range end
        // exclusive. Choosing the same day for both gives a range exactly 86400 seconds long.
        endDate = DateUtils.getStartOfDay(DateUtils.addDays(endPicker.N7(), 1));
        // Order matters: the flags are cleared, custom is set, and only then do the ranges use
        // startDate and endDate.
        resetTimeWindow();
        custom = true;
        updateDateRanges();
        context.showForm(buildPage(), false, true, false, getPageName());
    }

    /**
     * Full list behind View All. Every non-empty activity group becomes a pixel row, and clickable
     * is true, so each activity name opens its report.
     */
    private b.a.w.q buildAllActivitiesPanel(ArrayList<ArrayList<ChartEntry>> groups, String title, TileFactory grid, int pixelHeight, int pixelWidth, int emptyColor) {
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        panel.e6(context.dialogs.createTextButton(title, 0));
        b.a.f.k hint = context.createTextArea(context.localize("Click activity for details"), ThemeStyles.hint(context.fontScale), 0, context.gapMedium);
        hint.i8().i0(4);
        panel.e6(hint);
        panel.Y7(true);
        // Only weekly and monthly get a column header; yearly and custom rows have none.
        if (weekly) {
            panel.i6(buildWeekdayHeader(pixelWidth, grid, emptyColor));
        } else if (monthly) {
            panel.i6(buildMonthDayHeader(pixelWidth, pixelHeight, grid, emptyColor));
        }
        for (ArrayList<ChartEntry> days : groups) {
            if (!days.isEmpty()) {
                panel.e6(buildActivityPixelRow(grid, pixelHeight, pixelWidth, currentRange.start, days, emptyColor, true));
            }
        }
        groups.removeAll(groups);
        int radius = context.borderRadius;
        int gap = context.unitSize;
        panel.K0().o1(radius, radius, gap * 2, gap * 2);
        return panel;
    }

    /**
     * Runs only while no custom dates exist yet. The default range runs from the first tracked
     * entry up to, but not including, the start of tomorrow. A negative MIN result falls back to
     * today.
     */
    final void loadFirstDate() {
        if (startDate == null) {
            int firstDate = context.settings.queryInt(new String("SELECT MIN(TrackingDate) FROM TrackingDetails"));

            if (firstDate < 0) {
                firstDate = DateUtils.computeTimestamp(new Date(), false);
            }

            //make the first date
            startDate = DateUtils.getDateFromTimestamp(firstDate);

            //make the end date today
            endDate = DateUtils.getStartOfDay(DateUtils.addDays(new Date(), 1));

        }

    }

    /**
     * Steps context.currentDate by one week, month or year in the chosen direction. In custom mode
     * none of the flags match, so the date is left unchanged.
     */
    private void shiftCurrentDate(boolean back) {
        if (back) {
            if (weekly) {
                context.currentDate = DateUtils.addDays(context.currentDate, -7);
            } else if (monthly) {
                context.currentDate = DateUtils.addMonths(context.currentDate, -1);
            } else if (yearly) {
                context.currentDate = DateUtils.addYears(context.currentDate, -1);
            }
        } else if (weekly) {
            context.currentDate = DateUtils.addDays(context.currentDate, 7);
        } else if (monthly) {
            context.currentDate = DateUtils.addMonths(context.currentDate, 1);
        } else if (yearly) {
            context.currentDate = DateUtils.addYears(context.currentDate, 1);
        }
    }

    /**
     * pixelHeight * 31 is computed as an int before the division by 5.35. A pixelHeight of 10
     * gives (int)(310 / 5.35) = 57. Labels 1, 7, 13, 19 and 25 each use that width, and a trailing
     * blank tile 57 / 2.7, so 21, pads the last columns.
     */
    private b.a.w.q buildMonthDayHeader(int pixelWidth, int pixelHeight, TileFactory grid, int color) {
        int labelWidth = (int) (pixelHeight * 31 / 5.35);
        b.a.w.q header = new b.a.w.q(b.a.w.i1.b_2.r());
        for (int day = 1; day < 29; day += 6) {
            header.e6(grid.createLabelTileAt(Integer.toString(day), labelWidth, pixelWidth, color, 1));
        }
        header.e6(grid.createLabelTileAt("", (int) (labelWidth / 2.7), pixelWidth, color, 1));
        return header;
    }

    /**
     * Must run before any query on the page, which is why buildPage and onYearPicked call it
     * first. Each branch sets reportDate, currentRange and previousRange for one period; if no
     * flag were set, the ranges would keep their old values.
     */
    final void updateDateRanges() {
        allTimeRange = new DateRange(context.currentDate, "All Time");
        if (weekly) {
            // The Sunday start is computed first and replaced when the week-start setting says
            // Monday, so weekly ranges match the axis order used by the weekday chart.
            reportDate = DateUtils.getPreviousSunday(context.currentDate, true);
            if (DateUtils.isWeekStartsMonday(context.settings)) {
                reportDate = DateUtils.getPreviousMonday(context.currentDate, true);
            }
            currentRange = new DateRange(reportDate, "Week");
            previousRange = new DateRange(DateUtils.addDays(reportDate, -7), "Week");
        } else if (monthly) {
            reportDate = DateUtils.getFirstDayOfMonth(context.currentDate);
            currentRange = new DateRange(reportDate, "Month");
            previousRange = new DateRange(DateUtils.addMonths(reportDate, -1), "Month");
        } else if (yearly) {
            reportDate = DateUtils.getFirstDayOfYear(context.currentDate);
            currentRange = new DateRange(reportDate, "Year");
            previousRange = new DateRange(DateUtils.addYears(reportDate, -1), "Year");
        } else if (custom) {
            loadFirstDate();
            reportDate = startDate;
            // Both ranges cover the same custom span, since there is no previous period to compare
            // with.
            currentRange = new DateRange(DateUtils.getDayStartTimestamp(reportDate), DateUtils.getDayStartTimestamp(endDate));
            previousRange = new DateRange(DateUtils.getDayStartTimestamp(startDate), DateUtils.getDayStartTimestamp(endDate));
        }
    }

    /**
     * Day names come from the same Monday setting as buildWeekdayAxis, so the columns line up with
     * the seven pixels that buildActivityPixelRow draws per week.
     */
    private b.a.w.q buildWeekdayHeader(int pixelWidth, TileFactory grid, int color) {
        b.a.w.q header = new b.a.w.q(b.a.w.i1.b_2.r());
        String[] weekdays = DateUtils.getDayNames(1, DateUtils.isWeekStartsMonday(context.settings));
        for (String weekday : weekdays) {
            header.e6(grid.createLabelTile(weekday, pixelWidth, color));
        }
        return header;
    }

    /**
     * Every chart comparison offers Nothing as a third option, and the first option is labelled
     * "Previous" followed by the period name.
     */
    private b.a.w.q buildComparisonToggle(int color, b.a.w.q previousChart, b.a.w.q allTimeChart, String reportType) {
        return buildComparisonOptions(color, previousChart, allTimeChart, true, "Previous", reportType);
    }

    /**
     * One button per icon: the five mood icons plus the extra all-moods icon that
     * buildActivityBreakdown appends, so index 5 selects every activity. Each button's colour
     * comes from colorForLevel, and level + 1 is passed to buildSpan.
     */
    final b.a.w.q buildMoodFilter(int iconColor, ArrayList<ChartEntry> stats, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, ArrayList<Character> icons) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.g(6));
        int size = context.iconSize(6);
        SpanBuilder factory = new SpanBuilder(context);
        for (int level = 0; level < icons.size(); level++) {
            int color = colorForLevel(level);
            b.a.w.f button = context.createIconButton();
            // Copied into a final local so each handler keeps the level it was built for instead
            // of the loop variable.
            final int selected = level;
            button.O6(SelectionListener.create(this, selected, stats, list, footer, selectedIcon, color, icons));
            char icon = icons.get(level).charValue();
            b.a.w.q placeholder = new b.a.w.q();
            row.e6(factory.buildSpan(icon, size, color, "", placeholder, level + 1, button, iconColor, iconColor, 255, false));
        }
        return PanelFactory.horizontalScroll(row);
    }

    /**
     * Applies the choice, then closes the filter dialog that showed these buttons.
     */
    final void selectMoodFilter(int selected, ArrayList<ChartEntry> stats, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, int color, ArrayList<Character> icons) {
        showActivitiesForMood(selected, stats, list, footer, selectedIcon, color, icons);
        context.dialogs.closeCurrent();
    }

    /**
     * Same as buildMoodFilter, but over the five per-mood lists from byMood, and icons here has no
     * all-moods entry.
     */
    final b.a.w.q buildRelatedMoodFilter(int iconColor, ArrayList<ArrayList<ChartEntry>> byMood, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon,
            ArrayList<Character> icons) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.g(5));
        int size = context.iconSize(6);
        SpanBuilder factory = new SpanBuilder(context);
        for (int level = 0; level < icons.size(); level++) {
            int color = colorForLevel(level);
            b.a.w.f button = context.createIconButton();
            final int selected = level;
            button.O6(TrackerActionHandler.create(this, selected, byMood, list, footer, selectedIcon, color, icons));
            char icon = icons.get(level).charValue();
            b.a.w.q placeholder = new b.a.w.q();
            row.e6(factory.buildSpan(icon, size, color, "", placeholder, level + 1, button, iconColor, iconColor, 255, false));
        }
        return PanelFactory.horizontalScroll(row);
    }

    /**
     * Shows the related activities for the chosen level, then closes the dialog.
     */
    final void selectRelatedMoodFilter(int selected, ArrayList<ArrayList<ChartEntry>> byMood, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, int color, ArrayList<Character> icons) {
        showActivitiesRelatedToMood(selected, byMood, list, footer, selectedIcon, color, icons);
        context.dialogs.closeCurrent();
    }

    /**
     * Four toggles, one per period, with the current flag preselected. Their handlers are built
     * with this page. The default layout is a single row of four.
     */
    private b.a.w.q buildPeriodSelector() {
        b.a.w.q selector = new b.a.w.q(new b.a.w.i1.g(1, 4));
        int color = context.theme.accentColor;
        try {
            color = colorScale.colors.get(2).color;
        } catch (Exception e) {}
        int textColor = GradientUtils.textColorFor(color);
        ColorToggle weeklyOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("Weekly"), 1, weekly);
        ColorToggle monthlyOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("Monthly"), 1, monthly);
        ColorToggle yearlyOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("Yearly"), 1, yearly);
        ColorToggle customOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, TextUtils.capitalizeWords(context.localize("Custom")), 1, this.custom);
        b.a.w.w style = ThemeStyles.small(context.fontScale);
        int padding = context.gapMedium;
        int spacing;
        //other languages need a two by two grid for the longer words
        if (context.languageId != 1) {
            selector.S7(new b.a.w.i1.g(2, 2));
            spacing = context.gapLarge;
        } else {
            spacing = 0;
        }
        selector.e6(weeklyOption.buildLabelWithPadding(style, padding, spacing));
        selector.e6(monthlyOption.buildLabelWithPadding(style, padding, spacing));
        selector.e6(yearlyOption.buildLabelWithPadding(style, padding, spacing));
        selector.e6(customOption.buildLabelWithPadding(style, padding, spacing));
        weeklyOption.labelWidget.O6(ReportPageActionHandler.create(this));
        monthlyOption.labelWidget.O6(ReportPageSecondActionHandler.create(this));
        yearlyOption.labelWidget.O6(ReportPageCallback.create(this));
        customOption.labelWidget.O6(ReportCellAction.create(this, customOption));
        int gap = context.gapMedium;
        selector.K0().o1(0, context.borderRadius * 2, gap, gap);
        return selector;
    }

    /**
     * Clears all period flags before setting one, so exactly one flag is true, then rebuilds the
     * page. false, true and false are passed to showForm as well.
     */
    final void showWeekly() {
        resetTimeWindow();
        weekly = true;
        context.showForm(buildPage(), false, true, false, getPageName());
    }

    final void showMonthly() {
        resetTimeWindow();
        monthly = true;
        context.showForm(buildPage(), false, true, false, getPageName());
    }

    final void showYearly() {
        resetTimeWindow();
        yearly = true;
        context.showForm(buildPage(), false, true, false, getPageName());
    }

    /**
     * Unless custom mode is already active, the custom toggle is deselected at once, so cancelling
     * the dialog leaves the current period marked. loadFirstDate supplies default dates for the
     * pickers.
     */
    final void showCustomDates(ColorToggle customOption) {
        if (!custom) {
            customOption.deselect();
        }
        loadFirstDate();
        context.dialogs.showNearButton(customOption.labelWidget, buildCustomDatesDialog());
    }

    /**
     * Opens Year In Pixels as a separate form. The value of b.a.w.i.h() taken before it is shown
     * is what both the back button and the Back_YIP command bring back.
     */
    final void showYearInPixels(int filter, String title) {
        b.a.w.y previous = b.a.w.i.h();
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layers);
        form.Y7(false);
        context.styleBackground(form);
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        content.e6(buildYearInPixels(filter, title));
        int radius = context.borderRadius;
        content.K0().o1(0, radius * 10, radius, radius);
        form.e6(content);
        form.K0().n1(0, context.adjustForBar(context.borderRadius));
        CircleIconFactory factory = new CircleIconFactory(context);
        b.a.w.f backButton = context.createIconButton();
        b.a.w.q floating = factory.createCircleIcon(backButton, '\ue317');
        layers.E(floating, "auto auto 0 0");
        form.e6(floating);
        backButton.O6(RateActionListener.create(this, previous));
        // Back command bound to the form, so the back action returns to the same earlier form as
        // the floating button.
        form.fa(new b.a.w.m("Back_YIP") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {
                context.showForm(previous, false, true, false, "");
            }
        });
        context.showForm(form, false, true, false, "");
    }

    /**
     * Hands the CalendarBuilder to the share control as its imageSource, and colorSwatchId as
     * imageSize.
     */
    private b.a.w.q buildYearInPixelsOptions(CalendarBuilder yearInPixels) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.r());
        ScreenshotShareButton options = new ScreenshotShareButton(context);
        options.imageSource = yearInPixels;
        options.imageSize = colorSwatchId;
        container.e6(options);
        return container;
    }

    /**
     * Static, so it needs no ReportPage. It takes the context and swatch id. The grid follows the
     * stored Year In Pixels default ("By Weekday" picks the month grid, anything else the year
     * grid), and the habit legend and credit line are added around it.
     */
    public static b.a.w.q buildYearInPixelsShareImage(CalendarBuilder yearInPixels, AppController context, int swatchId) {
        b.a.w.q title = context.dialogs.createTextButton(context.localize("My Year In Pixels"), context.gapMedium);
        b.a.w.q grid = new b.a.w.q(b.a.w.i1.b_2.s());
        if (context.settings.queryString("SELECT ReportDefault FROM ReportSettings WHERE ReportType = 'Year In Pixels'")
                .equalsIgnoreCase("By Weekday")) {
            grid.e6(yearInPixels.buildMonthGrid(context.theme.primaryColor));
            grid.K0().n1(1, context.borderRadius);
        } else {
            grid.e6(yearInPixels.buildYearGrid(context.theme.primaryColor));
            grid.K0().n1(3, context.borderRadius);
        }
        b.a.w.q image = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q legend = yearInPixels.buildHabitList(swatchId);
        String credit = context.localize("made by") + " @dailypixels";
        b.a.w.w style = ThemeStyles.blackSmall(context.fontScale);
        int gap = context.gapMedium;
        b.a.w.n creditLabel = context.createPaddedLabel(credit, style, gap, gap);
        creditLabel.K0().i0(3);
        image.g6("West", grid);
        image.g6(4, legend);
        image.g6("North", title);
        image.g6("South", creditLabel);
        image.K0().o1(context.borderRadius, context.gapMedium, 0, 0);
        context.styleBackground(image);
        return image;
    }

    /**
     * Queries every activity per day for the current range, groups the rows by activity, and shows
     * the full clickable pixel list with a back button in the dialog host.
     */
    final void showAllActivitiesInPixels(String title, TileFactory grid, int pixelHeight, int pixelWidth) {
        ArrayList<ChartEntry> stats = queryAllDailyActivities(currentRange.start, currentRange.end);
        ArrayList<ArrayList<ChartEntry>> groups = groupByActivity(stats);
        b.a.w.n panel = buildAllActivitiesPanel(groups, title, grid, pixelHeight, pixelWidth, context.theme.primaryColor);
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q page = new b.a.w.q(layers);
        page.Y7(false);
        context.styleBackground(page);
        page.e6(panel);
        b.a.w.q backButton = buildBackButton();
        layers.E(backButton, "auto auto 0 0");
        page.e6(backButton);
        panel.K0().n1(2, context.borderRadius * 10);
        groups.removeAll(groups);
        stats.removeAll(stats);
        context.dialogs.showInHost(page);
    }

    /**
     * Both grids are built once. buildYearInPixelsToggle then decides which one is shown, and
     * switching later needs no new query.
     */
    private b.a.w.q buildYearInPixels(int filter, String title) {
        try {
            CalendarBuilder yearInPixels = new CalendarBuilder(context, colorSwatchId, filter);
            b.a.w.q content = new b.a.w.q(new b.a.w.i1.a_2());
            b.a.w.q grids = new b.a.w.q(b.a.w.i1.b_2.s());
            b.a.w.q byMonth = yearInPixels.buildYearGrid(context.theme.paleColor);
            b.a.w.q byWeekday = yearInPixels.buildMonthGrid(context.theme.paleColor);
            grids.e6(byMonth);
            grids.e6(byWeekday);
            // byWeekday starts with X4(true), and the toggle applies the stored default right
            // away.
            byWeekday.X4(true);
            b.a.w.q legend = yearInPixels.buildHabitList(colorSwatchId);
            content.g6("West", grids);
            content.g6(4, legend);
            int radius = context.borderRadius;
            content.K0().o1(radius, radius, radius, radius);
            b.a.w.q report = wrapReport(content, title, buildYearInPixelsOptions(yearInPixels));
            int color = context.theme.accentColor;
            try {
                color = colorScale.colors.get(2).color;
            } catch (Exception e) {}
            report.e6(buildYearInPixelsToggle(color, byMonth, byWeekday, title));
            return report;
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:YIP - " + e));
            return new b.a.w.q();
        }
    }

    /**
     * Only yearly pages add this section. The points cover currentRange, and buildChartConfig sets
     * the x range from that same range.
     */
    private b.a.w.q buildMoodGraph() {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());
        MoodChartBuilder chart = new MoodChartBuilder(context, colorScale);
        // Gives the chart builder a reference back to this page.
        chart.refreshTask = this;
        chart.moodLabel = context.localize("Mood");
        ArrayList<ScreenMapper> points = queryDailyMoods();
        container.e6(chart.buildChart(points, buildChartConfig(points, null, currentRange)));
        return wrapReportWithLabel(container, context.localize("Mood Graph"), false);
    }

    private b.a.w.q buildDefaultYearInPixelsLink() {
        return buildYearInPixelsLink(-1);
    }

    //add the next page of rows to the list
    final void appendNextPage(b.a.w.q list, ArrayList<ArrayList<b.a.w.q>> pages, b.a.w.q footer) {
        // Each call moves exactly one page, at most 15 or 5 rows, into the list and removes it
        // from pages. An empty pages list adds nothing but still updates the footer.
        if (!pages.isEmpty()) {
            for (b.a.w.q row : pages.get(0)) {
                list.e6(row);
            }
            pages.remove(0);
        }
        // Once the last page has been taken, X4(true) is applied to the footer holding the Show
        // More button.
        footer.X4(pages.isEmpty());
        b.a.w.i.h().I7();
        b.a.w.i.h().N7(footer);
    }

    /**
     * Returns one point per day with entries, ordered by day. (TrackingDate/86400)*86400 uses
     * integer division to round each timestamp down to midnight UTC, so 90000 becomes 86400.
     */
    private ArrayList<ScreenMapper> queryDailyMoods() {
        String sql = "SELECT AVG(TD.MoodIntDetailed), (TD.TrackingDate/86400)*86400 as TrackingDate FROM TrackingDetails TD WHERE TD.TrackingDate >= "
                + currentRange.start + " AND TD.TrackingDate < " + currentRange.end
                + " GROUP BY (TrackingDate/86400)*86400  ORDER BY TrackingDate ASC ";
        Object[][] rows = context.settings.query(sql);
        ArrayList<ScreenMapper> points = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            int date = (int) Double.parseDouble(rows[row][1].toString());
            double average = Double.parseDouble(rows[row][0].toString());
            points.add(new ScreenMapper(date, average));
        }
        return points;
    }

    /**
     * Arrow buttons around the period button, then the period selector below them.
     */
    private b.a.w.q buildRecordsPanel() {
        b.a.w.q dateRow = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.f periodButton = buildPeriodButton(ThemeStyles.blackLabel(context.fontScale), currentRange);
        b.a.w.n backArrow = buildArrowButton(true);
        b.a.w.n nextArrow = buildArrowButton(false);
        dateRow.e6(backArrow);
        dateRow.e6(periodButton);
        dateRow.e6(nextArrow);
        // Custom ranges cannot be stepped through, so both arrows get G5(false).
        if (custom) {
            backArrow.G5(false);
            nextArrow.G5(false);
        }
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
        panel.e6(dateRow);
        panel.e6(buildPeriodSelector());
        return panel;
    }

    /**
     * The initial choice compares the stored default with the localized "By Month". Any other
     * stored value, including none, starts on the weekday grid.
     */
    private b.a.w.q buildYearInPixelsToggle(int color, b.a.w.q byMonth, b.a.w.q byWeekday, String title) {
        boolean monthSelected;
        boolean weekdaySelected;
        if (getReportDefault(title).equalsIgnoreCase(context.localize("By Month"))) {
            showFirst(byMonth, byWeekday);
            monthSelected = true;
            weekdaySelected = false;
        } else {
            showFirst(byWeekday, byMonth);
            monthSelected = false;
            weekdaySelected = true;
        }
        int textColor = GradientUtils.textColorFor(color);
        ColorToggle monthOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("By Month"), 1, monthSelected);
        ColorToggle weekdayOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("By Weekday"), 1, weekdaySelected);
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.r());
        row.e6(monthOption.buildLabel(ThemeStyles.small(context.fontScale), context.gapMedium));
        row.e6(weekdayOption.buildLabel(ThemeStyles.small(context.fontScale), context.gapMedium));
        monthOption.labelWidget.O6(ChallengeActionHandler.create(this, monthOption, weekdayOption, byMonth, byWeekday, title));
        weekdayOption.labelWidget.O6(ReportPageEventForwarder.create(this, weekdayOption, monthOption, byWeekday, byMonth, title));
        return row;
    }

    /**
     * Selects the month grid and stores "By Month" as the Year In Pixels default, so the next
     * build and the share image start the same way.
     */
    final void selectByMonth(ColorToggle monthOption, ColorToggle weekdayOption, b.a.w.q byMonth, b.a.w.q byWeekday, String title) {
        monthOption.select();
        weekdayOption.deselect();
        showFirst(byMonth, byWeekday);
        saveReportDefault(title, "By Month");
        System.gc();
    }

    /**
     * Mirror of selectByMonth, storing "By Weekday".
     */
    final void selectByWeekday(ColorToggle weekdayOption, ColorToggle monthOption, b.a.w.q byWeekday, b.a.w.q byMonth, String title) {
        weekdayOption.select();
        monthOption.deselect();
        showFirst(byWeekday, byMonth);
        saveReportDefault(title, "By Weekday");
        System.gc();
    }

    private b.a.w.q buildSectionTitle(String title) {
        b.a.f.k label = context.createSpanLabel(title, ThemeStyles.greenTitle(context.fontScale));
        label.i8().i0(1);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        container.g6(4, label);
        int gap = context.gapLarge;
        container.K0().o1(0, gap, gap, gap);
        return container;
    }

    /**
     * Lists every prompt answered in the current range as a link. If there are none, an empty
     * b.a.w.q is returned and buildReportContent adds nothing visible.
     */
    private b.a.w.q buildJournalPromptsReport() {
        String title = context.localize("Journal");
        try {
            ArrayList<JournalPrompt> prompts = JournalRepository.getAnsweredPrompts(currentRange);
            if (prompts.isEmpty()) {
                return new b.a.w.q();
            }
            b.a.w.q list = new b.a.w.q(b.a.w.i1.b_2.s());
            list.e6(context.createTextArea(context.localize("Click on a prompt to see all entries for it."), ThemeStyles.hint(context.fontScale), 0, context.gapMedium));
            for (JournalPrompt prompt : prompts) {
                list.e6(buildJournalPromptLink(prompt));
            }
            prompts.removeAll(prompts);
            int radius = context.borderRadius;
            list.K0().o1(radius, radius, radius, radius);
            return wrapReportWithLabel(list, title, false);
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    /**
     * Picks the activity query or the specific-mood query. Both return rows in the same column
     * order, so queryStats can parse either.
     */
    private ArrayList<ChartEntry> queryActivityStats(boolean activities) {
        ArrayList<ChartEntry> stats;
        if (activities) {
            stats = queryActivities(currentRange.start, currentRange.end);
        } else {
            stats = querySpecificMoods(currentRange.start, currentRange.end);
        }
        return stats;
    }

    /**
     * Lists every year from startDate's year to endDate's year, both included. With startDate in
     * year Y and endDate in Y+2, the loop runs while the first of the year is before the last day
     * of Y+2, giving Y, Y+1 and Y+2.
     */
    private String[] getYearOptions() {
        loadFirstDate();
        ArrayList<String> years = new ArrayList<>();
        Date year = DateUtils.getFirstDayOfYear(DateUtils.copyDate(startDate));
        Date last = DateUtils.getLastDayOfYear(endDate);
        for (; year.getTime() < last.getTime(); year = DateUtils.addYears(year, 1)) {
            years.add(Integer.toString(DateUtils.getYear(year)));
        }
        return years.toArray(new String[years.size()]);
    }

    /**
     * Shares its card layout with buildActivityBreakdown, but its rows come from
     * queryActivitiesByMood. Their percentage is the share of a mood's entries that had each
     * activity.
     */
    private b.a.w.q buildActivitiesRelatedToMoods() {
        b.a.w.q list = new b.a.w.q(new b.a.w.i1.c_2());
        ArrayList<ArrayList<ChartEntry>> byMood = queryActivitiesByMood();
        b.a.w.q card = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q footer = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q selectedIcon = new b.a.w.q(b.a.w.i1.b_2.p());
        selectedIcon.K0().n1(1, context.gapMedium);
        b.a.w.f moodButton = context.createButton(context.localize("Mood"), ThemeStyles.greenLabel(context.fontScale));
        moodButton.K0().N0(context.theme.textColor);
        b.a.w.g0 hint = context.createLabel(context.localize("Click activity for details"), ThemeStyles.hint(context.fontScale));
        Divider separator = new Divider(context.displayWidth);
        header.g6("West", moodButton);
        header.g6(4, selectedIcon);
        header.g6("South", hint);
        header.g6("North", separator.scaledSpacer(1.0));
        header.T7(moodButton);
        card.g6("North", header);
        card.g6(4, list);
        card.g6("South", footer);
        list.K0().n1(0, context.gapMedium);
        ArrayList<Character> icons = context.getMoodIcons();
        // Opens on level 4, the last per-mood list, with its colour from colorForLevel(4).
        showActivitiesRelatedToMood(4, byMood, list, footer, selectedIcon, colorForLevel(4), icons);
        int radius = context.borderRadius;
        card.K0().o1(radius, radius, radius, radius);
        b.a.w.q wrapped = PanelFactory.wrapWithRoundRectOptions(card, context.theme.paleColor, -1, true);
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildSectionTitle(context.localize("Activities Related To Moods")));
        section.e6(wrapped);
        // A negative cellSize becomes 0.
        int bottom = cellSize >= 0 ? cellSize : 0;
        section.K0().n1(2, bottom);
        moodButton.O6(FrameListenerAdapter.create(this, moodButton, list, footer, selectedIcon, icons));
        return section;
    }

    /**
     * Queries again instead of reusing the lists built with the page, because
     * showActivitiesRelatedToMood empties nothing but the pages it is given.
     */
    final void showRelatedMoodFilter(b.a.w.f moodButton, b.a.w.q list, b.a.w.q footer, b.a.w.q selectedIcon, ArrayList<Character> icons) {
        ArrayList<ArrayList<ChartEntry>> refreshed = queryActivitiesByMood();
        context.dialogs.showNearButton(moodButton, buildRelatedMoodFilter(-1, refreshed, list, footer, selectedIcon, icons));
    }

    /**
     * flat wins over up. Up and down use the same arrow glyph, rotated by buildArrowIcon.
     */
    private b.a.w.g0 buildTrendIcon(boolean up, boolean flat, int color, int size) {
        if (flat) {
            b.a.w.g0 icon = context.createIconLabel();
            icon.K0().N0(color);
            b.a.w.x.r0(icon, '\ue15b', context.iconSize(size));
            return icon;
        }
        if (up) {
            return buildArrowIcon(up, color, size);
        }
        return buildArrowIcon(up, color, size);
    }

    /**
     * The activity report gets both current and previous ranges and the value of b.a.w.i.h(). It
     * is kept in activityReport so a year change can rebuild it.
     */
    final void showActivityReport(ChartEntry stat) {
        activityReport = new ActivityReport(context, stat.id, stat.name, currentRange, previousRange, this, b.a.w.i.h());
        b.a.w.y form = activityReport.createView();
        context.showWithLabel(form, "ActivityReport");
    }

    /**
     * Monthly pages label the section "Activities In Lines" and all others "Activities In Pixels".
     */
    private String getActivitiesInPixelsTitle() {
        String title = context.localize("Activities In Pixels");
        return monthly ? context.localize("Activities In Lines") : title;
    }

    /**
     * Picks the swatch colour for the trend. Rising uses index 4. Flat uses index 2, and since
     * flat always comes with up true, it stays at index 2. Falling uses index 0. A short swatch
     * keeps the accent colour.
     */
    private b.a.w.q buildTrendBadge(boolean up, boolean flat, ArrayList<ColorEntry> colors) {
        int color = context.theme.accentColor;
        try {
            color = colors.get(4).color;
            if (flat) {
                color = colors.get(2).color;
            }
            if (!up) {
                color = colors.get(0).color;
            }
        } catch (Exception e) {}
        b.a.w.g0 icon = buildTrendIcon(up, flat, color, 6);
        b.a.w.g0 background = buildTrendIcon(up, flat, context.theme.mutedColor, 8);
        return context.createSplitPanel(background, icon);
    }

    private b.a.w.q buildActivitiesReport() {
        return buildActivityBreakdown(true);
    }

    /**
     * Four cases. A bright circle in light mode, or a dark circle in dark mode, keeps the coloured
     * circle with a contrast-coloured icon. A dark circle in light mode, or a bright one in dark
     * mode, swaps them: the icon takes the mood colour and the circle takes the card colour.
     */
    private b.a.w.n buildSelectedMoodIcon(int color, ArrayList<Character> icons, int level) {
        b.a.w.f icon = context.createIconButton();
        int cardColor = context.theme.paleColor;
        int circleColor = color;
        int iconColor;
        if (GradientUtils.isBright(circleColor) && !context.darkMode) {
            iconColor = context.theme.contrastColor;
        } else if (!GradientUtils.isBright(circleColor)) {
            if (context.darkMode) {
                iconColor = context.theme.contrastColor;
            } else {
                iconColor = circleColor;
                circleColor = cardColor;
            }
        } else {
            iconColor = circleColor;
            circleColor = cardColor;
        }
        b.a.w.g0 circle = context.createIconLabel();
        circle.K0().N0(circleColor);
        icon.K0().N0(iconColor);
        b.a.w.x.r0(circle, '\ue3fa', context.iconSize(5));
        try {
            b.a.w.x.r0(icon, icons.get(level).charValue(), context.iconSize(4));
        } catch (Exception e) {}
        return context.createSplitPanel(circle, icon);
    }

    /**
     * True when any entry lies before start or at or after end, which is what makes the previous
     * and all-time comparisons worth showing.
     */
    final boolean hasDataOutside(int start, int end) {
        String sql = "SELECT COUNT(*) FROM TrackingDetails TD WHERE TD.TrackingDate < "
                + start + " OR TD.TrackingDate >= " + end;
        return context.settings.queryInt(sql) > 0;
    }

    /**
     * Builds the Activities or Specific Moods card. It opens on level 5, showing every row, and
     * its filter button shows buildMoodFilter. Only the activities card gets the hint under its
     * header.
     */
    private b.a.w.q buildActivityBreakdown(boolean activities) {
        b.a.w.q list = new b.a.w.q(new b.a.w.i1.c_2());
        ArrayList<ChartEntry> stats = queryActivityStats(activities);
        b.a.w.q card = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q footer = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q selectedIcon = new b.a.w.q(b.a.w.i1.b_2.p());
        selectedIcon.K0().n1(1, context.gapMedium);
        b.a.w.f filterButton = context.createButton(context.localize("Filter by mood"), ThemeStyles.greenLabel(context.fontScale));
        filterButton.K0().N0(context.theme.textColor);
        b.a.w.g0 hint = context.createLabel(context.localize("Click activity for details"), ThemeStyles.hint(context.fontScale));
        Divider separator = new Divider(context.displayWidth);
        header.g6("West", filterButton);
        header.g6(4, selectedIcon);
        header.g6("North", separator.scaledSpacer(1.0));
        header.T7(filterButton);
        card.g6("North", header);
        card.g6(4, list);
        card.g6("South", footer);
        list.K0().n1(0, context.gapMedium);
        String sectionTitle;
        if (activities) {
            header.g6("South", hint);
            sectionTitle = "Activities";
        } else {
            sectionTitle = "Specific Moods";
        }
        int radius = context.borderRadius;
        card.K0().o1(radius, radius, radius, radius);
        b.a.w.q wrapped = PanelFactory.wrapWithRoundRectOptions(card, context.theme.paleColor, -1, true);
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildSectionTitle(context.localize(sectionTitle)));
        section.e6(wrapped);
        int bottom = cellSize >= 0 ? cellSize : 0;
        section.K0().n1(2, bottom);
        ArrayList<Character> icons = context.getMoodIcons();
        //extra icon for showing all moods
        icons.add(Character.valueOf('\ueb3d'));
        showActivitiesForMood(5, stats, list, footer, selectedIcon, colorForLevel(5), icons);
        filterButton.O6(YearViewListener.create(this, filterButton, stats, list, footer, selectedIcon, icons));
        // Checked after all wiring, so an empty query still builds the card but returns an empty
        // b.a.w.q in its place.
        if (stats.isEmpty()) {
            return new b.a.w.q();
        }
        return section;
    }

    /**
     * The badge colour comes from the entry's mood level through colorForEntry, and the badge text
     * colour is derived from it. The badge gets R4(false), and the text sits to its right.
     */
    private b.a.w.q buildJournalEntry(JournalEntry line) {
        b.a.f.k text = context.createSpanLabel(line.text, ThemeStyles.hint(context.fontScale));
        b.a.w.f badge = context.createButton(" " + line.label + " ", ThemeStyles.small(context.fontScale));
        badge.K0().N0(GradientUtils.textColorFor(colorForEntry(line)));
        badge.R4(false);
        context.applyIconStyle(colorForEntry(line), badge);
        b.a.w.q left = new b.a.w.q(new b.a.w.i1.a_2());
        left.K0().n1(3, context.gapTiny);
        left.g6("North", badge);
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6("West", left);
        row.g6(4, text);
        int gap = context.gapTiny;
        row.K0().o1(gap, gap, 0, 0);
        return row;
    }

    /**
     * AvgScore here is ColorID*2.0, so a ColorID of 4 scores 8.0. Rows are grouped per activity
     * and sorted by count, then score, then name.
     */
    private ArrayList<ChartEntry> queryActivities(int start, int end) {
        return queryStats("SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ROUND(AVG(T.ColorID*2.0), 1) as AvgScore, COUNT(*) as CountAct FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = "
                + context.languageId + " WHERE TD.TrackingDate >= " + start + " AND TD.TrackingDate < " + end
                + " GROUP BY ActivityType, T.ActivityTypeID ORDER BY CountAct DESC, AvgScore DESC, UPPER(ActivityType) ASC ");
    }

    /**
     * Draws one tile per day, 31 for monthly pages and 7 otherwise. Each tile's colour comes from
     * the entry whose rank equals firstDate + 86400 * day, and days without an entry use
     * emptyColor.
     */
    private b.a.w.q buildActivityPixelRow(TileFactory grid, int pixelHeight, int pixelWidth, int firstDate, ArrayList<ChartEntry> days, int emptyColor, boolean clickable) {
        b.a.w.q pixels = new b.a.w.q(b.a.w.i1.b_2.r());
        // Read before the loop, because takeColorForDate removes entries from days and may leave
        // it empty.
        ChartEntry first = days.get(0);
        int dayCount = monthly ? 31 : 7;
        for (int day = 0; day < dayCount; day++) {
            pixels.e6(grid.createTileRow(takeColorForDate(86400 * day + firstDate, days, emptyColor), pixelHeight, pixelWidth, emptyColor));
        }
        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.u());
        wrapper.e6(pixels);
        return buildActivityPixelLine(first, wrapper, clickable);
    }

    /**
     * Reads column 0 as the name, 1 as the id, 2 as the score and 3 as the count. A row that fails
     * to parse throws out of this method, and the report that called it catches the exception.
     */
    private ArrayList<ChartEntry> queryStats(String sql) {
        Object[][] rows = context.settings.query(sql);
        ArrayList<ChartEntry> stats = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            int activityId = Integer.parseInt(rows[row][1].toString());
            String name = rows[row][0].toString();
            double score = Double.parseDouble(rows[row][2].toString());
            int count = Integer.parseInt(rows[row][3].toString());
            stats.add(new ChartEntry(name, activityId, score, count, colorScale.colors, new QueryValue("null")));
        }
        ResultSets.releaseRows(rows);
        return stats;
    }

    /**
     * The prompt text becomes a link whose handler, SaleItemListener, is built with this page and
     * the prompt.
     */
    private b.a.w.q buildJournalPromptLink(JournalPrompt prompt) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.j link = context.createTitle(prompt.prompt, ThemeStyles.blackLabel(context.fontScale));
        link.i8().i0(1);
        container.e6(link);
        container.K0().n1(0, context.unitSize);
        link.e8(SaleItemListener.create(this, prompt));
        return container;
    }

    /**
     * -1 means no activity filter, so every activity in the range is returned.
     */
    private ArrayList<ChartEntry> queryAllDailyActivities(int start, int end) {
        return queryDailyActivities(start, end, -1);
    }

    final b.a.w.q buildFullJournal() {
        return buildJournal(-1);
    }

    /**
     * promptId -1 gives every prompt. Entries are listed under their prompt's title, with a
     * floating back button over the list.
     */
    final b.a.w.q buildJournal(int promptId) {
        ArrayList<JournalPrompt> prompts = JournalRepository.getEntriesForPrompt(currentRange, promptId);
        b.a.w.q list = new b.a.w.q(b.a.w.i1.b_2.s());
        list.e6(context.dialogs.createTitlePanel(context.localize("Journal")));
        list.Y7(true);
        for (JournalPrompt prompt : prompts) {
            // Reset per prompt, so the first entry under each prompt always gets its day label in
            // custom mode.
            int lastDay = 0;
            b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
            b.a.f.k title = context.createSpanLabel(prompt.prompt, ThemeStyles.greenBody(context.fontScale));
            title.i8().i0(1);
            section.e6(title);
            for (JournalEntry entry : prompt.entries) {
                //custom ranges show the day above each group of entries
                if (custom) {
                    int day = entry.day;
                    if (day != lastDay) {
                        int gap = context.gapLarge;
                        section.e6(context.createPaddedLabel(Integer.toString(day), ThemeStyles.small(context.fontScale), gap, gap));
                        lastDay = day;
                    }
                }
                section.e6(buildJournalEntry(entry));
            }
            section.K0().n1(2, context.gapMedium);
            list.e6(section);
        }
        prompts.removeAll(prompts);
        context.styleBackground(list);
        int radius = context.borderRadius;
        list.K0().o1(radius, radius * 10, radius, radius);
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q page = new b.a.w.q(layers);
        page.Y7(false);
        page.e6(list);
        b.a.w.q backButton = buildBackButton();
        layers.E(backButton, "auto auto 0 0");
        page.e6(backButton);
        prompts.removeAll(prompts);
        return page;
    }

    /**
     * Preview of the activity pixels: up to 10 activities on weekly pages and 3 on others, plus
     * View All for the rest. Empty ranges return an empty b.a.w.q.
     */
    private b.a.w.q buildActivitiesInPixels() {
        String title = getActivitiesInPixelsTitle();
        try {
            ArrayList<ChartEntry> stats = queryAllDailyActivities(currentRange.start, currentRange.end);
            if (stats.isEmpty()) {
                return new b.a.w.q();
            }
            ArrayList<ArrayList<ChartEntry>> groups = groupByActivity(stats);
            TileFactory grid = new TileFactory(context);
            // With a displayWidth of 1080: (int)(1728 / 31.0) = 55. On monthly pages 55 / 31 is
            // int division, so 1, times 10 gives a pixel height of 10, which makes 31 thin lines.
            int pixelWidth = (int) (context.displayWidth * 1.6 / 31.0);
            int rowLimit = 10;
            int pixelHeight;
            if (monthly) {
                pixelHeight = pixelWidth / 31 * 10;
            } else {
                pixelHeight = pixelWidth;
            }
            if (context.isIpad) {
                pixelWidth = (int) (pixelWidth * 0.8);
                pixelHeight = (int) (pixelHeight * 0.8);
            }
            b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
            if (weekly) {
                content.e6(buildWeekdayHeader(pixelWidth, grid, context.theme.paleColor));
            } else if (monthly) {
                content.e6(buildMonthDayHeader(pixelWidth, pixelHeight, grid, context.theme.paleColor));
            }
            if (!weekly) {
                rowLimit = 3;
            }
            ArrayList<ArrayList<ChartEntry>> shown = new ArrayList<>();
            for (int i = 0; i < rowLimit; i++) {
                if (groups.size() > i) {
                    shown.add(groups.get(i));
                }
            }
            for (ArrayList<ChartEntry> days : shown) {
                content.e6(buildActivityPixelRow(grid, pixelHeight, pixelWidth, currentRange.start, days, context.theme.paleColor, false));
            }
            // Copied into finals for the View All handler, which rebuilds the same grid at the
            // same size.
            final int height = pixelHeight;
            final int width = pixelWidth;
            b.a.w.f viewAll = context.createPaddedButton(context.localize("View All"), ThemeStyles.greenLabel(context.fontScale), 0, context.borderRadius);
            viewAll.O6(ImageLoadCallback.create(this, title, grid, width, height));
            content.e6(viewAll);
            int radius = context.borderRadius;
            content.K0().o1(radius, radius, radius, radius);
            groups.removeAll(groups);
            stats.removeAll(stats);
            return wrapReportWithLabel(content, title, false);
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    private b.a.w.q buildDayNumberLabel(int day) {
        b.a.w.n label = context.createLabel(Integer.toString(day), ThemeStyles.small(context.fontScale));
        label.K0().i0(4);
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.u());
        container.e6(label);
        return container;
    }

    /**
     * The label shows the name and the count, as in " Walk x4 ". Specific-mood rows carry the id
     * -1 from querySpecificMoods, so their name button gets R4(false).
     */
    private b.a.w.q buildActivityRow(ChartEntry stat) {
        int color = stat.weightIndex;
        b.a.w.n score = context.createLabel(" " + NumberUtils.formatDouble(stat.position) + " ", ThemeStyles.small(context.fontScale));
        score.K0().i0(4);
        score.K0().N0(GradientUtils.textColorFor(color));
        applyRoundBorder(color, score);
        b.a.w.f name = context.createButton(" " + stat.name + " x" + stat.style + " ", ThemeStyles.blackCaption(context.fontScale));
        if (stat.id == -1) {
            name.R4(false);
        }
        name.K0().N0(context.theme.textColor);
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.p());
        row.e6(score);
        row.e6(name);
        int gap = context.gapMedium;
        row.K0().o1(gap, gap, 0, gap);
        row.T7(name);
        name.O6(CjActionListener.create(this, stat));
        return row;
    }

    /**
     * Six lines, index 0 to 5, each placed at line * spacing. The line whose index equals
     * hiddenLine gets G5(false): 0 for the current chart and 5 for the comparison charts, which
     * are drawn below it.
     */
    private b.a.w.q buildGridLines(double spacing, int hiddenLine) {
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.q grid = new b.a.w.q(layers);
        for (int line = 0; line <= 5; line++) {
            b.a.w.n divider = PanelFactory.createBorderBackground(5, context.theme.primaryColor);
            grid.e6(divider);
            if (line == hiddenLine) {
                divider.G5(false);
            }
            layers.E(divider, (int) (line * spacing) + " auto auto auto");
        }
        return grid;
    }

    /**
     * The label ends with stat.value rounded to whole numbers as a percentage, so 33.33 is shown
     * as 33%.
     */
    private b.a.w.q buildRelatedActivityRow(ChartEntry stat) {
        int color = stat.weightIndex;
        b.a.w.n score = context.createLabel(" " + NumberUtils.formatDouble(stat.position) + " ", ThemeStyles.small(context.fontScale));
        score.K0().i0(4);
        score.K0().N0(GradientUtils.textColorFor(color));
        applyRoundBorder(color, score);
        b.a.w.f name = context.createButton(" " + stat.name + " - " + NumberUtils.formatDouble(NumberUtils.roundToDecimals(stat.value, 0)) + "% ", ThemeStyles.blackCaption(context.fontScale));
        name.K0().N0(context.theme.textColor);
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.p());
        row.e6(score);
        row.e6(name);
        int gap = context.gapMedium;
        row.K0().o1(gap, gap, 0, gap);
        row.T7(name);
        name.O6(EntryCallback.create(this, stat));
        return row;
    }

    /**
     * Averages ColorID per day over the range, leaving out values of 0 and below, and keeps days
     * meeting condition in date order. StreakStats works out the longest run from those rows.
     */
    private StreakStats queryStreak(String condition, DateRange range) {
        String sql = "SELECT TrackingDate, ColorID FROM (SELECT (TD.TrackingDate/86400)*86400 as TrackingDate, AVG(ColorID*1.0) as ColorID FROM TrackingDetails TD WHERE ColorID > 0 AND TD.TrackingDate >= "
                + range.start + " AND TD.TrackingDate < " + range.end
                + " GROUP BY (TD.TrackingDate/86400)*86400) TD WHERE ColorID " + condition + " ORDER BY TrackingDate ASC";
        Object[][] rows = context.settings.query(sql);
        StreakStats streak = new StreakStats(rows, range);
        ResultSets.releaseRows(rows);
        return streak;
    }

    /**
     * Scores run from 0 up to 10, so [0, 11) takes every row.
     */
    private ArrayList<ArrayList<b.a.w.q>> pageAllActivities(ArrayList<ChartEntry> stats) {
        return pageActivitiesInRange(stats, 0.0, 11.0);
    }

    /**
     * Returns 0 for an empty list or one where every count is zero.
     */
    private int maxCount(ArrayList<IconSlot> counts) {
        int max = 0;
        for (IconSlot count : counts) {
            int value = count.count;
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    //rows of activities scored within the range, 15 to a page
    private ArrayList<ArrayList<b.a.w.q>> pageActivitiesInRange(ArrayList<ChartEntry> stats, double min, double max) {
        ArrayList<ArrayList<b.a.w.q>> pages = new ArrayList<>();
        ArrayList<b.a.w.q> page = new ArrayList<>();
        int count = 0;
        for (ChartEntry stat : stats) {
            double score = stat.position;
            // min is inclusive and max exclusive, so a score of exactly 7.0 goes to level 3's [7,
            // 9) and not to level 2's [5, 7).
            if (score >= min && score < max) {
                page.add(buildActivityRow(stat));
                count++;
                // Closes a page after every 15th matching row. With 32 matches the pages hold 15,
                // 15 and 2 rows; with exactly 30 the trailing page stays empty and is not added.
                if (count % 15 == 0) {
                    pages.add(page);
                    page = new ArrayList<>();
                }
            }
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    private ArrayList<Tint> queryDayNumberAverages(int start, int end) {
        String sql = "SELECT strftime('%d', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY strftime('%d', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%d', date(TrackingDate, 'unixepoch')) ASC ";
        Object[][] rows = context.settings.query(sql);
        ArrayList<Tint> scores = new ArrayList<>();
        // Loops from 0 to 31. strftime('%d') never yields 0, so index 0 is always an empty Tint
        // and index d holds day d, 32 entries for the 32 chart columns.
        for (int day = 0; day <= 31; day++) {
            for (int row = 0; row < rows.length; row++) {
                int dayNumber = Integer.parseInt(rows[row][0].toString());
                if (dayNumber == day) {
                    try {
                        double average = Double.parseDouble(rows[row][1].toString());
                        int level = (int) Math.round(average / 2.0);
                        int color = colorScale.colors.get(level - 1).color;
                        scores.add(new Tint(dayNumber, average, color, level));
                    } catch (Exception e) {}
                }
            }
            if (scores.size() == day) {
                scores.add(new Tint(day));
            }
        }
        ResultSets.releaseRows(rows);
        return scores;
    }

    //rows of activities related to a mood, 5 to a page
    private ArrayList<ArrayList<b.a.w.q>> pageRelatedActivities(ArrayList<ChartEntry> stats) {
        ArrayList<ArrayList<b.a.w.q>> pages = new ArrayList<>();
        ArrayList<b.a.w.q> page = new ArrayList<>();
        int count = 0;
        for (ChartEntry stat : stats) {
            page.add(buildRelatedActivityRow(stat));
            count++;
            // Five rows per page: 12 related activities give pages of 5, 5 and 2.
            if (count % 5 == 0) {
                pages.add(page);
                page = new ArrayList<>();
            }
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    /**
     * One cell per month name, showing its first letter and a mood glyph coloured from scores at
     * the same index. That works because queryMonthlyAverages always returns 12 entries in month
     * order.
     */
    private b.a.w.q buildMonthAxis(ArrayList<Tint> scores) {
        b.a.w.q axis = new b.a.w.q(new b.a.w.i1.g(1, 12));
        String[] months = DateUtils.getMonthNames();
        for (int i = 0; i < months.length; i++) {
            String letter = months[i].substring(0, 1);
            b.a.w.g0 icon = context.createIconLabel();
            icon.K0().i0(4);
            try {
                // Empty months have no Tint colour to use, or scores may be shorter, so failures
                // are ignored and the icon keeps its default colour.
                icon.K0().N0(scores.get(i).color);
            } catch (Exception e) {}
            b.a.w.x.r0(icon, '\ue40c', context.iconSize(4));
            b.a.w.g0 circle = context.createIconLabel();
            circle.K0().i0(4);
            circle.K0().N0(context.theme.primaryColor);
            b.a.w.x.r0(circle, '\ue3fa', context.iconSize(5));
            b.a.w.n label = context.createLabel(letter, ThemeStyles.small(context.fontScale));
            label.K0().i0(4);
            label.K0().N0(context.theme.textColor);
            b.a.w.q layers = new b.a.w.q(new b.a.w.i1.i());
            layers.e6(circle);
            layers.e6(icon);
            layers.e6(label);
            b.a.w.q cell = new b.a.w.q(new b.a.w.i1.a_2());
            cell.g6(4, layers);
            axis.e6(cell);
        }
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("South", new Divider(context.displayWidth).scaledSpacer(1.0));
        wrapper.g6(4, axis);
        return wrapper;
    }

    /**
     * clickable is true only in the full View All list, where the name opens the activity report.
     * In the preview it gets R4(false).
     */
    private b.a.w.q buildActivityPixelLine(ChartEntry stat, b.a.w.q pixels, boolean clickable) {
        b.a.w.f name = context.createButton(stat.name, ThemeStyles.blackCaption(context.fontScale));
        name.K0().i0(1);
        name.K0().N0(context.theme.textColor);
        if (clickable) {
            name.O6(EventCallback.create(this, stat));
        } else {
            name.R4(false);
        }
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6(4, name);
        row.g6("East", pixels);
        int gap = context.gapLarge;
        row.K0().o1(gap, gap, 0, 0);
        return row;
    }

    /**
     * Counts per mood level for the three ranges, drawn as five bars each. queryMoodCounts always
     * returns five rows, so the counts line up with the icon axis.
     */
    private b.a.w.q buildMoodCountReport() {
        String title = context.localize("Mood Count");
        try {
            // displayHeight / 5 is int division before the widening to double, so 1802 gives
            // 360.0.
            double length = context.displayHeight / 5;
            int thickness = context.displayWidth / 2 / 5;
            ArrayList<IconSlot> current = queryMoodCounts(currentRange.start, currentRange.end);
            b.a.w.q currentChart = buildCountChart(current, length, thickness, "North");
            ArrayList<IconSlot> previous = queryMoodCounts(previousRange.start, previousRange.end);
            b.a.w.q previousChart = buildCountChart(previous, length, thickness, "South");
            ArrayList<IconSlot> allTime = queryMoodCounts(allTimeRange.start, allTimeRange.end);
            b.a.w.q allTimeChart = buildCountChart(allTime, length, thickness, "South");
            b.a.w.i1.i layers = new b.a.w.i1.i();
            b.a.w.q charts = new b.a.w.q(layers);
            b.a.w.n axis = buildMoodIconAxis(current);
            charts.e6(currentChart);
            if (hasData) {
                charts.e6(previousChart);
                charts.e6(allTimeChart);
            }
            charts.e6(axis);
            layers.E(currentChart, "0 auto auto auto");
            // Same layering as the score charts: the axis sits a quarter of axis.x1() above
            // length, and both comparison charts sit at length plus half of axis.x1().
            layers.E(axis, (int) (length - axis.x1() * 0.25) + " auto auto auto");
            layers.E(previousChart, (int) (axis.x1() * 0.5 + length) + " auto auto auto");
            layers.E(allTimeChart, (int) (length + axis.x1() * 0.5) + " auto auto auto");
            int radius = context.borderRadius;
            charts.K0().o1(radius, radius, radius, radius);
            current.removeAll(current);
            previous.removeAll(previous);
            allTime.removeAll(allTime);
            b.a.w.q report = wrapReportWithLabel(charts, title, hasData);
            if (hasData) {
                int color = context.theme.accentColor;
                try {
                    color = colorScale.colors.get(2).color;
                } catch (Exception e) {}
                report.e6(buildComparisonToggle(color, previousChart, allTimeChart, "Mood Count"));
            }
            return report;
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    //split the rows into one list per activity
    private ArrayList<ArrayList<ChartEntry>> groupByActivity(ArrayList<ChartEntry> stats) {
        // Starts a new list each time the id changes. Rows must arrive with each activity's days
        // together, which queryDailyActivities ensures by ordering by activity name and then date.
        // Ids 3,3,7,7,7 become [3,3] and [7,7,7].
        ArrayList<ArrayList<ChartEntry>> groups = new ArrayList<>();
        ArrayList<ChartEntry> group = new ArrayList<>();
        if (!stats.isEmpty()) {
            int activityId = stats.get(0).id;
            for (ChartEntry stat : stats) {
                if (stat.id != activityId) {
                    groups.add(group);
                    group = new ArrayList<>();
                    activityId = stat.id;
                }
                group.add(stat);
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * The inline 1..5 UNION makes every mood level appear even with no entries. COALESCE turns a
     * missing count into 0, and the swatch join adds each level's colour.
     */
    private ArrayList<IconSlot> queryMoodCounts(int start, int end) {
        return queryMoodCountRows("Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County FROM (select 1 as ColorID UNION select 2 UNION select 3 UNION select 4 UNION select 5 ) as N INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = "
                + colorSwatchId
                + " AND N.ColorID = CD.ColorID LEFT JOIN (SELECT TD.ColorID, COUNT(*) as County FROM TrackingDetails TD WHERE TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end
                + " GROUP BY TD.ColorID) as CU ON CU.ColorID = N.ColorID  ORDER BY N.ColorID ASC ");
    }

    /**
     * Builds five lists, index 0 to 4 for ColorID 1 to 5. In each list, activities carry the share
     * of that mood's entries that included them, sorted by ChartEntry.VALUE_ORDER.
     */
    final ArrayList<ArrayList<ChartEntry>> queryActivitiesByMood() {
        String sql = "SELECT DISTINCT TD.ColorID, COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, COUNT(*), ROUND(AVG(T.ColorID*2), 1) as AvgScore FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = "
                + context.languageId + " WHERE TD.TrackingDate >= " + currentRange.start + " AND TD.TrackingDate < " + currentRange.end
                + " AND TD.ColorID <> -1 GROUP BY TD.ColorID, ActivityType, T.ActivityTypeID ORDER BY TD.ColorID, ActivityType";
        Object[][] rows = context.settings.query(sql);
        ArrayList<IconSlot> counts = queryMoodCounts(currentRange.start, currentRange.end);
        ArrayList<ArrayList<ChartEntry>> byMood = new ArrayList<>();
        // Every list exists even if empty, so showActivitiesRelatedToMood can index any level from
        // 0 to 4.
        for (int i = 0; i < 5; i++) {
            byMood.add(new ArrayList<>());
        }
        for (int row = 0; row < rows.length; row++) {
            int colorId = Integer.parseInt(rows[row][0].toString());
            String name = rows[row][1].toString();
            int activityId = Integer.parseInt(rows[row][2].toString());
            int count = Integer.parseInt(rows[row][3].toString());
            double score = Double.parseDouble(rows[row][4].toString());
            ChartEntry stat = new ChartEntry();
            stat.group = colorId;
            stat.name = name;
            stat.id = activityId;
            stat.style = count;
            stat.position = score;
            stat.weightIndex = colorForScore(score);
            // The denominator is the number of entries with this mood. 3 activity entries out of
            // 10 with ColorID 4 give 3 / 10.0 * 100 = 30.0. If counts is missing that level, the
            // lookup fails, 0.0 stays, and the division gives an infinite or NaN value.
            double moodTotal = 0.0;
            int index = colorId - 1;
            try {
                moodTotal = counts.get(index).count;
            } catch (Exception e) {}
            //share of the days with this mood that had the activity
            stat.value = count / moodTotal * 100.0;
            try {
                byMood.get(index).add(stat);
            } catch (Exception e) {}
        }
        for (ArrayList<ChartEntry> group : byMood) {
            Collections.sort(group, ChartEntry.VALUE_ORDER);
        }
        ResultSets.releaseRows(rows);
        return byMood;
    }

    /**
     * Mean detailed mood of entries in [start, end), rounded to one decimal, leaving out entries
     * with ColorID -1.
     */
    private double queryAverageMood(int start, int end) {
        String sql = "SELECT ROUND(AVG(MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end;
        return context.settings.queryDouble(sql);
    }

    /**
     * back chooses the glyph and is passed to ToggleListener, which is built with this page.
     */
    private b.a.w.q buildArrowButton(boolean back) {
        b.a.w.f button = context.createIconButton();
        if (back) {
            b.a.w.x.r0(button, '\ue408', context.iconSize(4));
        } else {
            b.a.w.x.r0(button, '\ue409', context.iconSize(4));
        }
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.u());
        container.e6(button);
        int radius = context.borderRadius;
        container.K0().o1(radius, radius, radius, radius);
        button.O6(ToggleListener.create(this, back));
        return container;
    }

    /**
     * Days averaging below 2.5 count toward negative streaks.
     */
    private StreakStats queryNegativeStreak(DateRange range) {
        return queryStreak("< 2.5", range);
    }

    /**
     * Shows the current average with its difference from the previous period and from all time.
     * Each difference comes from buildComparisonRow.
     */
    private b.a.w.q buildMoodAverageReport() {
        b.a.w.q content = new b.a.w.q(new b.a.w.i1.a_2());
        double current = queryAverageMood(currentRange.start, currentRange.end);
        double previous = queryAverageMood(previousRange.start, previousRange.end);
        double allTime = queryAverageMood(allTimeRange.start, allTimeRange.end);
        b.a.w.q comparisons = new b.a.w.q(b.a.w.i1.b_2.u());
        // In custom mode previousRange equals currentRange, so the previous-period row would
        // always read 0 and is left out.
        if (!custom) {
            comparisons.e6(buildComparisonRow(current, previous, colorScale.colors, "  " + context.localize("previous " + getPeriodName(false)).toLowerCase()));
        }
        comparisons.e6(buildComparisonRow(current, allTime, colorScale.colors, "  " + context.localize("all time")));
        comparisons.K0().n1(1, context.borderRadius);
        content.g6("West", buildAverageBadge(current));
        content.g6(4, comparisons);
        int radius = context.borderRadius;
        content.K0().o1(0, 0, radius, radius);
        b.a.w.q wrapped = PanelFactory.wrapWithRoundRectOptions(content, context.theme.paleColor, -1, true);
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildSectionTitle(context.localize("Mood Average")));
        section.e6(wrapped);
        int bottom = cellSize >= 0 ? cellSize : 0;
        section.K0().n1(2, bottom);
        return section;
    }

    /**
     * Shown when the current range has no entries at all. The top value is 35% of the display
     * height, clamped to 0.
     */
    private b.a.w.q buildNoDataPanel() {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.q());
        container.e6(context.createLabel(context.localize("No Data to Display"), ThemeStyles.blackCaption(context.fontScale)));
        int top = (int) (context.displayHeight * 0.35);
        container.K0().n1(0, top < 0 ? 0 : top);
        return container;
    }

    /**
     * Circle button built with CompleteCallback and this page. buildJournal and
     * showAllActivitiesInPixels place it at "auto auto 0 0".
     */
    private b.a.w.q buildBackButton() {
        CircleIconFactory factory = new CircleIconFactory(context);
        b.a.w.f button = context.createIconButton();
        button.O6(CompleteCallback.create(this));
        return factory.createCircleIcon(button, '\ue317');
    }

    /**
     * Only checks whether the range has journal entries; the entries themselves are shown by
     * buildFullJournal after the link is pressed.
     */
    private b.a.w.q buildJournalLink() {
        String title = context.localize("Journal");
        try {
            ArrayList<JournalPrompt> entries = JournalRepository.getEntries(currentRange);
            if (entries.isEmpty()) {
                return new b.a.w.q();
            }
            entries.removeAll(entries);
            b.a.w.f button = context.createButton();
            String text = context.localize("Click here to view your journal");
            b.a.f.k label = context.createTextArea(text, ThemeStyles.greenLabel(context.fontScale), context.gapMedium, context.borderRadius);
            label.i8().i0(4);
            label.i8().N0(context.theme.tealColor);
            button.O6(ProfileLoadAction.create(this));
            b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.q());
            container.e6(label);
            container.T7(button);
            return wrapReportWithLabel(container, title, false);
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    //a single bar, with its value shown inside or beside it
    private b.a.w.q buildBar(int thickness, double scale, int color, double value, double length, String labelPosition, double labelFactor, boolean showValue) {
        // value * scale gives the bar length: a score of 6.5 at a scale of 10 gives 65 pixels. If
        // that is shorter than the label's x1() times labelFactor, for example 20 * 1.85 = 37 for
        // a score of 2.0, the bar grows to 37 and the label goes to labelPosition instead of the
        // centre.
        int barLength = (int) (value * scale);
        int textColor = GradientUtils.textColorFor(color);
        int alpha;
        // A zero value is drawn with alpha 0 and muted text, so it keeps its column but shows no
        // filled bar.
        if (value == 0.0) {
            color = context.theme.lightBackground;
            textColor = context.theme.mutedColor;
            alpha = 0;
        } else {
            alpha = 255;
        }
        b.a.w.q valueContainer = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n valueLabel = context.createLabel(NumberUtils.formatDouble(value), ThemeStyles.small(context.fontScale));
        valueLabel.K0().i0(4);
        valueLabel.K0().N0(textColor);
        if (barLength < valueLabel.x1() * labelFactor) {
            barLength = (int) (valueLabel.x1() * labelFactor);
            valueContainer.g6(labelPosition, valueLabel);
        } else {
            valueContainer.g6(4, valueLabel);
        }
        b.a.w.n bar = new b.a.w.q();
        bar.K0().z0(color);
        bar.K0().F0(alpha);
        // Negative values, or a negative scale, would give a negative length; it is clamped to 0
        // before being halved.
        if (barLength < 0) {
            barLength = 0;
        }
        int barThickness = thickness < 0 ? 0 : thickness;
        int halfLength = barLength / 2;
        int halfThickness = barThickness / 2;
        bar.K0().o1(halfLength, halfLength, halfThickness, halfThickness);
        b.a.w.q layers = new b.a.w.q(new b.a.w.i1.i());
        layers.e6(bar);
        if (showValue) {
            layers.e6(valueContainer);
        }
        b.a.w.q column = new b.a.w.q(new b.a.w.i1.a_2(2));
        column.g6(4, layers);
        // The spacer takes up the rest of length, so bars of different heights line up on the
        // labelPosition side. A bar longer than length gets a spacer of 0.
        int remaining = (int) length - barLength;
        column.g6(labelPosition, new Divider(context.displayWidth).fixedVerticalSpacer(remaining >= 0 ? remaining : 0));
        return column;
    }

    /**
     * Positive and negative streaks over the current range only, side by side. The levels 8 and 4
     * are passed as scores to colour the badges.
     */
    private b.a.w.q buildStreaksReport() {
        String title = context.localize("Postive/Negative Day Streaks");
        try {
            b.a.w.q positive = buildStreakPanel(queryPositiveStreak(currentRange), 8, context.localize("longest positive"));
            b.a.w.q negative = buildStreakPanel(queryNegativeStreak(currentRange), 4, context.localize("longest negative"));
            b.a.w.q panels = new ActivityReport(context).buildComparisonRow(positive, negative, 0);
            int gap = context.gapMedium;
            panels.K0().o1(gap, context.unitSize + gap, 0, 0);
            return wrapReportWithLabel(panels, title, false);
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    /**
     * Bars use labelFactor 1.85, slightly smaller than the 2.0 used for count bars, so short score
     * bars are stretched less to fit their label.
     */
    public b.a.w.q buildScoreBars(ArrayList<Tint> scores, double scale, int thickness, double length, String labelPosition, int columns, boolean showValues) {
        b.a.w.q bars = new b.a.w.q(new b.a.w.i1.g(columns));
        for (Tint score : scores) {
            bars.e6(buildBar(thickness, scale, score.color, score.value, length, labelPosition, 1.85, showValues));
        }
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("South", new Divider(context.displayWidth).scaledSpacer(1.0));
        wrapper.g6(4, bars);
        return wrapper;
    }

    /**
     * Single quotes are doubled so a report type containing an apostrophe still forms valid SQL.
     * The result is whatever queryString returns for a missing row.
     */
    public String getReportDefault(String reportType) {
        return context.settings.queryString("SELECT ReportDefault FROM ReportSettings WHERE ReportType = '" + String.valueOf(reportType).replace("'", "''") + "'");
    }

    /**
     * Names this page in history and in showForm. The checks run in the order monthly, yearly,
     * weekly, so with all flags false the name is "ReportsCustom".
     */
    public String getPageName() {
        return monthly ? "ReportsMonthly"
                : yearly ? "ReportsYearly"
                : weekly ? "ReportsWeekly"
                : "ReportsCustom";
    }

    /**
     * Order matters: the ranges are set first, then hasData is computed from them, and only then
     * are the sections built, since they all read these fields. The timer is created last with the
     * finished form.
     */
    public b.a.w.y buildPage() {
        updateDateRanges();
        hasData = hasDataOutside(currentRange.start, currentRange.end);
        if (custom) {
            hasData = false;
        }
        b.a.w.i1.i layers = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layers);
        form.Y7(false);
        context.styleBackground(form);
        form.e6(buildNavigationPanel());
        NavigationMenu navigation = new NavigationMenu(context, true, false);
        navigation.reportsForm = this;
        b.a.w.q bar = navigation.buildAddButton();
        form.e6(bar);
        layers.E(bar, "auto auto 0 0");
        try {
            //turn swiping back on once scrolling has stopped
            reportTimer = new b.a.w.p1.e_2(ReportPageRunnable.create(this));
            reportTimer.c(100, true, form);
        } catch (Exception e) {
            b.a.l.q.i("Timer Error:" + e.toString());
        }
        return form;
    }

    /**
     * Turns swiping back on only after refreshDeadline, which each scroll pushes 100 ms ahead, has
     * passed, and only while B8() is false.
     */
    final void enableSwipeWhenIdle() {
        if (new Date().getTime() > refreshDeadline && !reportPanel.B8()) {
            reportPanel.E8(true);
        }
    }

    /**
     * Section order by period. Weekly: average, weekday, activities, mood count, pixels, streaks,
     * specific moods, related, journal link. Monthly adds day number after average. Yearly:
     * average, Year In Pixels link, by month, day number, weekday, mood graph, activities, mood
     * count, streaks, specific moods, related, journal prompts. Custom matches yearly without the
     * link, by month, day number and graph.
     */
    public b.a.w.q buildReportContent() {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        if (hasDataBetween(currentRange.start, currentRange.end)) {
            content.e6(buildMoodAverageReport());
            if (yearly) {
                content.e6(buildDefaultYearInPixelsLink());
                content.e6(buildByMonthReport());
            }
            if (monthly || yearly) {
                content.e6(buildByDayNumberReport());
            }
            content.e6(buildByWeekdayReport());
            if (yearly) {
                content.e6(buildMoodGraph());
            }
            content.e6(buildActivitiesReport());
            content.e6(buildMoodCountReport());
            if (weekly || monthly) {
                content.e6(buildActivitiesInPixels());
            }
            content.e6(buildStreaksReport());
            content.e6(buildSpecificMoodsReport());
            content.e6(buildActivitiesRelatedToMoods());
            if (!weekly && !monthly) {
                content.e6(buildJournalPromptsReport());
            } else {
                content.e6(buildJournalLink());
            }
        } else {
            content.e6(buildNoDataPanel());
        }
        int radius = context.borderRadius;
        content.K0().o1(0, 0, radius, radius);
        return content;
    }

    /**
     * One cell per IconSlot, with the mood glyph in its swatch colour over a circle, so the axis
     * has as many cells as queryMoodCounts returned rows.
     */
    public b.a.w.q buildMoodIconAxis(ArrayList<IconSlot> counts) {
        b.a.w.q axis = new b.a.w.q(new b.a.w.i1.g(1, 5));
        for (IconSlot count : counts) {
            b.a.w.g0 icon = context.createIconLabel();
            icon.K0().i0(4);
            icon.K0().N0(count.color);
            b.a.w.x.r0(icon, count.icon, context.iconSize(10));
            b.a.w.g0 circle = context.createIconLabel();
            circle.K0().i0(4);
            circle.K0().N0(context.theme.primaryColor);
            b.a.w.x.r0(circle, '\ue3fa', context.iconSize(11));
            b.a.w.q layers = new b.a.w.q(new b.a.w.i1.i());
            layers.e6(circle);
            layers.e6(icon);
            b.a.w.q cell = new b.a.w.q(new b.a.w.i1.a_2());
            cell.g6(4, layers);
            axis.e6(cell);
        }
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("South", new Divider(context.displayWidth).scaledSpacer(1.0));
        wrapper.g6(4, axis);
        return wrapper;
    }

    /**
     * The icon is picked by ChartEntry.bucketIndex(score). If that index is outside the icon list,
     * no glyph is set and the label is returned coloured but empty.
     */
    public b.a.w.g0 buildMoodIcon(int color, double score, int size) {
        b.a.w.g0 icon = context.createIconLabel();
        icon.K0().N0(color);
        ArrayList<Character> icons = context.getMoodIcons();
        new ChartEntry();
        try {
            b.a.w.x.r0(icon, icons.get(ChartEntry.bucketIndex(score)), context.iconSize(size));
        } catch (Exception e) {}
        return icon;
    }

    /**
     * Maps a score to its swatch colour through ChartEntry.lookupValue. Badges, trend rows and
     * related-activity rows share this, so the same score always gets the same colour.
     */
    public int colorForScore(double score) {
        return new ChartEntry().lookupValue(colorScale.colors, score);
    }

    /**
     * Called before setting a new period flag, so exactly one of the four ends up true.
     */
    public void resetTimeWindow() {
        yearly = false;
        monthly = false;
        weekly = false;
        custom = false;
    }

    /**
     * Monthly pages get a month-year button that opens the month picker, and yearly pages a year
     * picker limited to years with data. Weekly and custom pages get the date range as a button
     * with R4(false).
     */
    public b.a.w.f buildPeriodButton(b.a.w.w style, DateRange range) {
        if (monthly) {
            b.a.w.f button = context.createButton(DateUtils.formatMonthYear(context.currentDate), style);
            button.O6(ProfileSaveAction.create(this));
            return button;
        }
        if (yearly) {
            b.a.w.m1.k picker = context.createPicker(style);
            picker.d8(getYearOptions());
            picker.c8(Integer.toString(DateUtils.getYear(context.currentDate)));
            picker.O6(TimerAction.create(this, picker));
            return picker;
        }
        String start = DateUtils.formatTimestamp(range.start, true);
        // The range end is exclusive, so one second is taken off it to show the last day actually
        // included.
        String end = DateUtils.formatTimestamp(range.end - 1, true);
        b.a.w.f button = context.createButton(start + " - " + end, style);
        button.R4(false);
        button.K0().N0(context.theme.mutedColor);
        return button;
    }

    /**
     * Opens the month calendar for "ReportsMonthly", with this page set as its reportsForm.
     */
    final void showMonthPicker() {
        MonthCalendarPanel picker = new MonthCalendarPanel("ReportsMonthly", context.currentDate, context);
        picker.reportsForm = this;
        picker.showPanel();
    }

    /**
     * Applies the picked year to context.currentDate and returns early when the year is unchanged.
     * Moving to an earlier or equal time counts as going back. If the activity report is open it
     * is rebuilt for the new year; otherwise the whole page is.
     */
    final void onYearPicked(b.a.w.m1.k picker) {
        Date previousDate = DateUtils.copyDate(context.currentDate);
        Calendar calendar = DateUtils.toCalendar(context.currentDate);
        calendar.set(Calendar.YEAR, Integer.parseInt(picker.P7()));
        context.currentDate = DateUtils.toDate(calendar);
        if (DateUtils.getYear(context.currentDate) == DateUtils.getYear(previousDate)) {
            return;
        }
        reportDate = context.currentDate;
        context.history.add(new NamedDate(getPageName(), context.currentDate));
        boolean back = context.currentDate.getTime() <= previousDate.getTime();
        //stay on the activity report when it is open
        if (activityReport != null && b.a.w.i.h().p1() != null && b.a.w.i.h().p1().equalsIgnoreCase("ActivityReport")) {
            // Repeats the range and hasData steps of buildPage, because only the activity report
            // is rebuilt here and it reads currentRange and previousRange.
            updateDateRanges();
            hasData = hasDataOutside(currentRange.start, currentRange.end);
            if (custom) {
                hasData = false;
            }
            showActivityReport(new ChartEntry(activityReport.activityName, activityReport.activityTypeId));
        } else {
            context.showForm(buildPage(), back, false, false, getPageName());
        }
    }

    /**
     * "Period" is the custom-mode name. It joins words like "previous " and "current ", and
     * localized only decides whether the bare name is translated.
     */
    public String getPeriodName(boolean localized) {
        String name;
        if (weekly) {
            name = "Week";
        } else if (monthly) {
            name = "Month";
        } else if (yearly) {
            name = "Year";
        } else {
            name = "Period";
        }
        return localized ? context.localize(name) : name;
    }

    /**
     * One cell per day name, in the order set by the Monday setting. Each cell's glyph takes the
     * colour at the same index from scores.
     */
    public b.a.w.q buildWeekdayAxis(ArrayList<Tint> scores) {
        b.a.w.q axis = new b.a.w.q(new b.a.w.i1.g(1, 7));
        String[] weekdays = DateUtils.getDayNames(1, DateUtils.isWeekStartsMonday(context.settings));
        for (int i = 0; i < weekdays.length; i++) {
            String weekday = weekdays[i];
            b.a.w.g0 icon = context.createIconLabel();
            icon.K0().i0(4);
            try {
                icon.K0().N0(scores.get(i).color);
            } catch (Exception e) {}
            b.a.w.x.r0(icon, '\ue40c', context.iconSize(8));
            b.a.w.g0 circle = context.createIconLabel();
            circle.K0().i0(4);
            circle.K0().N0(context.theme.primaryColor);
            b.a.w.x.r0(circle, '\ue3fa', context.iconSize(9));
            b.a.w.n label = context.createLabel(weekday, ThemeStyles.small(context.fontScale));
            label.K0().i0(4);
            label.K0().N0(context.theme.textColor);
            b.a.w.q layers = new b.a.w.q(new b.a.w.i1.i());
            layers.e6(circle);
            layers.e6(icon);
            layers.e6(label);
            b.a.w.q cell = new b.a.w.q(new b.a.w.i1.a_2());
            cell.g6(4, layers);
            axis.e6(cell);
        }
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("South", new Divider(context.displayWidth).scaledSpacer(1.0));
        wrapper.g6(4, axis);
        return wrapper;
    }

    /**
     * shown gets X4(false) and hidden gets X4(true). Then I7() is called on b.a.w.i.h().
     */
    public void showFirst(b.a.w.q shown, b.a.w.q hidden) {
        shown.X4(false);
        hidden.X4(true);
        b.a.w.i.h().I7();
    }

    /**
     * The stored default for reportType, through RangeType, decides which option starts selected.
     * updateComparison is applied once right away so the charts match that choice. Each option's
     * handler then selects it, deselects the other two, and saves the new default.
     */
    public b.a.w.q buildComparisonOptions(int color, b.a.w.q previousChart, b.a.w.q allTimeChart, boolean allowNothing, String previousLabel, String reportType) {
        RangeType choice = fourthLine(reportType);
        int textColor = GradientUtils.textColorFor(color);
        ColorToggle previousOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize(previousLabel + " " + getPeriodName(false)).toLowerCase(), 1, choice.previousRange);
        ColorToggle allTimeOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("All Time").toLowerCase(), 1, choice.allTimeRange);
        ColorToggle nothingOption = new ColorToggle(context, context.theme.paleColor, color, context.theme.mutedColor, textColor, context.localize("Nothing").toLowerCase(), 1, choice.custom);
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.c_2(3));
        row.e6(context.createPaddedLabel(context.localize("Compare to") + " ", ThemeStyles.hint(context.fontScale), 0, context.gapMedium));
        row.e6(previousOption.buildLabelWithPadding(ThemeStyles.small(context.fontScale), context.gapMedium, context.gapLarge));
        row.e6(allTimeOption.buildLabelWithPadding(ThemeStyles.small(context.fontScale), context.gapMedium, context.gapLarge));
        if (allowNothing) {
            row.e6(nothingOption.buildLabelWithPadding(ThemeStyles.small(context.fontScale), context.gapMedium, context.gapLarge));
        }
        updateComparison(allTimeOption, previousOption, previousChart, allTimeChart);
        nothingOption.labelWidget.O6(ReportPageActionForwarder.create(this, nothingOption, previousOption, allTimeOption, previousChart, allTimeChart, reportType));
        allTimeOption.labelWidget.O6(ReportPageListener.create(this, allTimeOption, previousOption, nothingOption, previousChart, allTimeChart, reportType));
        previousOption.labelWidget.O6(ReportPageToggleListener.create(this, previousOption, nothingOption, allTimeOption, previousChart, allTimeChart, reportType));
        return row;
    }

    /**
     * Marks Nothing as the only choice, updates both charts through updateComparison, and stores
     * "Nothing" so the next build starts this way.
     */
    final void selectNothing(ColorToggle nothingOption, ColorToggle previousOption, ColorToggle allTimeOption, b.a.w.q previousChart, b.a.w.q allTimeChart, String reportType) {
        nothingOption.select();
        previousOption.deselect();
        allTimeOption.deselect();
        updateComparison(allTimeOption, previousOption, previousChart, allTimeChart);
        saveReportDefault(reportType, "Nothing");
    }

    /**
     * Marks All Time as the only choice, updates both charts, and stores "All Time" as the default
     * for this report.
     */
    final void selectAllTime(ColorToggle allTimeOption, ColorToggle previousOption, ColorToggle nothingOption, b.a.w.q previousChart, b.a.w.q allTimeChart, String reportType) {
        allTimeOption.select();
        previousOption.deselect();
        nothingOption.deselect();
        updateComparison(allTimeOption, previousOption, previousChart, allTimeChart);
        saveReportDefault(reportType, "All Time");
    }

    /**
     * Marks the previous period as the only choice, updates both charts, and stores "Previous" as
     * the default for this report.
     */
    final void selectPrevious(ColorToggle previousOption, ColorToggle nothingOption, ColorToggle allTimeOption, b.a.w.q previousChart, b.a.w.q allTimeChart, String reportType) {
        previousOption.select();
        nothingOption.deselect();
        allTimeOption.deselect();
        updateComparison(allTimeOption, previousOption, previousChart, allTimeChart);
        saveReportDefault(reportType, "Previous");
    }

    /**
     * Both charts get X4(false). Only shown then gets G5(true), so just one of the two comparison
     * charts, which share an offset, gets G5(true).
     */
    public void showComparison(b.a.w.q shown, b.a.w.q hidden) {
        shown.X4(false);
        hidden.X4(false);
        hidden.G5(false);
        shown.G5(true);
        b.a.w.i.h().I7();
    }

    /**
     * headerExtra, when given, goes on the east side of the section title, and the content goes
     * inside a pale rounded card. Bottom spacing uses cellSize clamped to 0.
     */
    public b.a.w.q wrapReport(b.a.w.q content, String title, b.a.w.q headerExtra) {
        b.a.w.q card = PanelFactory.wrapWithRoundRectOptions(content, context.theme.paleColor, -1, true);
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q header = buildSectionTitle(title);
        if (headerExtra != null) {
            header.g6("East", headerExtra);
        }
        section.e6(header);
        section.e6(card);
        int bottom = cellSize < 0 ? 0 : cellSize;
        section.K0().n1(2, bottom);
        return section;
    }

    /**
     * Both values have their quotes doubled, as in getReportDefault. A report type with no
     * ReportSettings row updates nothing, so its choice is not kept.
     */
    public void saveReportDefault(String reportType, String value) {
        context.settings.execute("UPDATE ReportSettings SET ReportDefault = '" + String.valueOf(value).replace("'", "''") + "' WHERE ReportType = '" + String.valueOf(reportType).replace("'", "''") + "'");
    }

    public b.a.w.q wrapReportWithLabel(b.a.w.q content, String title, boolean showPeriod) {
        return wrapReport(content, title, showPeriod ? buildCurrentPeriodLabel() : null);
    }

    /**
     * The x range runs from range.start to the start of its last day, so a week starting at S gets
     * the offsets S and S + 6 * 86400. Every point, and every extra point when given, is updated
     * against the finished config.
     */
    public StepSequence buildChartConfig(ArrayList<ScreenMapper> points, ArrayList<ScreenMapper> extraPoints, DateRange range) {
        StepSequence config = MoodChartBuilder.createGraphSpec(context);
        config.scaleX = range.start;
        config.offsetX = range.end - 86400;
        for (ScreenMapper point : points) {
            point.update(config);
        }
        if (extraPoints != null) {
            for (ScreenMapper point : extraPoints) {
                point.update(config);
            }
        }
        return config;
    }

    /**
     * filter -1 is what buildDefaultYearInPixelsLink passes. The link's handler gets filter and
     * title for showYearInPixels.
     */
    public b.a.w.q buildYearInPixelsLink(int filter) {
        String title = context.localize("Year In Pixels");
        try {
            String text = context.localize("Click here to view your pixels");
            b.a.f.j link = context.createTitleAt(text, ThemeStyles.greenLabel(context.fontScale), context.gapMedium, context.borderRadius);
            link.i8().i0(4);
            link.e8(ReportPageListener2.create(this, filter, title));
            b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.q());
            container.e6(link);
            return wrapReportWithLabel(container, title, false);
        } catch (Exception e) {
            b.a.l.q.b(new Throwable("reportType:" + title + " - " + e));
            return new b.a.w.q();
        }
    }

    /**
     * Every scroll step sets E8(false) on the panel and pushes refreshDeadline 100 ms ahead, so
     * enableSwipeWhenIdle waits until scrolling has stopped for that long.
     */
    public void disableSwipeWhileScrolling(b.a.w.q content) {
        content.L(new b.a.w.f1.g() {
            @Override
            public void a(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                reportPanel.E8(false);
                refreshDeadline = new Date().getTime() + 100L;
            }
        });
    }

    public b.a.w.q buildCountChart(ArrayList<IconSlot> counts, double length, int thickness, String labelPosition) {
        // The largest count feeds TotalAverage. An empty or all-zero list passes 0.
        int max = maxCount(counts);
        return buildCountBars(counts, new TotalAverage(length, thickness, max), labelPosition);
    }

    /**
     * The difference is rounded to one decimal and shown without its sign; an up, down or flat
     * badge shows the direction. A current of 7.2 against 6.8 shows 0.4 rising. When other is 0.0
     * the current value is used in its place, so the row shows 0.0 flat.
     */
    public b.a.w.q buildComparisonRow(double current, double other, ArrayList<ColorEntry> colors, String label) {
        boolean up = true;
        double difference = NumberUtils.roundToDecimals(current - (other == 0.0 ? current : other), 1);
        boolean flat = false;
        if (difference < 0.0) {
            up = false;
        } else if (difference == 0.0) {
            flat = true;
        }
        double abs = Math.abs(difference);
        b.a.w.g0 value = context.createLabel(Double.toString(abs), ThemeStyles.greenTitle(context.fontScale));
        b.a.w.q trend = buildTrendBadge(up, flat, colors);
        b.a.w.g0 caption = context.createLabel(label, ThemeStyles.greenCaption(context.fontScale));
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.p());
        row.e6(trend);
        row.e6(value);
        row.e6(caption);
        return row;
    }

    /**
     * True when at least one entry lies in [start, end). buildReportContent uses it to choose
     * between the sections and the no-data panel.
     */
    public boolean hasDataBetween(int start, int end) {
        String sql = "SELECT COUNT(*) FROM TrackingDetails TD WHERE TD.TrackingDate >= "
                + start + " AND TD.TrackingDate < " + end;
        return context.settings.queryInt(sql) > 0;
    }

    /**
     * One row per activity per day. rank holds the day's midnight timestamp, which
     * buildActivityPixelRow matches against firstDate + 86400 * day. A given activityId adds a
     * filter on that activity only.
     */
    public ArrayList<ChartEntry> queryDailyActivities(int start, int end, int activityId) {
        StringBuilder sql = new StringBuilder("SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ROUND(AVG(MoodIntDetailed), 1) as AvgScore, COUNT(*) as CountAct, (TrackingDate/86400)*86400, AVG(T.ColorID) FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = "
                + context.languageId + " WHERE TD.TrackingDate >= " + start + " AND TD.TrackingDate < " + end);
        if (activityId != -1) {
            sql.append(" AND AT.ActivityTypeID = " + activityId);
        }
        sql.append(" GROUP BY ActivityType, T.ActivityTypeID, (TD.TrackingDate/86400)*86400 ORDER BY ActivityType ASC, TrackingDate ASC ");
        Object[][] rows = context.settings.query(sql.toString());
        ArrayList<ChartEntry> stats = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            String name = rows[row][0].toString();
            int id = Integer.parseInt(rows[row][1].toString());
            double average = Double.parseDouble(rows[row][2].toString());
            int count = Integer.parseInt(rows[row][3].toString());
            int date = Integer.parseInt(rows[row][4].toString());
            // Column 5 averages the activity's own ColorID. A value of 3.5 gives a score of 7.0,
            // while 0 or below falls back to the day's detailed mood average.
            double colorAverage = Double.parseDouble(rows[row][5].toString());
            //prefer the activity's own color rating when there is one
            double score = colorAverage > 0.0 ? colorAverage * 2.0 : average;
            ChartEntry stat = new ChartEntry(name, id, score, count, colorScale.colors, new QueryValue("null"));
            stat.rank = date;
            stats.add(stat);
        }
        ResultSets.releaseRows(rows);
        return stats;
    }

    /**
     * Parses the mood id, colour and count, and pairs each with the mood icon at id - 1. Rows that
     * fail to parse, or whose id has no icon, are skipped, so the list may hold fewer than five
     * entries.
     */
    public ArrayList<IconSlot> queryMoodCountRows(String sql) {
        Object[][] rows = context.settings.query(sql);
        ArrayList<Character> icons = context.getMoodIcons();
        ArrayList<IconSlot> counts = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            try {
                int colorId = Integer.parseInt(rows[row][0].toString());
                int color = Integer.parseInt(rows[row][1].toString());
                int count = Integer.parseInt(rows[row][2].toString());
                char icon = icons.get(colorId - 1);
                counts.add(new IconSlot(colorId, color, count, icon));
            } catch (Exception e) {}
        }
        ResultSets.releaseRows(rows);
        return counts;
    }

    /**
     * Public entry point for the average of any DateRange, using the same SQL and rounding as the
     * page's own average section.
     */
    public double averageMoodIn(DateRange range) {
        return queryAverageMood(range.start, range.end);
    }
}
