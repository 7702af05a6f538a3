/*
 * Runs sign-up for a journaling challenge. The banner builders return a clickable countdown or
 * join banner. The join path goes showJoinDialog, then signUp, then startChallenge, which inserts
 * a PromptPacksStarted row, seeds its prompts and queues a ready dialog holding a notification
 * panel. The static methods take the controller explicitly as their first parameter.
 * selectedRemindTime and defaultRemindTime are shared by the notification panel, the time picker
 * and confirmChallenge. The only local write of a chosen time is in registerRemoteHabit, after a
 * successful remote request.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class ChallengeController {
  /**
   * Selected reminder time; -1 means notifications are off. It is set by buildNotificationSettings
   * from a saved row, by toggleNotifications and by applySelectedTime, and confirmChallenge reads
   * it.
   */
  int selectedRemindTime = -1;
  /**
   * Time shown on the time button, used as the picker's starting value and restored when the
   * toggle is switched back on. It stays 1200 until a saved or picked time replaces it.
   */
  int defaultRemindTime = 1200;
  /**
   * Supplies the database, theme, spacing, widget factories and navigator that every method here
   * uses.
   */
  AppController form;

  public ChallengeController(AppController form) {
    this.form = form;
  }

  /**
   * Lower-cases getTimeRemaining's result, so "3 Days" reads "3 days" inside the sentence.
   */
  final String getCountdownMessage() {
    return "There's just " + this.getTimeRemaining().toLowerCase() + " until our #2021nderful challenge begins! Everything is all set up and ready to go for you, so there's nothing else you need to do. \n\nWhen the challenge starts on January 1st, each day you'll receive a different journaling prompt. These prompts will show up in the mood selection screen in your journal, just like any journaling you currently do! If there's a prompt you don't love, you can simply not answer it. And if you miss a day or two, you can always go back to that date on the calendar and fill the prompt in afterwards.";
  }

  // Colours both banner lines to fit the swatch and centres the banner inside the container.
  private b.a.w.q buildBanner(b.a.w.q container, int swatchId, b.a.w.f firstLine, b.a.w.f secondLine, b.a.w.q banner) {
    // The banner takes the swatch's last colour. If the colour list is empty, get(-1) throws and
    // the catch keeps the theme's primary colour.
    ColorSwatch colorSwatch = new ColorSwatch(swatchId);
    int color = this.form.theme.primaryColor;
    try {
      color = colorSwatch.colors.get(colorSwatch.colors.size() - 1).color;
    }
    catch (Exception ignored) {
      // keeps the theme colour
    }
    // The text colour is derived from the chosen background, so both lines are recoloured to match
    // whichever colour won above.
    int textColor = GradientUtils.textColorFor(color);
    firstLine.K0().i0(4);
    secondLine.K0().i0(4);
    firstLine.K0().N0(textColor);
    secondLine.K0().N0(textColor);
    b.a.w.q lines = new b.a.w.q(b.a.w.i1.b_2.s());
    lines.e6(firstLine);
    lines.e6(secondLine);
    b.a.w.q wrapped = PanelFactory.wrapWithRadius(this.form, lines, color);
    wrapped.T7(firstLine);
    banner.e6(wrapped);
    // Centring margin is half the gap between the two x1() values; for example 400 and 300 give
    // 50. A banner larger than its container gives a negative value, which is clamped to 0.
    int sideMargin = (container.x1() - banner.x1()) / 2;
    if (sideMargin < 0) {
      sideMargin = 0;
    }
    banner.K0().n1(2, sideMargin);
    return banner;
  }

  /**
   * Both branches load pack 1. The empty case only seeds a pack first. showJoinDialog treats a
   * packId of 0 or below as a failed load.
   */
  private PromptPack loadPromptPack() {
    if (PromptSeeder.countPromptPacks() <= 0) {
      PromptSeeder.insertPromptPack();
      return new PromptPack(1);
    }
    return new PromptPack(1);
  }

  // Whole days until the challenge starts, or hours when only one day is left.
  private String getTimeRemaining() {
    // One Date feeds both timestamps, so the day count and the hour count come from the same
    // instant.
    Date date = new Date();
    int endTimestamp = AppController.END_TIMESTAMP;
    int today = DateUtils.computeTimestamp(date, false);
    // Integer division by 86400 truncates; 200000 seconds left gives 2 Days.
    int days = (endTimestamp - today) / 86400;
    String remaining = "";
    // Only exactly one day switches to hours. Zero or negative counts still print as "0 Days" or
    // "-1 Days".
    if (days == 1) {
      int now = DateUtils.computeTimestamp(date, true);
      // The +1 counts a started hour as a whole one: 5400 seconds gives 1 + 1 = 2 Hours, and 1800
      // seconds gives 1 Hour.
      int hours = (endTimestamp - now) / 3600 + 1;
      remaining = hours + " Hours";
      if (hours == 1) {
        remaining = "1 Hour";
      }
    } else {
      remaining = days + " Days";
    }
    return remaining;
  }

  private HabitPBO buildHabit(int userId, int remindTime, PromptPack promptPack, int packStartedId) {
    String name = promptPack.name;
    int startDate = promptPack.startDate;
    // The largest DateOrder among this started pack's seeded prompts sets the habit's length.
    int lastDay = this.form.db.queryInt("SELECT MAX(DateOrder) FROM PromptsSingle WHERE PromptPacksStartedID = " + packStartedId);
    int firstDay = promptPack.startDate;
    Integer one = 1;
    HabitPBO habitPBO = new HabitPBO();
    habitPBO.remoteUserID.k(userId);
    // -1 until the server replies; registerRemoteHabit reads the assigned id from the response.
    habitPBO.remoteHabitID.k(-1);
    habitPBO.selectedString.k(TextUtils.escapeSingleQuotes(name));
    habitPBO.startEpoch.k(startDate);
    // The end is the start plus (lastDay - 1) days; a maximum DateOrder of 31 gives the start plus
    // 30 × 86400 seconds.
    habitPBO.endEpoch.k(firstDay + (lastDay - 1) * 86400);
    habitPBO.reminderTime.k(remindTime);
    habitPBO.isEnabled.k(one);
    habitPBO.isDaily.k(one);
    habitPBO.isDeleted.k(0);
    habitPBO.goal.k(one);
    habitPBO.progress.k(0);
    habitPBO.everyXDaysWeeksMonthsYears.k(one);
    // Daily habit, so all weekday flags stay 0.
    habitPBO.sunday.k(0);
    habitPBO.monday.k(0);
    habitPBO.tuesday.k(0);
    habitPBO.wednesday.k(0);
    habitPBO.thursday.k(0);
    habitPBO.friday.k(0);
    habitPBO.saturday.k(0);
    return habitPBO;
  }

  private b.a.w.q buildNotificationPanel() {
    // Starts from a fresh toggle and an empty row; buildNotificationSettings then sets both from
    // the database.
    return this.buildNotificationSettings(new ToggleSwitch(this.form, false), new b.a.w.q(new b.a.w.i1.a_2()));
  }

  private b.a.w.q buildNotificationSettings(ToggleSwitch toggleSwitch, b.a.w.q timeRow) {
    b.a.w.q enableRow = new b.a.w.q(new b.a.w.i1.a_2());
    b.a.w.g0 enableLabel = this.form.createLabel(this.form.localize("Enable Notifications"), ThemeStyles.blackCaption(this.form.fontScale));
    // Forced off first, so the toggle stays off unless a saved time is found below.
    toggleSwitch.switchOff();
    // Reads the newest enabled started pack's RemindTime, with NULL mapped to -1; -1 is also
    // passed as the fallback.
    int savedTime = this.form.db.queryInt("SELECT COALESCE(RemindTime, -1) FROM PromptPacksStarted WHERE IsEnabled = 1 ORDER BY PromptPacksStartedID DESC LIMIT 1", -1);
    // A saved time of 0 or more becomes both the default and the selection and turns the toggle
    // on. Right after startChallenge inserts its row with RemindTime -1, this is false, so the
    // panel opens with notifications off.
    if (savedTime >= 0) {
      this.defaultRemindTime = savedTime;
      this.selectedRemindTime = savedTime;
      toggleSwitch.switchOn();
    }
    enableRow.g6("West", enableLabel);
    enableRow.g6("East", toggleSwitch.getView());
    enableRow.T7(toggleSwitch.button);
    b.a.w.g0 sendAtLabel = this.form.createLabel(this.form.localize("Send at"), ThemeStyles.blackCaption(this.form.fontScale));
    // Built after the saved-time check, so the label shows the saved time when there is one.
    b.a.w.f timeButton = this.form.createButtonStyled("  " + DateUtils.formatTime(this.defaultRemindTime) + "  ", ThemeStyles.blackCaption(this.form.fontScale));
    timeButton.K0().N0(this.form.theme.textColor);
    this.form.applyIconStyle(this.form.theme.borderColor, timeButton);
    timeRow.g6("West", sendAtLabel);
    timeRow.g6("East", timeButton);
    b.a.w.k1.g timeRowStyle = timeRow.K0();
    int padding = this.form.spacing;
    timeRowStyle.o1(padding, padding, 0, 0);
    // Same X4(true) call toggleNotifications makes when switching off, so the row's state matches
    // the toggle.
    if (this.selectedRemindTime < 0) {
      timeRow.X4(true);
    }
    // Button and toggle handlers capture this controller, so they read and write the two time
    // fields above.
    timeButton.O6(RefreshCallback2.create(this, timeButton));
    toggleSwitch.button.O6(DayPickerHandler.create(this, toggleSwitch, timeRow));
    b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
    b.a.f.k hint = this.form.createSpanLabel("If you choose to enable notifications, you can pick a specific time to enter the journal prompt, otherwise you can just enter them when you enter your mood for the day.", ThemeStyles.blackSmall(this.form.fontScale));
    hint.i8().i0(4);
    panel.e6(enableRow);
    panel.e6(timeRow);
    panel.e6(hint);
    b.a.w.k1.g panelStyle = panel.K0();
    AppController appController = this.form;
    int panelPadding = appController.spacing;
    int panelMargin = appController.bottomMargin;
    panelStyle.o1(panelPadding, panelPadding, panelMargin, panelMargin);
    return panel;
  }

  static void showCountdownInfo(ChallengeController controller, b.a.w.f1.a_2 event) {
    controller.form.navigator.showGotItMessage(controller.getCountdownMessage());
  }

  static void openJoinDialog(ChallengeController controller, b.a.w.q banner, b.a.w.f1.a_2 event) {
    controller.showJoinDialog(banner);
  }

  static void pickSendTime(ChallengeController controller, b.a.w.f timeButton, b.a.w.f1.a_2 event) {
    // -1 means nothing is selected, so the picker starts at the default; with the toggle off and
    // the default at 1200, it opens at 1200.
    int selected = controller.selectedRemindTime;
    int initialTime = selected == -1 ? controller.defaultRemindTime : selected;
    TimePickerBuilder timePicker = new TimePickerBuilder(controller.form, initialTime);
    AppController form = controller.form;
    b.a.w.f okButton = form.createButton(form.localize("Ok"));
    // The OK button carries the picker and the time button, so the picked value can be written
    // back and shown.
    okButton.O6(StatsActionHandler.create(controller, timePicker, timeButton));
    DialogBuilder dialogs = controller.form.navigator;
    dialogs.showWithDelay(dialogs.createCancelPanel(controller.form.localize("Select Time"), timePicker.buildTimePicker(), okButton), 2);
  }

  static void toggleNotifications(ChallengeController controller, ToggleSwitch toggleSwitch, b.a.w.q timeRow, b.a.w.f1.a_2 event) {
    // isOn is read when the toggle's event fires. Turning it on restores defaultRemindTime, which
    // applySelectedTime also sets, so a picked time survives an off/on cycle.
    if (toggleSwitch.isOn()) {
      timeRow.X4(false);
      controller.selectedRemindTime = controller.defaultRemindTime;
    } else {
      timeRow.X4(true);
      controller.selectedRemindTime = -1;
    }
    b.a.w.i.h().I7();
  }

  static void signUp(ChallengeController controller, PromptPack promptPack, b.a.w.q banner, b.a.w.f1.a_2 event) {
    // Closes the join dialog before startChallenge opens its own.
    controller.form.navigator.closeCurrent();
    controller.startChallenge(promptPack, banner);
  }

  static void applySelectedTime(ChallengeController controller, TimePickerBuilder timePicker, b.a.w.f timeButton, b.a.w.f1.a_2 event) {
    // Sets both fields, so turning the toggle off and on later restores this picked value.
    controller.defaultRemindTime = controller.selectedRemindTime = timePicker.getHour();
    // Same padded format as the button's first label.
    timeButton.G6("  " + DateUtils.formatTime(controller.selectedRemindTime) + "  ");
    controller.form.navigator.closeCurrent();
  }

  static void confirmChallenge(ChallengeController controller, PromptPack promptPack, int packStartedId, b.a.w.f1.a_2 event) {
    // Remote registration runs only when a time is selected and e.b.a.a_2.c() returns true. Its
    // boolean result is ignored, so a failure still closes the dialog.
    if (controller.selectedRemindTime != -1 && e.b.a.a_2.c()) {
      controller.registerRemoteHabit(controller.selectedRemindTime, promptPack, packStartedId);
    }
    controller.form.navigator.closeCurrent();
    // p1() is null-checked before equals. When the current form's p1() is "SettingsForm", a new
    // settings form is built and shown.
    if (b.a.w.i.h().p1() != null && b.a.w.i.h().p1().equals("SettingsForm")) {
      SettingsScreen settingsScreen = new SettingsScreen(controller.form);
      controller.form.showForm(settingsScreen.buildSettingsForm(), false, true, false, "");
    }
  }

  static void showReadyDialog(ChallengeController controller, b.a.w.q content, b.a.w.f gotItButton) {
    DialogBuilder dialogs = controller.form.navigator;
    // The dialog is shown before the server is notified of the join.
    dialogs.showInHost(dialogs.createIconRow("#2021nderful Challenge", content, gotItButton, null, true));
    controller.notifyJoiningChallenge();
  }

  final boolean registerRemoteHabit(int remindTime, PromptPack promptPack, int packStartedId) {
    // The stored RemoteUserID is used first, and a fetch is tried only when it is 0 or below. If
    // both fail, it returns false without any request.
    int userId = this.form.db.getInt("RemoteUserID");
    if (userId <= 0) {
      userId = NotificationManager.fetchRemoteUserId();
    }
    if (userId <= 0) {
      return false;
    }
    try {
      HabitPBO habit = this.buildHabit(userId, remindTime, promptPack, packStartedId);
      b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://api.example/habits");
      request.q();
      request.p("X-API-KEY", "YOUR_API_KEY");
      request.g(habit);
      HabitPBO created = (HabitPBO)request.l(HabitPBO.class).b();
      // Once a response is parsed, its RemoteHabitID and the reminder time are written locally
      // even when the id is 0 or below. Only a positive id returns true.
      this.form.db.execute("UPDATE PromptPacksStarted SET RemoteHabitID = " + created.remoteHabitID.l() + ", RemindTime = " + remindTime + " WHERE PromptPacksStartedID = " + packStartedId);
      if (created.remoteHabitID.l() > 0) {
        return true;
      }
    }
    catch (Exception exception) {
      // the habit is not registered remotely
    }
    return false;
  }

  final void notifyJoiningChallenge() {
    // Unlike registerRemoteHabit, this uses the stored RemoteUserID as is, with no fetch and no
    // check for 0 or below. The response from a() is not examined.
    b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://api.example/joiningChallenge/" + this.form.db.getInt("RemoteUserID"));
    request.q();
    request.p("X-API-KEY", "YOUR_API_KEY");
    request.o().a();
  }

  final void startChallenge(PromptPack promptPack, b.a.w.q banner) {
    banner.G5(false);
    banner.X4(true);
    // The row starts with RemindTime -1 and IsEnabled 1. A chosen time reaches it only through
    // registerRemoteHabit's update.
    this.form.db.execute("INSERT INTO PromptPacksStarted (PromptPackID, StartDate, UnansweredRollsToNextDate, RemindTime, IsEnabled) VALUES (" + promptPack.packId + ", " + promptPack.startDate + ", " + promptPack.unansweredRollsToNextDate + ", -1, 1)");
    // Reads the id back as the newest row for this pack. This relies on the insert just above
    // having the highest PromptPacksStartedID.
    int packStartedId = this.form.db.queryInt("SELECT PromptPacksStartedID FROM PromptPacksStarted WHERE PromptPackID = " + promptPack.packId + " ORDER BY PromptPacksStartedID DESC LIMIT 1");
    // Prompts are seeded under that id; buildHabit later reads their highest DateOrder.
    PromptSeeder.insertPrompts(packStartedId);
    int today = DateUtils.computeTimestamp(new Date(), false);
    String startDateText = DateUtils.formatFullDate(DateUtils.getDateFromTimestamp(promptPack.startDate));
    String message = "Your challenge is all ready to go! You'll be able to enter your first challenge entry on " + startDateText + ".";
    // When today's timestamp is past the pack's start, the message switches to a late-start note
    // pointing to earlier days on the calendar.
    if (today > promptPack.startDate) {
      message = "Your challenge is all ready to go! This challenge had already started on " + startDateText + ", but you can still enter those earlier prompts! Just head over to the Calendar, select a passed day, click the prompt and select 'Complete Prompt.'";
    }
    b.a.w.q content = new b.a.w.q(new b.a.w.i1.a_2());
    b.a.w.q messagePanel = new b.a.w.q(b.a.w.i1.b_2.s());
    b.a.f.k messageLabel = this.form.createTextArea(message, ThemeStyles.blackMedium(this.form.fontScale), 0, this.form.bottomMargin);
    messageLabel.i8().i0(4);
    messagePanel.e6(messageLabel);
    messagePanel.Y7(true);
    content.g6(4, messagePanel);
    // Built after the insert, so its saved-time query finds this new row's RemindTime of -1.
    content.g6("South", this.buildNotificationPanel());
    messagePanel.K0().n1(0, this.form.spacing);
    b.a.w.f gotItButton = this.form.createButtonNamed("Got It!");
    // The Got It button captures the pack and the new row id, the values confirmChallenge takes.
    gotItButton.O6(ActionListener.create(this, promptPack, packStartedId));
    // The ready dialog is shown through DeferredRun, not from this method directly. That
    // runnable also notifies the server of the join.
    b.a.w.t.e0().n(DeferredRun.create(this, content, gotItButton));
  }

  public b.a.w.q buildCountdownBanner(b.a.w.q container, int swatchId) {
    // Countdown variant: the first line shows the remaining time and gets its own click handler;
    // container is used only to centre the banner.
    b.a.w.q banner = new b.a.w.q(b.a.w.i1.b_2.q());
    String remaining = this.getTimeRemaining();
    AppController appController = this.form;
    b.a.w.f firstLine = appController.createPaddedButton(remaining, ThemeStyles.blackCaption(appController.fontScale), this.form.bottomMargin, 0);
    AppController appController2 = this.form;
    b.a.w.f secondLine = appController2.createPaddedButton("til #2021nderful", ThemeStyles.greenCaption(appController2.fontScale), this.form.bottomMargin, 0);
    firstLine.O6(ToggleStateListener.create(this));
    this.buildBanner(container, swatchId, firstLine, secondLine, banner);
    return banner;
  }

  public b.a.w.q buildJoinBanner(b.a.w.q container, int swatchId) {
    b.a.w.q banner = new b.a.w.q(b.a.w.i1.b_2.q());
    AppController appController = this.form;
    b.a.w.f firstLine = appController.createPaddedButton("Join our #2021nderful", ThemeStyles.greenCaption(appController.fontScale), this.form.bottomMargin, 0);
    AppController appController2 = this.form;
    b.a.w.f secondLine = appController2.createPaddedButton("journaling challenge", ThemeStyles.greenCaption(appController2.fontScale), this.form.bottomMargin, 0);
    // The handler receives the banner, so the join flow can reach it later; startChallenge changes
    // it on sign-up.
    firstLine.O6(ChallengeControllerCallback.create(this, banner));
    this.buildBanner(container, swatchId, firstLine, secondLine, banner);
    return banner;
  }

  public void showJoinDialog(b.a.w.q banner) {
    PromptPack promptPack = this.loadPromptPack();
    // A pack id of 0 or below shows the connection error, and no sign-up dialog opens.
    if (promptPack.packId <= 0) {
      this.form.navigator.showMessage(this.getConnectionErrorMessage());
      return;
    }
    b.a.w.f signUpButton = this.form.createButton("Sign Me Up!");
    // The sign-up button captures the loaded pack and the banner for signUp.
    signUpButton.O6(ItemPanelListenerAdapter.create(this, promptPack, banner));
    String description = promptPack.description;
    b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
    content.Y7(true);
    AppController appController = this.form;
    b.a.f.k intro = appController.createTextArea("Leave the dumpster fire called 2020 in the past and let's start 2021 off on the right foot. Join us for the #2021nderful journaling challenge on January 1st!\n\nEach day in January, you'll receive a different journaling prompt. These prompts will\u00a0be displayed\u00a0in the mood selection screen in your journal, just like any journaling\u00a0you currently do in the app. If there's a prompt you don't love, you can simply\u00a0skip it!\u00a0And no worries\u00a0if you miss a day or two, you can always go back to that date on the calendar and fill in the prompt afterwards.", ThemeStyles.blackLabel(appController.fontScale), 0, this.form.spacing);
    intro.i8().i0(4);
    b.a.w.q followText = WhatsNewPanels.buildFollowText(this.form, "Everyone will receive the same prompts rooted in reflection, forward thinking and realistic positivity. You'll be part of a community of people all over the world, learning and growing. To see what others are writing, or to share your thoughts, come check us out on instagram ");
    content.e6(intro);
    content.e6(followText);
    DialogBuilder dialogs = this.form.navigator;
    dialogs.showInHost(dialogs.createRawPromptRow("#2021nderful Challenge", content, signUpButton, "No Thanks"));
  }

  private String getConnectionErrorMessage() {
    return "Couldn't get #2021nderful journal info. Please ensure you're connected to the internet and try again.";
  }

}
