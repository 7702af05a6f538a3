/*
 * Builds mood-journal exports from date ranges. Dialogs collect a start and end date, static
 * handlers turn them into a DateRange, and MoodDataExporter produces the text, which
 * LegacyBackupConverter may encode. Every export path shown reaches the file write through
 * scheduleExport. writeExportFile then stores the file under b.a.l.l.e().c() and attaches it. The
 * shared ProgressIndicator is shown before the text is built and removed after the deferred write.
 */
package com.mycompany.beautifulmood;

import java.io.OutputStream;
import java.util.Date;

public class JournalExporter {

  /**
   * journal and progress are created once, and every MoodDataExporter and MoodRestorer built here
   * shares them.
   */
  AppController host;
  TextUtils journal;
  ProgressIndicator progress;
  public JournalExporter(AppController host) {
    this.host = host;
    journal = new TextUtils();
    progress = new ProgressIndicator(host);
  }


  /**
   * Writes content as UTF-8 to b.a.l.l.e().c() + filename, then puts the full path and MIME type
   * on a b.a.n.a_2. The csv flag only switches the MIME type from text/plain to text/csv.
   */
  final void writeExportFile(String filename, String content, boolean csv) {
    OutputStream os = null;
    String mimeType = "text/plain";
    if (csv) {
      mimeType = "text/csv";
    }
    String fullname = b.a.l.l.e().c() + filename;
        // An exception from opening, writing or closing shows a localized error, removes progress
        // and skips the attachment. The method still returns normally, so runDeferredExport does
        // its own cleanup afterwards.
        try {
          os = b.a.l.l.e().m(fullname);
          // The inner finally closes the stream even when write throws, before the outer catch
          // runs.
          try {
          os.write(content.getBytes("UTF-8"));
          } finally {
          if (os != null) {
          os.close();
          }
          }
        } catch (Exception ex) {
          host.navigator.showError(host.localizeText("Couldn't export file. Please try again."));
          progress.removeProgress();
          return;
        }
        b.a.n.a_2 at = new b.a.n.a_2(host.localizeText("Export file attached"));
        at.g(fullname);
        at.h(mimeType);
        b.a.w.t.e0().y1(new String[]{""}, filename, at);
  }


  /**
   * Wraps the three arguments in DeferredCall and hands it to b.a.w.t.e0().n. Every caller shown
   * here displays progress before this point.
   */
  final void scheduleExport(final String filename, final String content, final boolean csv) {
    b.a.w.t.e0().n(DeferredCall.create(this, filename, content, csv));
  }

  /**
   * Picks the fixed name from csv, either BeautifulMood.csv or BeautifulMoodBackup.txt; content
   * must already be built.
   */
  final void exportDefaultFile(final String content, boolean csv) {
    String filename = null;
    if (csv) {
      filename = "BeautifulMood.csv";
    } else {
      filename = "BeautifulMoodBackup.txt";
    }
    scheduleExport(filename, content, csv);
  }

  /**
   * Defers the work with this exporter and range through ReloadTask; scheduleCsvExport does the
   * same through OwnerRunnable.
   */
  final void scheduleBackupExport(final DateRange range) {
    b.a.w.t.e0().n(ReloadTask.create(this, range));
  }

  final void scheduleCsvExport(final DateRange range) {
    b.a.w.t.e0().n(OwnerRunnable.create(this, range));
  }

  /**
   * Removes progress and sets exportInProgress to 0.0 after writeExportFile returns. Both steps
   * therefore run after a successful write and after a handled failure.
   */
  static void runDeferredExport(JournalExporter exporter, String filename, String content, boolean csv) {
    exporter.writeExportFile(filename, content, csv);
    exporter.progress.removeProgress();
    exporter.host.settings.putDouble("exportInProgress", 0.0);
  }

  /**
   * Builds the whole encoded backup synchronously, then defers the write again through
   * exportDefaultFile.
   */
  static void runBackupExport(JournalExporter exporter, DateRange range) {
    exporter.progress.showProgress();
    exporter.exportDefaultFile(exporter.exportToString(range), false);
  }

  /**
   * Works like runBackupExport, but the text is raw CSV and csv=true selects the .csv name and the
   * text/csv type.
   */
  static void runCsvExport(JournalExporter exporter, DateRange range) {
    exporter.progress.showProgress();
    exporter.exportDefaultFile(new MoodDataExporter(exporter.host, exporter.progress, exporter.journal).exportCsv(range), true);
  }

  /**
   * Ignores evt and builds the journal text synchronously after showing progress. Example: a start
   * timestamp of 1,000,000 and an end-day timestamp of 900,000 give end 986,400, which is below
   * start, so only the error appears.
   */
  static void exportJournalByDate(JournalExporter exporter, b.a.w.m1.k startDate, b.a.w.m1.k endDate, MoodDataExporter mde, b.a.w.f1.a_2 evt) {
    int start = DateUtils.computeTimestamp(startDate.N7(), false);
    // the end date is inclusive, so the range runs to the end of that day
    int end = DateUtils.computeTimestamp(endDate.N7(), false) + 86400;
    // The check runs before markExportStarted and closeCurrent, so a rejected range marks nothing
    // and leaves the view open.
    if (end < start) {
      exporter.host.navigator.showError(exporter.host.localizeText("End date must be after start date"));
      return;
    }
    DateRange range = new DateRange(start, end);
    BackupManager.markExportStarted(exporter.host, "manualExportType3");
    exporter.host.navigator.closeCurrent();
    exporter.progress.showProgress();
    exporter.scheduleExport("BeautifulMoodJournal.txt", mde.exportText(range), false);
  }

  /**
   * Same as exportJournalByDate, with marker manualExportType4, exportPromptNotes and
   * BeautifulMoodPrompts.txt.
   */
  static void exportPromptsOnly(JournalExporter exporter, b.a.w.m1.k startDate, b.a.w.m1.k endDate, MoodDataExporter mde, b.a.w.f1.a_2 evt) {
    int start = DateUtils.computeTimestamp(startDate.N7(), false);
    // the end date is inclusive, so the range runs to the end of that day
    int end = DateUtils.computeTimestamp(endDate.N7(), false) + 86400;
    if (end < start) {
      exporter.host.navigator.showError(exporter.host.localizeText("End date must be after start date"));
      return;
    }
    DateRange range = new DateRange(start, end);
    BackupManager.markExportStarted(exporter.host, "manualExportType4");
    exporter.host.navigator.closeCurrent();
    exporter.progress.showProgress();
    exporter.scheduleExport("BeautifulMoodPrompts.txt", mde.exportPromptNotes(range), false);
  }

  /**
   * Closes the current view without marking or exporting anything.
   */
  static void cancelExport(JournalExporter exporter, b.a.w.f1.a_2 evt) {
    exporter.host.navigator.closeCurrent();
  }

  /**
   * Mode 1 schedules the encoded backup and mode 2 the CSV export. Any other mode still records
   * manualExportType<mode> and closes the view, but exports nothing. Progress appears only later,
   * inside the deferred run methods.
   */
  static void applyDateSelection(JournalExporter exporter, b.a.w.m1.k startDate, b.a.w.m1.k endDate, int mode, b.a.w.f1.a_2 evt) {
    int start = DateUtils.computeTimestamp(startDate.N7(), false);
    // the end date is inclusive, so the range runs to the end of that day
    int end = DateUtils.computeTimestamp(endDate.N7(), false) + 86400;
    if (end < start) {
      exporter.host.navigator.showError(exporter.host.localizeText("End date must be after start date"));
      return;
    }
    DateRange range = new DateRange(start, end);
    BackupManager.markExportStarted(exporter.host, "manualExportType" + mode);
    exporter.host.navigator.closeCurrent();
    if (mode == 1) {
      exporter.scheduleBackupExport(range);
    } else if (mode == 2) {
      exporter.scheduleCsvExport(range);
    }
  }



  public String exportToString(DateRange dr) {
      return buildExportString(true, dr);
  }

  /**
   * With encode false, the exportAll output is returned unchanged; the length is logged on both
   * paths.
   */
  public String buildExportString(boolean encode, DateRange dr) {
    MoodDataExporter mde = new MoodDataExporter(host, progress, journal);
    LegacyBackupConverter lbc = new LegacyBackupConverter();
    String res = mde.exportAll(dr);
    b.a.l.q.i("exportString length: " + res.length());
    if (!encode) {
      return res;
    }
    String enc = lbc.encode(res);
    return enc;
  }

  /**
   * With csv true this opens the restore dialog; with csv false it starts a restore directly.
   */
  public void runBackup(boolean csv) {
    MoodRestorer mr = new MoodRestorer(host, progress, journal);
    if (csv) {
      mr.showRestoreDialog();
    } else {
      mr.startRestore();
    }
  }



  /**
   * The start view defaults to the earliest TrackingDate and the end view to today. The Ok
   * listener carries both date views and mode.
   */
  private void showDateDialog(int mode, String introMessage) {
    b.a.w.q popMenu = new b.a.w.q(b.a.w.i1.b_2.s());
    popMenu.Y7(true);
    // A MIN of zero or below is replaced by the current timestamp, so the start view then shows
    // today.
    int earliestTracking = host.settings.queryInt("SELECT MIN(TrackingDate) FROM TrackingDetails");
    if (earliestTracking <= 0) {
      earliestTracking = DateUtils.computeTimestamp(new Date(), false);
    }
    Date earliest = DateUtils.getDateFromTimestamp(earliestTracking);
    Date today = new Date();


    b.a.w.q startPanel = new b.a.w.q(new b.a.w.i1.a_2());
    b.a.w.g0 lbl = host.createLabel(host.localizeText("Starts") + "  ",
      ThemeStyles.blackCaption(host.fontScale), host.spacing, host.spacing);
    b.a.w.m1.k startDate = host.createDateViewAt(earliest,
    ThemeStyles.greenCaption(host.fontScale), host.spacing);
    startPanel.g6("West", lbl);
    startPanel.g6("East", startDate);

    b.a.w.q endPanel = new b.a.w.q(new b.a.w.i1.a_2());
    lbl = host.createLabel(host.localizeText("Ends") + "  ",
        ThemeStyles.blackCaption(host.fontScale), host.spacing, host.spacing);
    b.a.w.m1.k endDate = host.createDateViewAt(today,
        ThemeStyles.greenCaption(host.fontScale), host.spacing);
    endPanel.g6("West", lbl);
    endPanel.g6("East", endDate);

    popMenu.e6(startPanel);
    popMenu.e6(endPanel);

    b.a.w.f okButton = host.createButtonNamed(host.localizeText("Ok"));

    okButton.O6(ParameterizedActionListener.create(this, startDate, endDate, mode));

    b.a.f.k infoText = host.createTextArea(introMessage,
        ThemeStyles.blackLabel(host.fontScale), 0, host.bottomMargin);
    infoText.i8().i0(4);
    popMenu.e6(infoText);


    b.a.w.q ctx = host.navigator.createCancelPanel(host.localizeText("Select Dates"), popMenu,
        okButton);

    host.navigator.showWithDelay(ctx, 5);
  }

  /**
   * Mode 1 matches the backup branch of applyDateSelection.
   */
  public void showBackupDialog() {
    String message = host.localizeText("Choose dates for your backup file. "
        + "When restoring backup files you can restore multiple files, and "
        + "even if those files have duplicate entries, only one entry will "
        + "be imported back.");

    this.showDateDialog(1, message);
  }

  public void showCsvDialog() {
    String message = "Choose dates for your CSV file export.";
    this.showDateDialog(2, message);
  }

  /**
   * Uses the same date-view defaults as showDateDialog. Both export buttons share one
   * MoodDataExporter and both date views.
   */
  public void showExportDialog() {
    MoodDataExporter mde = new MoodDataExporter(host, progress, journal);
    b.a.w.q chooserPanel = new b.a.w.q(b.a.w.i1.b_2.s());
    chooserPanel.Y7(true);

    Divider spc = new Divider(host.screenWidth);
    chooserPanel.e6(host.navigator.createTitlePanel(host.localizeText("Export to Text")));

    chooserPanel.e6(Divider.horizontalSpacer(host.spacing));


    int earliestTracking = host.settings.queryInt("SELECT MIN(TrackingDate) FROM TrackingDetails");
    if (earliestTracking <= 0) {
      earliestTracking = DateUtils.computeTimestamp(new Date(), false);
    }
    Date earliest = DateUtils.getDateFromTimestamp(earliestTracking);
    Date today = new Date();


    b.a.w.q startPanel = new b.a.w.q(new b.a.w.i1.a_2());
    b.a.w.g0 lbl = host.createLabel(host.localizeText("Starts") + "  ",
      ThemeStyles.blackCaption(host.fontScale), host.spacing, host.spacing);
    b.a.w.m1.k startDate = host.createDateViewAt(earliest,
    ThemeStyles.greenCaption(host.fontScale), host.spacing);
    startPanel.g6("West", lbl);
    startPanel.g6("East", startDate);

    b.a.w.q endPanel = new b.a.w.q(new b.a.w.i1.a_2());
    lbl = host.createLabel(host.localizeText("Ends") + "  ",
        ThemeStyles.blackCaption(host.fontScale), host.spacing, host.spacing);
    b.a.w.m1.k endDate = host.createDateViewAt(today,
        ThemeStyles.greenCaption(host.fontScale), host.spacing);
    endPanel.g6("West", lbl);
    endPanel.g6("East", endDate);
    chooserPanel.e6(startPanel);
    chooserPanel.e6(endPanel);
    chooserPanel.e6(Divider.horizontalSpacer(host.bottomMargin));


    b.a.w.f reportButton = host.createButtonStyled(host.localizeText("Export By Date"), ThemeStyles.greenCaption(host.fontScale));
    b.a.w.f resourcesButton = host.createButtonStyled(host.localizeText("Export Prompts Only"), ThemeStyles.greenCaption(host.fontScale));
    b.a.w.f saveButton = host.createButtonStyled(host.localizeText("Cancel"), ThemeStyles.greenCaption(host.fontScale));

  host.applyIconStyle(host.themes.blueColor, reportButton);
  host.applyIconStyle(host.themes.blueColor, resourcesButton);

  reportButton.K0().N0(host.themes.accentColor);
  resourcesButton.K0().N0(host.themes.accentColor);

    b.a.f.k rightButtonHint = host.createTextArea(host.localizeText("This method recreates what a pen and paper journal would be like."),
    ThemeStyles.blackMedium(host.fontScale), 0, host.spacing);
    b.a.f.k leftButtonHint = host.createTextArea(host.localizeText("This method only exports your journal prompts and orders them by prompt type."),
    ThemeStyles.blackMedium(host.fontScale), 0, host.spacing);
    rightButtonHint.i8().i0(4);
    leftButtonHint.i8().i0(4);


    chooserPanel.e6(reportButton);
    chooserPanel.e6(rightButtonHint);

    chooserPanel.e6(Divider.horizontalSpacer(host.bottomMargin * 2));

  chooserPanel.e6(resourcesButton);
  chooserPanel.e6(leftButtonHint);



  chooserPanel.e6(Divider.horizontalSpacer(host.bottomMargin * 2));

    chooserPanel.e6(saveButton);
    b.a.w.q menuWrapper = PanelFactory.wrapWithRoundRectStyle(chooserPanel, host.themes.panelColor, host.bottomMargin, true, false);

    // The listeners capture the date view objects rather than dates, and the static handlers read
    // N7() only when they run.
    reportButton.O6(SettingsCallback2.create(this, startDate, endDate, mde));

    resourcesButton.O6(OverviewActionHandler.create(this, startDate, endDate, mde));




    saveButton.O6(JournalExporterCallback.create(this));

    host.navigator.showWithDelay(menuWrapper, 5);
  }

}
