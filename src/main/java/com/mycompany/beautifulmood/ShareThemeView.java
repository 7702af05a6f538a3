/*
 * Builds a share button that exports the current year's mood calendar as one image. On a click, p
 * hands a runnable to the platform, and that runnable does the work in order. First it shows a
 * progress message. Then yearPreview renders the twelve months through monthPreview, and
 * composeYear tiles them into a 3-by-4 grid. The grid is written as screenshot.png and then shared
 * natively or offered through a dialog of share targets. cachedWidth and cachedHeight are shared
 * across months, so months without data can be drawn as blank squares the size of a rendered
 * month.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class ShareThemeView extends b.a.w.f implements b.a.w.f1.b_2 {

  AppController host;
  /**
   * The three share targets created in the constructor; the dialog branch filters them with z()
   * before showing them.
   */
  private Vector shareItems = new Vector();
  private String screenshotPath;
  /**
   * Cleared before each share; only screenshotPath gets a path.
   */
  private String exportPath;

  public ShareThemeView(AppController baseForm) {
    host = baseForm;

    K0().P0(ThemeStyles.greenCaption(baseForm.fontScale));
    K0().N0(baseForm.themes.grayColor);
    K0().a1(0, 0, 0, 0);
    K0().o1(0, 0, 0, 0);
    C1().j1(200);

    // share icon
    b.a.w.x.r0(this, '\ue80d',
        baseForm.scaleByIpad(3));
    G6(baseForm.localizeText("Share") + " ");
    O6(this);

    shareItems.addElement(new b.a.t.c_2());
    shareItems.addElement(new b.a.t.a_2());
    shareItems.addElement(new b.a.t.b_2());
  }

  /**
   * Returns the image for one zero-based month. Months listed in monthsWithData are rendered from
   * a real month screen; all others get a blank square at the cached size.
   */
  private b.a.w.b0 monthPreview(int year, int month, int firstDayofWeek, ArrayList<Integer> monthsWithData) {
    b.a.w.b0 pendingPreview;
    if (!monthsWithData.contains(month)) {
      // render a month with data first so the placeholder size is known
      if (cachedWidth == 0) {
        monthPreview(year, monthsWithData.get(0), firstDayofWeek, monthsWithData);
      }
      pendingPreview = host.themeRoot.o("whiteSquare.png");
      pendingPreview = host.darkMode ? host.themeRoot.o("graySquare.png") : pendingPreview;
      return pendingPreview.V(cachedWidth, cachedHeight);
    }

    BujoMonthScreen display = new BujoMonthScreen(host);

    // The day is set to 1 before the month changes. Otherwise a current date such as the 31st
    // would roll a shorter month over into the next one.
    Calendar yearDate = calendarForYear(year);
    yearDate.set(Calendar.DAY_OF_MONTH, 1);
    yearDate.set(Calendar.MONTH, month);

    b.a.w.n screenForYearMonth =
        display.buildScreenForDate(DateUtils.toDate(yearDate),
            firstDayofWeek);
    b.a.w.q monthRenderer = new b.a.w.q(new b.a.w.i1.a_2());
    monthRenderer.g6("North", screenForYearMonth);
    // The capture with R5 sits between showInHost and closeCurrent, so the month screen is
    // displayed only briefly.
    host.navigator.showInHost(monthRenderer);
    b.a.w.i.h().I7();
    pendingPreview = screenForYearMonth.R5();
    host.navigator.closeCurrent();

    // Only the first real render sets the cached size; every later month, real or blank, is
    // assumed to match it.
    if (cachedWidth == 0) {
      cachedWidth = pendingPreview.G();
      cachedHeight = pendingPreview.x();
    }
    return pendingPreview;

  }

  /**
   * Renders months 0 to 11 of the year of host.currentDate, each with -1 as firstDayofWeek.
   */
  private b.a.w.b0 yearPreview() {
    int year = DateUtils.getCalendarYear(host.currentDate);
    ArrayList<b.a.w.b0> previews = new ArrayList<>();

    ArrayList<Integer> monthsWithData = queryMonths();
    for (int i = 0; i < 12; i += 1) {
      previews.add(monthPreview(year, i, -1, monthsWithData));
    }

    return composeYear(previews);
  }

  /**
   * Tiles twelve previews into 3 columns and 4 rows on the pale theme color, sizing every cell
   * from the first preview. Example: 300x250 previews give a 900x1000 canvas, and index 7 lands at
   * (300, 500).
   */
  private b.a.w.b0 composeYear(ArrayList<b.a.w.b0> previews) {
    b.a.w.b0 pendingResult = b.a.w.b0.j(previews.get(0).G() * 3,
        previews.get(0).x() * 4, host.themes.paleColor);
    b.a.w.z graphics = pendingResult.w();

    graphics.g(previews.get(0), 0, 0);
    graphics.g(previews.get(1), previews.get(0).G(), 0);
    graphics.g(previews.get(2),
        previews.get(0).G() * 2, 0);

    graphics.g(previews.get(3), 0, previews.get(0).x());
    graphics.g(previews.get(4), previews.get(0).G(), previews.get(0).x());
    graphics
        .g(previews.get(5), previews.get(0).G() * 2, previews.get(0).x());

    graphics
        .g(previews.get(6), 0, previews.get(0).x() * 2);
    graphics
        .g(previews.get(7), previews.get(0).G(), previews.get(0).x() * 2);
    graphics
        .g(previews.get(8), previews.get(0).G() * 2, previews.get(0).x() * 2);

    graphics
        .g(previews.get(9), 0, previews.get(0).x() * 3);
    graphics
        .g(previews.get(10), previews.get(0).G(), previews.get(0).x() * 3);
    graphics
        .g(previews.get(11),
            previews.get(0).G() * 2, previews.get(0).x() * 3);
    return pendingResult;
  }

  private int cachedWidth = 0;
  private int cachedHeight = 0;

  /**
   * Lists the months of the current year that have ColorHistory rows, ascending. strftime('%m')
   * yields 01 to 12, and subtracting one gives 0 to 11, matching Calendar.MONTH. The DateRange
   * bounds are spliced into the SQL as numbers.
   */
  private ArrayList<Integer> queryMonths() {
    Date currentMonth = host.currentDate;
    DateRange ranger = new DateRange(DateUtils.toDate(DateUtils.toCalendar(currentMonth)),
        "Year");
    String query =
        "SELECT DISTINCT strftime('%m', date(StartEpoch, 'unixepoch')) -1 as Month "
            + "FROM ColorHistory CH "
            + "WHERE StartEpoch >= "
            + ranger.start
            + " AND StartEpoch < "
            + ranger.end
            + " "
            + "ORDER BY Month ";

    Object[][] result = host.settings.queryArray(query);
    ArrayList<Integer> monthsWithData = new ArrayList<>();
    for (int i = 0; i < result.length; i += 1) {
      monthsWithData.add(Integer.parseInt(result[i][0].toString()));
    }
    return monthsWithData;
  }

  private Calendar calendarForYear(int year) {
    Calendar yearDate = DateUtils.toCalendar(new Date());
    yearDate.set(Calendar.YEAR, year);
    return yearDate;
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    // The export work is handed to the platform as a runnable instead of running inside the event
    // call.
    b.a.w.t.e0().n(new Runnable() {
      @Override
      public void run() {
        host.showForm(host.localizeText(
            "Exporting theme images for the year. This can take a few moments..."));

        // The file name is fixed and appended to the storage path from b.a.l.l.e().c(), so each
        // export overwrites the previous image.
        String screenshot =
            b.a.l.l.e().c() + "screenshot.png";

        b.a.w.b0 preview = yearPreview();

        // The progress message is closed after rendering, before the file is written.
        host.closeDialogs();

        screenshotPath = screenshot;
        exportPath = null;
        // try-with-resources closes the stream even if encoding fails. An IOException is only
        // passed to b.a.l.q.b, and sharing still goes ahead.
        try (OutputStream imageStream = b.a.l.l.e().m(screenshot)) {
          b.a.w.p1.c_2.a()
              .c(preview, imageStream, "png", 1);
        } catch (IOException e) {
          b.a.l.q.b(e);
        }

        // When the display's I0 is true, the file is shared directly with a rectangle built from
        // this component's I0, J0, Y1 and Z0; otherwise a dialog lists share targets.
        if (b.a.w.t.e0().I0()) {
          b.a.w.t
              .e0()
              .L1(
                  exportPath,
                  screenshot,
                  "image/png",
                  new b.a.w.g1.h(
                      I0(),
                      J0(), Y1(), Z0()
                  ));
        } else {
          Vector items;
          // With an image path present, only targets whose z() is true are offered.
          if (screenshotPath != null) {
            items = new Vector();
            for (int i = 0;
                 i < shareItems.size(); i++) {
              b.a.t.e_2 item = (b.a.t.e_2) shareItems.elementAt(i);
              if (item.z()) {
                items.add(item);
              }
            }
          } else {
            items = shareItems;
          }
          // Each offered target gets the text, the image path with its PNG MIME type, and this
          // view's R0 value before the list is built.
          for (int i = 0;
               i < items.size(); i++) {
            b.a.t.e_2 item = (b.a.t.e_2) items.elementAt(i);
            item.D(exportPath);
            item.C(screenshotPath,
                "image/png");
            item.E(R0());
          }
          b.a.w.i0 iList = new b.a.w.i0(items);
          iList.J6(true);
          b.a.w.s dlg = new b.a.w.s("Share");
          dlg.S7(new b.a.w.i1.a_2());
          dlg.j6("Center", iList);
          dlg.db(new b.a.w.m[] {new b.a.w.m(
              "Cancel")});
          // Picking any entry closes the dialog through A8; the Cancel command is the other way
          // out.
          iList.X5(new b.a.w.f1.b_2() {
            @Override
            public void p(b.a.w.f1.a_2 selectEvent) {
              dlg.A8();
            }
          });
          dlg.Aa();
        }
      }
    });
  }
}
