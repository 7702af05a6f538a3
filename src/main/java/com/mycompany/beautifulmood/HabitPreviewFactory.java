/*
 * Builds the Habit Preview screen: a title, one month calendar section for each of three IntPair
 * lists, a note about the end date, and a back control. buildHabitPreview calls
 * buildHabitDateSection once per list. That method picks the month of the list's first timestamp
 * and calls buildCalendarGrid, which lays out every day of that month and marks each day whose
 * epoch equals an entry's first value. The Back_HabitPreview command calls pushScreen with the
 * given personalizeScreen, and the back button gets a DataCallback bound to the same screen and
 * controller.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class HabitPreviewFactory
{
  private static b.a.w.q buildHabitDateSection(ArrayList<IntPair> sc, HabitDateCalculator hc, AppController appController, ActivityRecord dr)
  {
    // An empty list yields a bare section, so the caller can add all three sections without
    // checking. Otherwise element 0 alone decides the month, and entries outside that month never
    // match a day.
    if (sc.isEmpty()) {
      return new b.a.w.q();
    }
    // The calendar's firstDayOfWeek is passed in when the first entry's timestamp is converted to
    // the date that sets the month.
    Date startDate = DateUtils.timestampToDate(sc.get(0).first, hc.firstDayOfWeek);
    b.a.w.g0 monthLabel = appController.createLabel(DateUtils.formatMonthYearOpt(startDate, true), ThemeStyles.greenBody(appController.fontScale), 0, appController.unitSize);
    b.a.w.q dateSection = new b.a.w.q(b.a.w.i1.b_2.s());
    dateSection.e6(monthLabel);
    dateSection.e6(CalendarForm.buildWeekdayHeader(appController));
    dateSection.e6(buildCalendarGrid(startDate, sc, appController, dr));
    b.a.w.k1.g sectionLayout = dateSection.K0();
    int margin = appController.bottomMargin;
    sectionLayout.o1(margin, margin, margin, margin);
    return dateSection;
  }
  
  private static b.a.w.q buildCalendarGrid(Date startDate, ArrayList<IntPair> datePendingBg, AppController appController, ActivityRecord dr)
  {
    int daysInMonth = DateUtils.getDaysInMonthOf(startDate);
    int startDow = DateUtils.getFirstWeekdayOfMonth(startDate);
    // Rows is the ceiling of (leading blank cells + days) / 7. For example, 31 days after 5 blank
    // cells gives (31 + 5 + 6) / 7 = 6 rows.
    int rows = (daysInMonth + startDow + 6) / 7;
    // This timestamp of day 1 is the base that each day's epoch below is counted from.
    int monthStartEpoch = DateUtils.computeTimestamp(DateUtils.getFirstDayOfMonth(startDate), false);
    b.a.w.q calendarGrid = new b.a.w.q(new b.a.w.i1.g(rows, 7));
    // empty cells before the first day of the month
    for (int i = startDow - 1; i >= 0; i--) {
      calendarGrid.e6(new b.a.w.q());
    }
    for (int day = 1; day <= daysInMonth; day++)
    {
      // 86400 seconds per day
      int dayEpoch = (day - 1) * 86400 + monthStartEpoch;
      BujoEntry bujoEntry = new BujoEntry(day, true, startDow);
      b.a.w.q entryContainer = new b.a.w.q(new b.a.w.i1.i());
      b.a.w.g0 circleBg = appController.createBlankLabel();
      circleBg.K0().N0(dr.activityTypeId);
      circleBg.K0().i0(4);
      b.a.w.x.r0(circleBg, '\ue3fa', appController.scaleByIpad(7));
      // Each day starts with j1(0) on circleBg and grayColor on dayLabel. Only a matching entry
      // below switches these to 255 and dr.typeIndex.
      circleBg.K0().j1(0);
      b.a.w.n dayLabel = appController.createLabelStyled(Integer.toString(bujoEntry.number), ThemeStyles.greenCaption(appController.fontScale));
      dayLabel.K0().i0(4);
      dayLabel.K0().N0(appController.themes.grayColor);
      entryContainer.e6(circleBg);
      entryContainer.e6(dayLabel);
      // highlight the days that are scheduled
      for (IntPair pending : datePendingBg) {
        // Match is exact equality, so an entry whose first value is offset from the computed day
        // epoch marks nothing. Day 3, for example, must equal monthStartEpoch + 172800. Every
        // entry is checked for every day with no early exit, so duplicates only repeat the same
        // settings.
        if (pending.first == dayEpoch)
        {
          circleBg.K0().j1(255);
          dayLabel.K0().N0(dr.typeIndex);
        }
      }
      calendarGrid.e6(entryContainer);
      // startDow wraps from 6 back to 0 and feeds the next day's BujoEntry.
      startDow++;
      if (startDow == 7) {
        startDow = 0;
      }
    }
    return calendarGrid;
  }
  
  public static b.a.w.y buildHabitPreview( ArrayList<IntPair> habitToSchedule,  ArrayList<IntPair> allDaysPendingBg,  ArrayList<IntPair> allDaysPendingLow,  HabitDateCalculator hc, AppController appController, ActivityRecord dr,  b.a.w.y personalizeScreen)
  {
    b.a.w.i1.i centredLayout = new b.a.w.i1.i();
    b.a.w.y root = new b.a.w.y(centredLayout);
    root.K0().n1(0, appController.adjustForBar(appController.bottomMargin));
    root.Y7(false);
    appController.styleBackground(root);
    
    b.a.w.q topContent = new b.a.w.q(b.a.w.i1.b_2.s());
    topContent.Y7(true);
    topContent.e6(appController.navigator.createTitlePanel(appController.localizeText("Habit Preview")));
    
    // Sections are added in a fixed order: habitToSchedule, allDaysPendingBg, allDaysPendingLow.
    topContent.e6(buildHabitDateSection(habitToSchedule, hc, appController, dr));
    topContent.e6(buildHabitDateSection(allDaysPendingBg, hc, appController, dr));
    topContent.e6(buildHabitDateSection(allDaysPendingLow, hc, appController, dr));
    
    String infoText = appController.localizeText("Habit will continue indefinitely...");
    b.a.f.k endDateLabel = appController
      .createTextArea(infoText, ThemeStyles.blackCaption(appController.fontScale), appController.bottomMargin, appController.bottomMargin);
    // The text area starts with the "continues indefinitely" message. That text is replaced by the
    // formatted end date only when dr.hasEndDate is set.
    if (dr.hasEndDate) {
      endDateLabel.l8(appController.localizeText("Habit will end on") + " " + DateUtils.formatFullDate(dr.endDate));
    }
    endDateLabel.i8().i0(4);
    topContent.e6(endDateLabel);
    
    topContent.K0().n1(2, appController.bottomMargin * 10);
    root.e6(topContent);
    
    b.a.w.f backButton = appController.createButton();
    b.a.w.q backPanel = new CircleIconFactory(appController).createCircleIcon(backButton, '\ue317');
    centredLayout.E(backPanel, "auto auto 0 0");
    root.e6(backPanel);
    
    // The Back_HabitPreview command and the back button both lead back to personalizeScreen.
    root.fa(new b.a.w.m("Back_HabitPreview")
    {
      @Override
      public void p(b.a.w.f1.a_2 evt)
      {
        HabitPreviewFactory.pushScreen(personalizeScreen, appController);
      }
    });
    
    backButton.O6(DataCallback.create(personalizeScreen, appController));
    
    return root;
  }
  
  /**
   * Shows the given screen again through showFull with fixed flags.
   */
  static void pushScreen(b.a.w.y personalizeDialog, AppController appController)
  {
    appController.showFull(personalizeDialog, true, false, false, "");
  }
  
  /**
   * Ignores evt and does exactly what pushScreen does.
   */
  static void goBack(b.a.w.y personalizeDialog, AppController appController, b.a.w.f1.a_2 evt)
  {
    pushScreen(personalizeDialog, appController);
  }
}
