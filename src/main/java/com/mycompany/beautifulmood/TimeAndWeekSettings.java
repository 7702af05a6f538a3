/*
 * Holds the clock format and week start preferences and builds the views that edit them. The
 * constructor reads the theme colors and both the Use24HourClock and WeekStartsMonday settings.
 * Each build method creates paired ColorToggles whose starting states follow those fields, and
 * gives each toggle's listener the opposite toggle. The static handlers take the screen and that
 * opposite toggle, deselect the toggle and update a field. The save variants write the setting at
 * once, while the choose variants leave writing to saveSettingsAndShowCalendar.
 */
package com.mycompany.beautifulmood;

public class TimeAndWeekSettings
{
  AppController app;
  
  CalendarForm navigator;
  
  /**
   * These four colors are set by loadDisplayPrefs and passed to every ColorToggle built here.
   */
  int textColor;
  
  int selectedColor;
  
  int backgroundColor;
  
  int borderColor;
  
  /**
   * Both flags default to false, but the constructor always overwrites them from settings.
   */
  boolean use24HourClock = false;
  boolean weekStartsMonday = false;
  
  public TimeAndWeekSettings(AppController appController, CalendarForm calendarForm)
  {
    this.app = appController;
    this.navigator = calendarForm;
    
    loadDisplayPrefs();
    // This runs after loadDisplayPrefs; each stored int is converted with NumberUtils.isNonZero.
    this.use24HourClock = NumberUtils.isNonZero(appController.settings.getInt("Use24HourClock"));
    this.weekStartsMonday = NumberUtils.isNonZero(appController.settings.getInt("WeekStartsMonday"));
  }
  
  private b.a.w.q buildChoiceRow( ColorToggle leftChoice,  ColorToggle rightChoice,  String captionText, AppController appController)
  {
    // Delegates to buildChoiceRowAt with a top margin of 0.
    return buildChoiceRowAt(leftChoice, rightChoice, captionText, appController, 0);
  }
  
  private b.a.w.q buildChoiceRowAt( ColorToggle leftChoice,  ColorToggle rightChoice,  String captionText, AppController appController, int topMargin)
  {
    b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
    b.a.w.g0 caption = appController.createLabelStyled(captionText, ThemeStyles.greenCaption(appController.fontScale));
    
    b.a.w.q checkBoxes = new b.a.w.q(b.a.w.i1.b_2.r());
    checkBoxes.e6(leftChoice.buildLabel(ThemeStyles.blackCaption(appController.fontScale), appController.spacing));
    checkBoxes.e6(rightChoice.buildLabel(ThemeStyles.blackCaption(appController.fontScale), appController.spacing));
    
    container.g6(4, caption);
    container.g6("East", checkBoxes);
    
    // A negative top margin is clamped to 0; for example, -5 becomes 0, while app.spacing passes
    // through unchanged.
    int top = topMargin < 0 ? 0 : topMargin;
    b.a.w.k1.g borderLayout = container.K0();
    borderLayout.o1(appController.bottomMargin, appController.bottomMargin, top, 0);
    
    return container;
  }
  
  // 12-hour clock chosen: saved at once
  static void save12HourClock(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    // otherToggle is the other toggle of the pair, so choosing one option deselects its partner
    // before the field changes.
    otherToggle.deselect();
    screen.use24HourClock = false;
    NumberUtils.toInt(false);
    screen.app.settings.setInt("Use24HourClock", 0);
  }
  
  // 24-hour clock chosen: saved at once
  static void save24HourClock(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.use24HourClock = true;
    NumberUtils.toInt(true);
    screen.app.settings.setInt("Use24HourClock", 1);
  }
  
  // choices below are only saved when Ok is pressed
  static void choose12HourClock(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    // Unlike save12HourClock, nothing is written to settings here. Only the field changes, and it
    // is written when saveSettingsAndShowCalendar runs.
    otherToggle.deselect();
    screen.use24HourClock = false;
  }
  
  static void choose24HourClock(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.use24HourClock = true;
  }
  
  static void chooseWeekStartsSunday(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.weekStartsMonday = false;
  }
  
  static void chooseWeekStartsMonday(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.weekStartsMonday = true;
  }
  
  // saves both choices and opens the calendar
  static void saveSettingsAndShowCalendar(TimeAndWeekSettings screen, b.a.w.f1.a_2 evt)
  {
    // Each flag becomes 1 or 0 before it is stored. For example, Monday and a 12-hour clock store
    // WeekStartsMonday = 1 and Use24HourClock = 0.
    int weekStart = screen.weekStartsMonday ? 1 : 0;
    NumberUtils.toInt(weekStart != 0);
    screen.app.settings.setInt("WeekStartsMonday", weekStart);
    int clock = screen.use24HourClock ? 1 : 0;
    NumberUtils.toInt(clock != 0);
    screen.app.settings.setInt("Use24HourClock", clock);
    // The current screen is closed through app.navigator before a view newly built by this
    // screen's CalendarForm is shown under the name CalendarForm.
    screen.app.navigator.closeCurrent();
    screen.app.showFull(screen.navigator.buildView(), false, true, false, "CalendarForm");
  }
  
  // week starts on Sunday: saved at once
  static void saveWeekStartsSunday(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.weekStartsMonday = false;
    NumberUtils.toInt(false);
    screen.app.settings.setInt("WeekStartsMonday", 0);
  }
  
  // week starts on Monday: saved at once
  static void saveWeekStartsMonday(TimeAndWeekSettings screen, ColorToggle otherToggle, b.a.w.f1.a_2 evt)
  {
    otherToggle.deselect();
    screen.weekStartsMonday = true;
    NumberUtils.toInt(true);
    screen.app.settings.setInt("WeekStartsMonday", 1);
  }
  
  private void loadDisplayPrefs()
  {
    // The theme colors are copied into fields once, at construction, and every build method reuses
    // them.
    this.textColor = this.app.themes.lightBackground;
    this.backgroundColor = this.app.themes.darkGrayColor;
    this.selectedColor = this.app.themes.blueColor;
    this.borderColor = this.app.themes.white;
  }
  
  /**
   * Builds only the clock row, with a top margin of app.spacing. The 12 Hour toggle starts
   * selected when use24HourClock is false, and each toggle's listener holds the other toggle so
   * the handler can deselect it.
   */
  public b.a.w.q buildClockTypeScreen()
  {
    ColorToggle amToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("12 Hour"), 0, !this.use24HourClock);
    ColorToggle pmToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("24 Hour"), 0, this.use24HourClock);
    
    amToggle.labelWidget.O6(TimeAndWeekSettingsListener.create(this, pmToggle));
    
    pmToggle.labelWidget.O6(SettingsCallback3.create(this, amToggle));
    
    String title = this.app.localizeText("Clock Type");
    return buildChoiceRowAt(amToggle, pmToggle, title, this.app, this.app.spacing);
  }
  
  /**
   * Builds both choice rows under a help text, with an Ok button, all wrapped by
   * navigator.createLabeledRow under the title Calendar Settings. The Ok listener receives only
   * this screen, which matches the parameters of saveSettingsAndShowCalendar.
   */
  public b.a.w.q buildSettingsScreen()
  {
    ColorToggle amToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("12 Hour"), 0, !this.use24HourClock);
    ColorToggle pmToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("24 Hour"), 0, this.use24HourClock);
    ColorToggle sundayToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("Sunday"), 0, !this.weekStartsMonday);
    ColorToggle mondayToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("Monday"), 0, this.weekStartsMonday);
    
    amToggle.labelWidget.O6(ExportListener.create(this, pmToggle));
    pmToggle.labelWidget.O6(TimeAndWeekForwarder.create(this, amToggle));
    sundayToggle.labelWidget.O6(ShareClickHandler.create(this, mondayToggle));
    mondayToggle.labelWidget.O6(CalendarActionHandler2.create(this, sundayToggle));
    
    b.a.w.q instructions = new b.a.w.q(b.a.w.i1.b_2.s());
    String helpText = this.app.localizeText("Please take a moment to tell us about your date and time preferences. You can change these at any time in the Settings screen.");
    b.a.f.k helpLabel = this.app.createTextArea(helpText, ThemeStyles.blackLabel(this.app.fontScale), 0, this.app.bottomMargin);
    helpLabel.i8().i0(4);
    instructions.e6(helpLabel);
    instructions.e6(buildChoiceRow(amToggle, pmToggle, this.app.localizeText("Clock Type"), this.app));
    instructions.e6(buildChoiceRow(sundayToggle, mondayToggle, this.app.localizeText("Week Starts"), this.app));
    
    b.a.w.f okButton = this.app.createButtonNamed(this.app.localizeText("Ok"));
    okButton.O6(TimeAndWeekEventForwarder.create(this));
    
    return this.app.navigator.createLabeledRow(this.app.localizeText("Calendar Settings"), instructions, okButton, null);
  }
  
  /**
   * Builds only the week start row, with a top margin of app.spacing. Sunday starts selected when
   * weekStartsMonday is false, and each toggle's listener holds the other toggle.
   */
  public b.a.w.q buildWeekStartScreen()
  {
    ColorToggle sundayToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("Sunday"), 0, !this.weekStartsMonday);
    ColorToggle mondayToggle = new ColorToggle(this.app, this.textColor, this.selectedColor, this.backgroundColor, this.borderColor, this.app.localizeText("Monday"), 0, this.weekStartsMonday);
    
    sundayToggle.labelWidget.O6(TimeAndWeekSettingsActionForwarder.create(this, mondayToggle));
    
    mondayToggle.labelWidget.O6(TimeAndWeekToggleListener.create(this, sundayToggle));
    
    String title = this.app.localizeText("Week Starts");
    return buildChoiceRowAt(sundayToggle, mondayToggle, title, this.app, this.app.spacing);
  }
}
