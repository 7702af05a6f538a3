/*
 * Builds a dialog for picking a month and year, then opens a target form for that date. The header
 * shows the year between two arrow buttons, each of which moves selectedDate by a year. A grid of
 * twelve toggles sets the month, keeping the year and capping the day. All of these edits touch
 * only this panel's selectedDate. Pressing OK copies it into the shared AppController.currentDate
 * and opens the form that formName names.
 */
package com.mycompany.beautifulmood;

import b.a.w.g0;
import b.a.w.w;
import b.a.w.x;
import b.a.w.n1.d_2;
import b.a.w.k1.g;
import b.a.w.i1.a_2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthCalendarPanel {
  /**
   * calendarForm and reportsForm start null. onOkPressed creates each one on first use and reuses
   * it on later OK presses.
   */
  CalendarForm calendarForm;
  ReportPage reportsForm;
  AppController context;
  /**
   * Working date changed by the arrows and month toggles; the rest of the app sees it only after
   * OK.
   */
  Date selectedDate;
  String formName;

  public MonthCalendarPanel(final String titleLabel, final Date selectedDate,
      final AppController context) {
    this.context = context;
    this.selectedDate = selectedDate;
    this.formName = titleLabel;
  }

  /**
   * Adds delta (+1 or -1) to the year through DateUtils.addYears, so year Y becomes Y+1 or Y-1.
   * The label is then rewritten from the new date, so it shows the calendar year of selectedDate.
   */
  final void changeMonth(boolean showNext, g0 yearLabel) {
    int delta = showNext ? 1 : -1;
    selectedDate = DateUtils.addYears(selectedDate, delta);
    yearLabel.G6(Integer.toString(DateUtils.getCalendarYear(selectedDate)));
    b.a.w.i.h().I7();
  }

  private b.a.w.q buildMonthGrid() {
    b.a.w.q panel = new b.a.w.q(new d_2(4, 3));
    String[] monthNames = DateUtils.getMonthNames();
    // Calendar.MONTH is zero-based like the loop index i, so the toggle for the current month
    // starts selected.
    int currentMonth = DateUtils.toCalendar(selectedDate).get(Calendar.MONTH);
    ColorTheme t = this.context.themes;
    w style = ThemeStyles.greenCaption(context.fontScale);
    ArrayList<ColorToggle> entries = new ArrayList<ColorToggle>();
    // Twelve passes, one per month. The loop index is both the monthNames index and the month
    // value given to the toggle.
    for (int i = 0; i < 12; i++) {
      boolean selected = i == currentMonth;

      String label = monthNames[i];
      // Names longer than three characters are cut to their first three, so a nine-letter name
      // shows three letters. Shorter names are kept whole.
      if (label.length() > 3) {
        label = label.substring(0, 3);
      }

      ColorToggle checkbox = new ColorToggle(this.context, t.lightBackground, t.blueColor,
          t.darkGrayColor, t.white, label, i, selected);
      entries.add(checkbox);

      panel.e6(checkbox.buildLabel(style, this.context.bottomMargin));

      // Every toggle's listener receives the same entries list, which is filled as the loop runs,
      // plus its own toggle and index i.
      checkbox.labelWidget.O6(ListBinding.create(this, entries, checkbox, i));
    }

    panel.K0().n1(2, this.context.spacing);

    return panel;
  }

  private b.a.w.q buildArrowButton(boolean forward, final g0 yearLabel) {
    b.a.w.q panel = new b.a.w.q();
    b.a.w.f label = this.context.createButton();

    int size = context.scaleByIpad(4);
    if (forward) {
      x.r0(label, '\ue409', size);
    } else {
      x.r0(label, '\ue408', size);
    }

    panel.e6(label);
    panel.T7(label);
    g layout = panel.K0();
    int spacing = this.context.bottomMargin;
    // The bottom margin is used for the first two values and doubled for the last two.
    layout.o1(spacing, spacing, spacing * 2, spacing * 2);
    label.O6(ConfirmAction.create(this, forward, yearLabel));

    return panel;
  }

  private b.a.w.q buildHeader() {
    final g0 yearLabel = this.context.createLabel(
        Integer.toString(DateUtils.getCalendarYear(this.selectedDate)),
        ThemeStyles.greenCaption(context.fontScale), 0, this.context.spacing);
    b.a.w.q panel = new b.a.w.q(new a_2(2));
    panel.g6(4, yearLabel);
    panel.g6("West", this.buildArrowButton(false, yearLabel));
    panel.g6("East", this.buildArrowButton(true, yearLabel));

    return panel;
  }

  /** Marks the tapped month as the only checked one and moves the selected date to it. */
  static void onMonthSelected(MonthCalendarPanel panel, ArrayList<ColorToggle> entries,
      ColorToggle selected, int month, b.a.w.f1.a_2 event) {
    // Every checked toggle is cleared, not just the first one found, so only the tapped toggle
    // ends up selected.
    for (ColorToggle entry : entries) {
      if (entry.selected) {
        entry.deselect();
      }
    }
    selected.select();
    // Only the month changes; year and day stay, with the day capped at the last day of the
    // chosen month.
    Calendar calendar = DateUtils.toCalendar(panel.selectedDate);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    // Setting day 1 before the month keeps the month from rolling over. For example, day 31 moved
    // into a 30-day month would spill into the next month; with this order it becomes day 30
    // instead.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH,
        Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    panel.selectedDate = DateUtils.toDate(calendar);
  }

  /** Applies the chosen date and opens the form this panel was created for. */
  static void onOkPressed(MonthCalendarPanel panel, b.a.w.f1.a_2 event) {
    // currentDate is set before the form is chosen, so it changes whichever of the three forms
    // opens.
    panel.context.currentDate = panel.selectedDate;
    // formName is compared without regard to case. Any name other than BujoForm or ReportsMonthly
    // falls through to CalendarForm.
    if (panel.formName.equalsIgnoreCase("BujoForm")) {
      // Unlike the other two branches, a new BujoMonthScreen is created on every OK press.
      new BujoMonthScreen(panel.context).show();
    } else if (panel.formName.equalsIgnoreCase("ReportsMonthly")) {
      if (panel.reportsForm == null) {
        panel.reportsForm = new ReportPage(panel.context);
      }
      panel.context.showForm(panel.reportsForm.buildPage(), "ReportsMonthly");
    } else {
      if (panel.calendarForm == null) {
        panel.calendarForm = new CalendarForm(panel.context);
      }
      // A reused calendar form has its picker content cleared and its data reloaded. Its day
      // selection is reset to -1 and null before the view is rebuilt.
      ResultSets.removeAllChildren(panel.calendarForm.pickerContent);
      panel.calendarForm.reload();
      CalendarForm calendarForm = panel.calendarForm;
      calendarForm.selectedDayOfMonth = -1;
      calendarForm.selectedDay = null;
      panel.context.showForm(calendarForm.buildView(), "CalendarForm");
    }
  }

  /**
   * The event is ignored; only the direction and the year label matter.
   */
  static void onArrowPressed(MonthCalendarPanel panel, boolean forward, g0 yearLabel,
      b.a.w.f1.a_2 event) {
    panel.changeMonth(forward, yearLabel);
  }

  /**
   * Each call builds a new header, grid and OK button. The lazily created forms and selectedDate
   * carry over between calls.
   */
  public void showPanel() {
    b.a.w.f ok = this.context.createButtonNamed(this.context.localizeText("Ok"));
    ok.O6(MonthCalendarPanelCallback.create(this));
    DialogBuilder navigator = this.context.navigator;
    navigator.showWithDelay(
        navigator.createCancelableRow(this.buildHeader(), this.buildMonthGrid(), ok), 5);
  }
}
