/*
 * Defers building a mood filter until an event arrives, then shows it anchored to the captured
 * form through the page's dialog helper.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures the button, two lists and three containers at creation. On each event the mood filter
 * built from them by buildMoodFilter is shown next to the button.
 */
final class YearViewListener implements b.a.w.f1.b_2 {
  private final ReportPage page;
  private final b.a.w.f form;
  /**
   * Held by reference, so the filter is built from this list's contents at event time.
   */
  private final ArrayList firstList;
  private final b.a.w.q firstContainer;
  private final b.a.w.q secondContainer;
  private final b.a.w.q thirdContainer;
  private final ArrayList secondList;
  private YearViewListener(ReportPage reportPage, b.a.w.f formValue, ArrayList firstListValue,
      b.a.w.q firstContainerValue, b.a.w.q secondContainerValue, b.a.w.q thirdContainerValue, ArrayList secondListValue) {
    page = reportPage;
    form = formValue;
    firstList = firstListValue;
    firstContainer = firstContainerValue;
    secondContainer = secondContainerValue;
    thirdContainer = thirdContainerValue;
    secondList = secondListValue;
  }
  public static b.a.w.f1.b_2 create(ReportPage reportPage, b.a.w.f formValue, ArrayList firstListValue,
      b.a.w.q firstContainerValue, b.a.w.q secondContainerValue, b.a.w.q thirdContainerValue, ArrayList secondListValue) {
    return new YearViewListener(reportPage, formValue, firstListValue, firstContainerValue, secondContainerValue, thirdContainerValue, secondListValue);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    // The filter is rebuilt on every event, with -1 as its first argument plus the captured lists
    // and containers, so it reflects their state at click time rather than at creation.
    page.context.dialogs.showNearButton(form, page.buildMoodFilter(-1, firstList, firstContainer, secondContainer, thirdContainer, secondList));
  }
}
