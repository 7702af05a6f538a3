/*
 * Builds widget trees for a year of mood entries. The constructor loads the entries once through
 * MoodRepository, and buildYearGrid and buildMonthGrid turn them into colored tiles through
 * TileFactory. buildYearGrid lays out a header of day numbers and then 12 rows of 31 day cells.
 * buildMonthGrid lays out every day of the year in rows of 7, starting at the weekday of the first
 * day of the year, and then wraps the result with month names and a weekday header. A cell's
 * colors come from entries whose frequency equals the month (1 to 12) and whose position equals
 * the day of the month; when none match, the caller's color fills the cell.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class CalendarBuilder {
    AppController context;
    ArrayList<Habit> entries;
    TileFactory colorHelper;

    /**
     * Entries are fetched once here, so later repository changes show only in a new builder.
     */
    public CalendarBuilder(AppController bac, int year, int umem) {
        this.context = bac;
        this.entries = new MoodRepository(bac).getYearEntries(bac.currentDate, year, true, umem);
        this.colorHelper = new TileFactory(bac);
    }

    /**
     * Twelve labels, for month indexes 0 to 11, each with a trailing space.
     */
    private b.a.w.q buildMonthNames() {
        b.a.w.q monthsRow = new b.a.w.q(new b.a.w.i1.g(12, 1));
        for (int i = 0; i <= 11; i++) {
            b.a.w.n tile = this.context.createLabelStyled(DateUtils.getMonthName(i, true) + " ", ThemeStyles.blackMedium(this.context.fontScale));
            monthsRow.e6(tile);
        }
        return monthsRow;
    }

    private b.a.w.q buildMonthView(b.a.w.q yearGrid) {
        b.a.w.q monthsRow = buildMonthNames();
        // The months row must be built before the weekday header, because buildWeekdayHeader reads
        // its width through B1().
        return buildYearLayout(yearGrid, monthsRow, buildWeekdayHeader(monthsRow));
    }

    /**
     * The historyGrid parameter receives the weekday header. It sits beside a column of month
     * names above the grid, and the whole row is placed at "West" of the wrapper.
     */
    private b.a.w.q buildYearLayout(b.a.w.q yearGrid, b.a.w.q months, b.a.w.q historyGrid) {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.p());
        content.e6(months);
        content.e6(yearGrid);
        b.a.w.q yearRow = new b.a.w.q(b.a.w.i1.b_2.s());
        yearRow.e6(historyGrid);
        yearRow.e6(content);
        b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
        wrapper.g6("West", yearRow);
        return wrapper;
    }

    /**
     * index selects the month name whose first letter heads the row, so it must be 0 to 11; an
     * empty month name would make substring throw.
     */
    private b.a.w.q buildWeekRow(ArrayList<ArrayList<Integer>> values, int cellWidth, int index, int color) {
        b.a.w.q cells = new b.a.w.q(b.a.w.i1.b_2.s());
        String[] months = DateUtils.getMonthNames();
        String label = months[index].substring(0, 1);
        cells.e6(this.colorHelper.createLabelTile(label, cellWidth, color));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            cells.e6(this.colorHelper.createTileList((ArrayList) it.next(), cellWidth, this.context.themes.borderColor));
        }
        return cells;
    }

    private b.a.w.q buildWeekdayHeader(b.a.w.q monthsRow) {
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.g(1, 7));
        Iterator it = java.util.Arrays.asList(DateUtils.getDayNames(2, DateUtils.isWeekStartsMonday(this.context.settings))).iterator();
        while (it.hasNext()) {
            String day = (String) it.next();
            b.a.w.n cell = this.context.createLabelStyled(day, ThemeStyles.blackMedium(this.context.fontScale));
            cell.K0().i0(4);
            container.e6(cell);
        }
        // A negative width is clamped to 0 before it feeds the padding call below.
        int width = monthsRow.B1();
        if (width < 0) {
            width = 0;
        }
        container.K0().o1(0, this.context.halfUnit, width, 0);
        return container;
    }

    /**
     * One row per ColorEntry returned by getSwatchColors(defaultColor): a blank label tinted with
     * the entry's color and given an icon, then the entry's text.
     */
    public b.a.w.q buildHabitList(int defaultColor) {
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.u());
        Iterator it = new MoodRepository(this.context).getSwatchColors(defaultColor).iterator();
        while (it.hasNext()) {
            ColorEntry entry = (ColorEntry) it.next();
            b.a.w.g0 label = this.context.createBlankLabel();
            label.K0().N0(entry.color);
            b.a.w.x.r0(label, '\ue53b', this.context.scaleByIpad(3));
            b.a.w.g0 text = this.context.createLabelStyled(entry.label, ThemeStyles.blackMedium(this.context.fontScale));
            b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.q());
            row.e6(label);
            row.e6(text);
            b.a.w.k1.g rowLayout = row.K0();
            int i = this.context.spacing;
            rowLayout.o1(i, i, 0, 0);
            panel.e6(row);
        }
        return panel;
    }

    /**
     * Cell size is screenWidth * 1.4 / 31, truncated. For example, a width of 750 gives 1050 / 31
     * = 33.87, so 33; on iPad 33 * 0.8 = 26.4, so 26.
     */
    public b.a.w.q buildYearGrid(int color) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.p());
        double d = (double) this.context.screenWidth;
        int cs = (int) (d * 1.4d / 31.0d);
        if (this.context.isIpad) {
            cs = (int) (((double) cs) * 0.8d);
        }
        b.a.w.q headerRow = new b.a.w.q(b.a.w.i1.b_2.s());
        // The empty leading tile lines the day numbers up over the month-letter column in each row
        // below.
        headerRow.e6(this.colorHelper.createLabelTile("", cs, color));
        int i = 1;
        while (i <= 31) {
            headerRow.e6(this.colorHelper.createLabelTile(Integer.toString(i), cs, color));
            i++;
        }
        container.e6(headerRow);
        // i is reused here as the month index 0 to 11, after counting day numbers above.
        for (i = 0; i < 12; i++) {
            ArrayList<ArrayList<Integer>> monthDays = new ArrayList();
            // Every month gets 31 day cells whatever its real length. A 30-day month still has a
            // day-31 cell, which takes the default color unless an entry has position 31.
            for (int day = 1; day <= 31; day++) {
                ArrayList<Integer> colors = new ArrayList();
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    Habit entry = (Habit) it.next();
                    // Month index 0 matches frequency 1. Several entries on the same day each add
                    // a color, so a cell can hold more than one.
                    if (i + 1 == entry.frequency) {
                        if (day == entry.position) {
                            colors.add(Integer.valueOf(entry.color));
                        }
                    }
                }
                // Guarantees each day list has at least one color.
                if (colors.isEmpty()) {
                    colors.add(Integer.valueOf(color));
                }
                monthDays.add(colors);
            }
            container.e6(buildWeekRow(monthDays, cs, i, color));
        }
        b.a.w.k1.g style = container.K0();
        int i2 = this.context.spacing;
        style.o1(0, 0, i2, i2);
        return container;
    }

    /**
     * cs = screenWidth * 1.4 * 0.58 / 31 and rows = screenWidth * 1.4 * 12 / 7 / 31, both
     * truncated. For a width of 750 that gives 609 / 31 = 19.64, so 19, and 1800 / 31 = 58.06, so
     * 58. Only cs shrinks on iPad: 19 * 0.8 = 15.2, so 15.
     */
    public b.a.w.q buildMonthGrid(int color) {
        b.a.w.q yBox = new b.a.w.q(b.a.w.i1.b_2.s());
        double d = (double) this.context.screenWidth;
        d *= 1.4d;
        int cs = (int) ((d * 0.58d) / 31.0d);
        d = (double) this.context.screenWidth;
        double d2 = d * 1.4d;
        double d3 = d2 * 12.0d;
        int rows = (int) ((d3 / 7.0d) / 31.0d);
        if (this.context.isIpad) {
            cs = (int) (((double) cs) * 0.8d);
        }
        Date firstOfYear = DateUtils.getFirstDayOfYear(this.context.currentDate);
        int dayOfWeek = DateUtils.getDayOfWeek(firstOfYear);
        int days = DateUtils.daysInYear(this.context.currentDate);
        int n = this.context.themes.borderColor;
        // For a Monday week start the weekday shifts down by one, and 1 wraps to 7. For example, 3
        // becomes 2 and 1 becomes 7.
        if (DateUtils.isWeekStartsMonday(this.context.settings)) {
            dayOfWeek--;
            if (dayOfWeek <= 0) {
                dayOfWeek = 7;
            }
        }
        b.a.w.q monthRow = new b.a.w.q(b.a.w.i1.b_2.p());
        int i = 1;
        // Adds dayOfWeek - 1 blank tiles so the first day lands in its weekday column; a dayOfWeek
        // of 3 gives 2 blanks.
        while (i < dayOfWeek) {
            monthRow.e6(this.colorHelper.createTile(color, rows, cs, n));
            i++;
        }
        int i2 = 0;
        while (i2 < days) {
            Calendar cal = DateUtils.toCalendar(DateUtils.addDays(firstOfYear, i2));
            // Field 5 is Calendar.DAY_OF_MONTH and field 2 is Calendar.MONTH, which counts from
            // zero, hence the + 1 to match entry.frequency.
            int day = cal.get(5);
            int month = cal.get(2) + 1;
            ArrayList<Integer> colors = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                Habit entry = (Habit) it.next();
                if (month == entry.frequency) {
                    if (day == entry.position) {
                        colors.add(Integer.valueOf(entry.color));
                    }
                }
            }
            if (colors.isEmpty()) {
                colors.add(Integer.valueOf(color));
            }
            monthRow.e6(this.colorHelper.buildTileGrid(colors, rows, cs, n));
            // Once U6() reports 7, the row is added to yBox and a new row is started.
            if (monthRow.U6() == 7) {
                yBox.e6(monthRow);
                monthRow = new b.a.w.q(b.a.w.i1.b_2.p());
            }
            i2++;
        }
        // Adds the last, possibly partial, row. If the year ends exactly on a full row, this row
        // is empty.
        yBox.e6(monthRow);
        return buildMonthView(yBox);
    }
}
