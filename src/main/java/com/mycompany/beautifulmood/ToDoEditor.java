package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;

public class ToDoEditor {

       /**
        * Switch states held apart from data until save. The save methods copy rollOver into
        * endDate and countdownEnabled into isCountdown, so toggling alone changes nothing stored.
        */
       boolean rollOver = false, countdownEnabled = false;
       /**
        * Source of settings, navigator, fonts, sizes and the current date for every builder and
        * handler.
        */
       AppController controller;
       /**
        * Calendar form that backupAndReloadCalendar resets and shows again after a save.
        */
       CalendarForm cal;

       /**
        * The item being edited. In the save methods, id == -1 selects INSERT and any other value
        * selects UPDATE; the builders treat only id > 0 as an existing item.
        */
       ToDoItem data;

       public ToDoEditor(AppController app, int activityID, CalendarForm calForm) {
          controller = app;
          // Default only: buildDialog and buildPanel overwrite rollOver for existing items from
          // endDate.
          rollOver = controller.settings.getBoolean("RollToDos");

          data = new ToDoItem(controller.currentDate, activityID);

          cal = calForm;
       }

       /**
        * The flag is true only when the AutomaticBackupsEnabled setting equals exactly 1 and the
        * user is premium. backupAndReloadCalendar runs the backup only when it is true, but always reloads the
        * calendar.
        */
       final void scheduleBackup() {
          // The boolean is computed here, when the runnable is created, so a later change to the
          // setting or to premium status does not alter this queued run.
          b.a.w.t.e0().n(FlagRunnable.create(this, controller.settings.getInt("AutomaticBackupsEnabled") == 1 && PremiumGate.isPremium(controller)));
       }

       /**
        * Builds one row of the prompt chooser. The prompt's text fills the main area and a glyph
        * button sits at the West edge. The button's handler is created with this editor, the
        * prompt and the selector, so the choice can be shown on the selector that opened the
        * chooser.
        */
       final b.a.w.q buildPromptChoice(Callback prompt, b.a.f.j promptSelector) {
          AppController app = controller;
          String text = prompt.text;
          b.a.w.w font = ThemeStyles.greenCaption(app.fontScale);
          b.a.w.n promptLabel = app.createTextArea(text, font, app.unitSize, app.spacing);
          promptLabel.C1().j1(200);
          b.a.w.f deleteButton = app.createButton();
          b.a.w.x.r0(deleteButton, '\ue3fa', app.scaleByIpad(2));
          b.a.w.q promptRow = new b.a.w.q( new b.a.w.i1.a_2());
          promptRow.g6("West", deleteButton);
          promptRow.g6(4, promptLabel);
          promptRow.T7(deleteButton);
          deleteButton.O6(PanelListenerAdapter.create(this, prompt, promptSelector));
          return promptRow;
       }

       /**
        * Negative values, such as the -1 that saves store for any-time items, fall back to 18*60 =
        * 1080. The time button and the picker therefore have a real time to show. Any value of 0
        * or more is returned unchanged.
        */
       final int getTimeToDo() {
          int timeOfDay = data.timeToDo;
          if (timeOfDay < 0)
             timeOfDay = 18*60;
          return timeOfDay;
       }

       /**
        * "Any Time of Day" row. The time picker panel below it is visible only while the switch is
        * on, and onAnyTimeToggled keeps data in step when it is toggled.
        */
       private b.a.w.q buildTimeRow() {
          AppController app = controller;
          b.a.f.k anyTimeSwitch = app.createTextStyled(app.localizeText("Any Time of Day"), ThemeStyles.blackCaption(app.fontScale));
          ToggleSwitch anyTogSwitch = new ToggleSwitch(controller, false);
          // The switch starts from the stored flag, not from a default, so an existing any-time
          // item opens with the switch on.
          anyTogSwitch.setSelected(data.anyTimeOfDay);
          b.a.w.q anyTimeRow = buildCheckboxRow(anyTimeSwitch, anyTogSwitch);
          String timeText = app.localizeText("Time");
          b.a.w.g0 timeLabel = app.createLabelStyled(timeText, ThemeStyles.blackCaption(app.fontScale));
          b.a.w.q timePanel = new b.a.w.q(new b.a.w.i1.a_2());
          // timeText is reused for the button label. The two spaces on each side match the label
          // that applyPickedTime writes, so the button looks the same before and after a pick.
          timeText = "  " + DateUtils.formatTime(getTimeToDo()) + "  ";
          b.a.w.f timeButton = app.createButtonStyled(timeText, ThemeStyles.greenCaption(app.fontScale));
          timePanel.g6("West", timeLabel);
          timePanel.g6("East", timeButton);
          // The handler gets the button itself, so the button it was created for can be relabelled
          // after a time is picked.
          timeButton.O6(ActionCallbackWithItem.create(this, timeButton));
          b.a.w.q centerPanel = new b.a.w.q( b.a.w.i1.b_2.s());
          b.a.w.k1.g showPrompt = centerPanel.K0();
          int btmMargin = app.bottomMargin;
          showPrompt.o1(0, 0, btmMargin, btmMargin);
          centerPanel.e6(timePanel);
          anyTimeRow.g6("South", centerPanel);
          centerPanel.X4(data.anyTimeOfDay);
          // The handler gets both the switch and centerPanel. The two match the parameters of
          // onAnyTimeToggled, which reads the switch and changes the panel.
          anyTogSwitch.button.O6(TripleCallback.create(this, anyTogSwitch, centerPanel));
          return anyTimeRow;
       }

       /**
        * Builds the schedule section shared by both editors: a start-date row for saved items
        * only, the time row, the roll-over switch and the countdown switch. Callers must set
        * rollOver and countdownEnabled before calling, because the switches are seeded from them
        * here.
        */
       private b.a.w.q buildFormPanel() {
          b.a.w.q startDatePanel, togglePanel;
          AppController app = controller;
          b.a.w.q centerPanel = new b.a.w.q( b.a.w.i1.b_2.s());
          centerPanel.e6(Divider.horizontalSpacer(app.screenWidth));
          // New items (id -1) and id 0 get no start-date row, so their start date cannot be
          // changed in this editor.
          if (data.id > 0) {
             b.a.w.m1.k startDateButton = app.createDateView(DateUtils.getDateFromTimestamp(data.startDate), ThemeStyles.greenCaption(app.fontScale));
             // The date view is passed to its own handler, so the picked date can be read back
             // from it; the parameters match onStartDateChanged.
             startDateButton.O6(ToDoEditorForwarder.create(this, startDateButton));
             b.a.f.k startDateLabel = app.createTextStyled(app.localizeText("Start Date"), ThemeStyles.blackCaption(app.fontScale));
             startDateLabel.i8().i0(1);
             startDatePanel = new b.a.w.q( new b.a.w.i1.a_2());
             startDatePanel.g6(4, startDateLabel);
             startDatePanel.g6("East", startDateButton);
             b.a.w.k1.g startDateDropdown = startDatePanel.K0();
             int mrgnSpace = app.spacing;
             startDateDropdown.o1(mrgnSpace, mrgnSpace, 0, 0);
             centerPanel.e6(startDatePanel);
          }
          b.a.w.q daySettingsPanel = buildTimeRow();
          centerPanel.e6(daySettingsPanel);
          b.a.f.k rollLabel = app.createTextStyled(app.localizeText("Roll to next day until complete"), ThemeStyles.blackCaption(app.fontScale));
          ToggleSwitch rollSwitch = new ToggleSwitch(controller, false);
          // Seeded from rollOver, which is either the RollToDos default or, for an existing item,
          // endDate == -1.
          rollSwitch.setSelected(rollOver);
          togglePanel = buildCheckboxRow(rollLabel, rollSwitch);
          centerPanel.e6(togglePanel);
          rollSwitch.button.O6(ViewBinding.create(this, rollSwitch));
          b.a.f.k countdownLabel = app.createTextStyled(app.localizeText("Countdown"), ThemeStyles.blackCaption(app.fontScale));
          ToggleSwitch countdownSwitch = new ToggleSwitch(controller, false);
          // A new item on a future day defaults to a countdown. Example: id -1 and currentDate
          // tomorrow give countdownEnabled true and the switch on. Existing items keep the value
          // copied from isCountdown.
          if (data.id == -1 && DateUtils.isFuture(controller.currentDate))
             countdownEnabled = true;
          countdownSwitch.setSelected(countdownEnabled);
          // The countdown row is shown only for a future date. The switch and its handler are
          // still created, so countdownEnabled keeps its value and is saved unchanged. Example: an
          // existing countdown item edited while the current date is today shows no row and is
          // still saved with isCountdown true.
          if (DateUtils.isFuture(controller.currentDate)) {
             togglePanel = buildCheckboxRow(countdownLabel, countdownSwitch);
             centerPanel.e6(togglePanel);
          }
          countdownSwitch.button.O6(BoundaryAction.create(this, countdownSwitch));
          return centerPanel;
       }

       /**
        * Puts the label in the main area and the switch view at the East edge. attach() is called
        * once for each switch as it is placed in a row.
        */
       private b.a.w.q buildCheckboxRow(b.a.f.k label, ToggleSwitch toggle) {
          b.a.w.q checkboxRow = new b.a.w.q( new b.a.w.i1.a_2());
          checkboxRow.g6(4, label);
          checkboxRow.g6("East", toggle.getView());
          label.i8().i0(1);
          toggle.attach();
          return checkboxRow;
       }

       /**
        * The backup branch replaces the BackupTracking row for the year and month of
        * data.startDate with one whose DateTaken is -1, then runs the auto backup. For a start
        * date in year Y and month M, the DELETE clears any (Y, M) rows and the INSERT adds (Y, M,
        * -1). The calendar reload runs whether or not the backup runs.
        */
       static void backupAndReloadCalendar(ToDoEditor editor, boolean runBackup) {
          if (runBackup) {
             editor.controller.showHome();
             int year = DateUtils.getYear(DateUtils.getDateFromTimestamp(editor.data.startDate));
             int month = DateUtils.getMonth(DateUtils.getDateFromTimestamp(editor.data.startDate));
             String deleteQuery = "DELETE FROM BackupTracking WHERE Year = " + year + " AND Month = " + month;
             editor.controller.settings.execute(deleteQuery);
             String insertQuery = "INSERT INTO BackupTracking(Year, Month, DateTaken) VALUES (" + year + ", " + month + ", -1)";
             editor.controller.settings.execute(insertQuery);
             BackupManager.runAutoBackup(editor.controller);
             editor.controller.closeDialogs();
          }
          // The item list and selected day are reset before reload(), and buildView() is called
          // only after the reload, so the form shown is built from the reloaded state.
          editor.cal.items = new ArrayList<>();
          CalendarForm form = editor.cal;
          form.selectedDay = null;
          form.reload();
          editor.controller.showForm(editor.cal.buildView(), false, true, false, "CalendarForm");
       }

       /**
        * Links the item to the chosen prompt by id and name, updates the selector's text, and
        * closes the chooser dialog.
        */
       static void selectPrompt(ToDoEditor editor, Callback prompt, b.a.f.j promptSelector, b.a.w.f1.a_2 evt) {
          ToDoItem activity = editor.data;
          activity.promptId = prompt.id;
          // The assignment both sets promptName and passes the same text to the selector, so the
          // stored name and the shown text cannot differ.
          promptSelector.m8(activity.promptName = prompt.text);
          editor.controller.navigator.closeDialog();
       }

       /**
        * The picker opens on the stored time or on 18:00. OK applies the choice through
        * applyPickedTime.
        */
       static void showTimePicker(ToDoEditor editor, b.a.w.f timeButton, b.a.w.f1.a_2 evt) {
          TimePickerBuilder picker = new TimePickerBuilder(editor.controller, editor.getTimeToDo());
          AppController app = editor.controller;
          b.a.w.f okButton = app.createButtonNamed(app.localizeText("Ok"));
          okButton.O6(ContextActionListener.create(editor, picker, timeButton));
          DialogBuilder navigator = app.navigator;
          navigator.showWithDelay(navigator.createCancelPanel(app.localizeText("Select Time"), picker.buildTimePicker(), okButton), 2);
       }

       /**
        * Turning the switch off writes getTimeToDo() into timeToDo, so an item saved as any-time
        * (-1) becomes 1080, matching what the time button already shows. Turning it on leaves
        * timeToDo alone; the save methods then store -1.
        */
       static void onAnyTimeToggled(ToDoEditor editor, ToggleSwitch anyTimeSwitch, b.a.w.q timePanel, b.a.w.f1.a_2 evt) {
          if (anyTimeSwitch.isOn()) {
             timePanel.X4(true);
             editor.data.anyTimeOfDay = true;
          }
          else {
             timePanel.X4(false);
             ToDoItem activity = editor.data;
             activity.anyTimeOfDay = false;
             activity.timeToDo = editor.getTimeToDo();
          }
          b.a.w.i.h().I7();
       }

       /**
        * Saves an activity to-do and queues the backup. Unlike saveToDoIfNotBlank, there is no blank-text
        * check here.
        */
       static void saveActivityAndBackup(ToDoEditor editor, b.a.w.f1.a_2 evt) {
          // The ActivitiesToDo row is written before the backup and calendar reload are queued.
          editor.saveActivityToDo();
          editor.scheduleBackup();
       }

       /**
        * Each paragraph is localized on its own and joined with blank lines, so every paragraph is
        * translated separately.
        */
       static void showActivityToDoHelp(ToDoEditor editor, b.a.w.f1.a_2 evt) {
          AppController app = editor.controller;
          app.navigator.showGotItMessage(app.localizeText("Use this to-do list for any activity you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                                 + "\n\n"
                                 + app.localizeText("If you'd like to add a countdown reminder to this event, you can enable it as a countdown and see how much time you have left before it in the calendar.")
                                 + "\n\n"
                                 + app.localizeText("When you're entering a mood, activities that you've added as to-dos will show up in a special category called 'Habits/To Do List', listed first in Activities!"));
       }

       /**
        * Text made only of whitespace counts as blank. Example: "   " trims to "", so the error is
        * shown and nothing is saved or queued.
        */
       static void saveToDoIfNotBlank(ToDoEditor editor, b.a.w.f1.a_2 evt) {
          if (editor.data.text.trim().equals("")) {
             AppController app = editor.controller;
             app.navigator.showError(app.localizeText("To do cannot be blank"));
             return;
          }
          editor.saveToDoList();
          editor.scheduleBackup();
       }

       /**
        * Replaces data.text with the field's whole current contents on each change. Saves read
        * data.text, not the field.
        */
       static void onToDoTextChanged(ToDoEditor editor, b.a.w.y0 textField, int first, int second) {
          editor.data.text = textField.B6();
       }

       /**
        * Lists prompts in Callback.PRIORITY_ORDER, one row each. "No Prompt" clears the link through
        * clearPrompt.
        */
       static void showPromptChooser(ToDoEditor editor, b.a.f.j promptSelector, b.a.w.f1.a_2 evt) {
          // Prompts are sorted by Callback.PRIORITY_ORDER before rows are built, so the row order
          // follows that comparator rather than load order.
          ArrayList prompts = ChartController.loadPrompts();
          Collections.sort(prompts, Callback.PRIORITY_ORDER);
          b.a.w.q promptList = new b.a.w.q( b.a.w.i1.b_2.s());
          promptList.Y7(true);
          for (Callback prompt : (ArrayList<Callback>) prompts)
             promptList.e6(editor.buildPromptChoice(prompt, promptSelector));
          b.a.w.f noPromptButton = editor.controller.createButtonNamed("No Prompt");
          // The handler gets the selector, so the selector's text can be reset when the link is
          // cleared; the parameters match clearPrompt.
          noPromptButton.O6(ItemRefreshCallback.create(editor, promptSelector));
          AppController app = editor.controller;
          DialogBuilder navigator = app.navigator;
          navigator.showWithDelay(navigator.createCancelPanel(app.localizeText("Select Prompt"), promptList, noPromptButton), 2);
       }

       /**
        * Unlike showActivityToDoHelp, this text includes a paragraph on linking a to-do to a
        * prompt, and the last paragraph covers checking off to-dos from the Journal.
        */
       static void showToDoHelp(ToDoEditor editor, b.a.w.f1.a_2 evt) {
          AppController app = editor.controller;
          app.navigator.showGotItMessage(app.localizeText("Use this to-do list for anything you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                                 + "\n\n"
                                 + app.localizeText("You can associate a to-do to a prompt, so that it will appear under that prompt like a regular entry, once it is completed. Otherwise it will appear in a general To Do list.")
                                 + "\n\n"
                                 + app.localizeText("If you'd like to add a countdown reminder to this event, you can enable it as a countdown and see how much time you have left before it in the calendar.")
                                 + "\n\n"
                                 + app.localizeText("When you're entering a mood, you'll be able to check off any to-dos that you've completed from the Journal!"));
       }

       /**
        * Only the editor field changes. endDate is derived from it when the item is saved.
        */
       static void onRollOverToggled(ToDoEditor editor, ToggleSwitch rollSwitch, b.a.w.f1.a_2 evt) {
          editor.rollOver = rollSwitch.isOn();
       }

       /**
        * Only the editor field changes. data.isCountdown is set from it when the item is saved.
        */
       static void onCountdownToggled(ToDoEditor editor, ToggleSwitch countdownSwitch, b.a.w.f1.a_2 evt) {
          editor.countdownEnabled = countdownSwitch.isOn();
       }

       /**
        * Converts the date view's date to a timestamp with computeTimestamp(..., false). When the
        * item does not roll over, a save copies this value into endDate as well.
        */
       static void onStartDateChanged(ToDoEditor editor, b.a.w.m1.k startDateButton, b.a.w.f1.a_2 evt) {
          editor.data.startDate = DateUtils.computeTimestamp(startDateButton.N7(), false);
          b.a.w.i.h().I7();
       }

       static void applyPickedTime(ToDoEditor editor, TimePickerBuilder picker, b.a.w.f timeButton, b.a.w.f1.a_2 evt) {
          // anyTimeOfDay is not changed here, so if it is still true a save replaces this time
          // with -1.
          editor.data.timeToDo = picker.getHour();
          // Uses the same two-space padding as buildTimeRow, so the button keeps the same look
          // after relabelling.
          timeButton.G6("  " + DateUtils.formatTime(editor.data.timeToDo) + "  ");
          editor.controller.navigator.closeDialog();
       }

       /**
        * promptId -1 and an empty name remove the link. buildPanel shows promptName only when
        * promptId > 0, so a cleared item reopens showing "None".
        */
       static void clearPrompt(ToDoEditor editor, b.a.f.j promptSelector, b.a.w.f1.a_2 evt) {
          ToDoItem activity = editor.data;
          activity.promptId = -1;
          activity.promptName = "";
          promptSelector.m8(editor.controller.localizeText("None"));
          editor.controller.navigator.closeDialog();
       }

       /**
        * When anyTimeOfDay is true, timeToDo is stored as -1. A rolling item gets endDate -1, and any
        * other item ends on its start date. The build methods read endDate == -1 back as rollOver.
        */
       final void saveActivityToDo() {
          if (data.anyTimeOfDay)
             data.timeToDo = -1;

          // Example: with rollOver false and start date S, endDate becomes S, giving a one-day
          // item; with rollOver true, endDate becomes -1.
          if (!rollOver)
             data.endDate = data.startDate;
          else
             data.endDate = -1;

          data.isCountdown = countdownEnabled;
          // The countdown choice is written to SQL as 1 or 0.
          int countdownFlag = data.isCountdown ? 1 : 0;
          NumberUtils.boolToInt(countdownFlag != 0);

          if (data.id == -1) {
             StringBuilder insertQuery = new StringBuilder( "INSERT INTO ActivitiesToDo "
                                                            + "(ActivityTypeID, StartDate, EndDate, TimeToDo, SendReminder, IsCountdown, CompletedTrackingID, ToDoGUID) VALUES "
                                       );
             insertQuery.append( "(" + data.typeId + ", " + data.startDate + ", " +
                                 data.endDate + ", " + data.timeToDo + ", " + data.sendReminder +  ", " + countdownFlag + ", -1, lower(hex(randomblob(16))))"
                               );
             controller.settings.executeStatement(insertQuery);
          }
          else {
             StringBuilder updateQuery = new StringBuilder("UPDATE ActivitiesToDo" + " SET StartDate = " + data.startDate +
                                        ", EndDate = " + data.endDate + ", TimeToDo = " + data.timeToDo + ", " +
                                        "SendReminder = " + data.sendReminder + ", isCountdown = " + countdownFlag + " WHERE ActivityToDoID = " + data.id
                                      );
             controller.settings.executeStatement(updateQuery);
          }
       }

       /**
        * Builds the activity to-do dialog, titled "To Do - " plus the activity name. It has the
        * schedule section but no text field or prompt row. Its Save and header buttons get
        * handlers created with this editor.
        */
       public b.a.w.q buildDialog(String activityName) {
          AppController app = controller;
          String titleText = app.localizeText("To Do");

          if (data.id > 0) {
             // Reads back the encoding used by the save methods: endDate -1 means roll over. This
             // must happen before buildFormPanel so that the switches show the stored state.
             rollOver = data.endDate == -1;
             countdownEnabled = data.isCountdown;
          }

          b.a.w.q contentPanel = buildFormPanel();
          b.a.w.f saveButton = app.createButtonNamed(app.localizeText("Save"));
          saveButton.O6(MinuteSelectListener.create(this));

          b.a.w.f scheduleButton = app.createButton();
          b.a.w.q toDoPanel = PanelFactory.createEastPanel(titleText + " - " + activityName, scheduleButton, app);
          scheduleButton.O6(ReminderListener.create(this));
          b.a.w.q paddedPanel = app.navigator.createCancelableRow(toDoPanel, contentPanel, saveButton);
          return paddedPanel;
       }

       /**
        * Creates a Save button with a PageCallback handler and passes it to buildPanel. Callers
        * with their own save button can call buildPanel directly.
        */
       public b.a.w.q buildEditor(b.a.w.y0 activityNameField) {
          AppController app = controller;
          b.a.w.f saveButton = app.createButtonNamed(app.localizeText("Save"));
          saveButton.O6(PageCallback.create(this));
          return buildPanel(activityNameField, saveButton);
       }

       public b.a.w.q buildPanel(b.a.w.y0 activityNameField, b.a.w.f saveButton) {
          AppController app = controller;
          ToDoItem activity = data;
          String todoTitle = app.localizeText("Add To Do");

          // A saved item changes the title to "Edit To Do" and restores both switch states before
          // the form is built below.
          if (activity.id > 0) {
             todoTitle = app.localizeText("Edit To Do");
             rollOver = activity.endDate == -1;
             countdownEnabled = activity.isCountdown;
          }

          b.a.w.q formPanel = new b.a.w.q( b.a.w.i1.b_2.s());
          formPanel.Y7(true);
          b.a.w.k1.g columnRule = formPanel.K0();
          int padding = app.spacing;
          columnRule.o1(padding, padding, 0, 0);
          // The field starts from data.text. onToDoTextChanged writes every edit back into data.
          activityNameField.o7(activity.text);
          activityNameField.m7(false);
          activityNameField.i7(true);
          activityNameField.k7(2000);
          activityNameField.t6().K0().P0(ThemeStyles.blackCaption(app.fontScale));
          activityNameField.b6(ProgressListener2.create(this, activityNameField));
          formPanel.e6(activityNameField);
          // Built after the flags are set above, so the roll-over and countdown switches reflect
          // the existing item.
          b.a.w.q scheduleSection = buildFormPanel();
          formPanel.e6(scheduleSection);
          String promptText = app.localizeText("Associate to Prompt");
          b.a.w.g0 promptTitle = app.createLabelStyled(promptText, ThemeStyles.greenMedium(app.fontScale));
          String noneText = app.localizeText("None");
          b.a.f.j promptSelector = app.createTitleAt(noneText, ThemeStyles.blackCaption(app.fontScale), 0, app.unitSize);

          // The selector starts as "None" and shows the stored name only for promptId > 0.
          if (activity.promptId > 0)
             promptSelector.m8(activity.promptName);

          promptSelector.i8().i0(1);
          b.a.w.q actionButtons = new b.a.w.q( new b.a.w.i1.a_2());
          actionButtons.g6("North", promptTitle);
          actionButtons.g6("South", promptSelector);
          b.a.w.k1.g rule = actionButtons.K0();
          rule.o1(padding, padding, 0, 0);
          formPanel.e6(actionButtons);
          promptSelector.e8(ResetListener2.create(this, promptSelector));
          b.a.w.f scheduleButton = app.createButton();
          scheduleButton.O6(ToDoEditorCallback.create(this));
          b.a.w.q todoPanel = PanelFactory.createEastPanel(todoTitle, scheduleButton, app);
          b.a.w.q cancelableRow = app.navigator.createCancelableRow(todoPanel, formPanel, saveButton);
          return cancelableRow;
       }

       public int saveToDoList() {
          if (data.anyTimeOfDay)
             data.timeToDo = -1;

          if (!rollOver)
             data.endDate = data.startDate;
          else
             data.endDate = -1;

          data.isCountdown = countdownEnabled;

          if (data.id == -1) {
             StringBuilder insertQuery = new StringBuilder("INSERT INTO ToDoList "
                                                           + "(ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID, IsCountdown) VALUES "
                                       );
             String escapedText = TextUtils.escapeSingleQuotes(data.text);
             int countdownFlag = data.isCountdown ? 1 : 0;
             NumberUtils.boolToInt(countdownFlag != 0);
             insertQuery.append( "('" + escapedText + "', " + data.startDate + ", " +
                                 data.endDate + ", " + data.timeToDo + ", " + data.sendReminder +  ", " + data.promptId + ", " +
                                 "-1, lower(hex(randomblob(16))), " + countdownFlag + ")"
                               );
             controller.settings.executeStatement(insertQuery);
             String target = TextUtils.escapeSingleQuotes(data.text);
             data.id = controller.settings.queryInt("SELECT ToDoListID FROM ToDoList WHERE ToDoString = '" + target + "' AND StartDate = " + data.startDate + " ORDER BY ToDoListID DESC " + "LIMIT 1");
          }
          else {
             String escapedText = TextUtils.escapeSingleQuotes(data.text);
             int countdownFlag = data.isCountdown ? 1 : 0;
             NumberUtils.boolToInt(countdownFlag != 0);
             // Unlike the ActivitiesToDo update, this one also rewrites the text and PromptID, so
             // renaming or re-linking a prompt takes effect on save.
             StringBuilder updateQuery = new StringBuilder("UPDATE ToDoList" + " SET StartDate = " + data.startDate +
                                        ", EndDate = " + data.endDate + ", ToDoString = '" + escapedText + "', isCountdown = " + countdownFlag + ", " +
                                        "TimeToDo = " + data.timeToDo + ", SendReminder = " + data.sendReminder + ", PromptID = " + data.promptId + " WHERE ToDoListID = "
                                      );
             updateQuery.append("" + data.id);
             controller.settings.executeStatement(updateQuery);
          }

          // After an insert this is the id read back by the query; after an update it is the id
          // the editor already had.
          return data.id;
       }
    }
