/*
 * Loads habits from the local database, shows them as rows, and carries out the edit, enable,
 * disable and delete actions offered in each row's menu. loadHabits merges the joined rows into
 * one ActivityRecord per habit, and buildHabitList turns these into rows through buildHabitRow.
 * buildActionBar builds the menu, whose buttons get their listeners from create factories. When
 * the habit is active and its sortOrder is not -1, setHabitEnabled and deleteHabit call the remote
 * service first and change the local tables only if that call returns 200. Each static method
 * takes the controller first and an unused event last.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class HabitListController {

    /**
     * Shared application object that supplies database access through settings, navigation,
     * localization, theme colors and font scale.
     */
    AppController app;

    public HabitListController(AppController app) {
        this.app = app;
    }

    /**
     * Deletes a habit on the server (if it is synced) and from the local database.
     */
    final void deleteHabit(
            ActivityRecord selectedHabit,
            b.a.w.q containerHabit
    ) {
        // Starts true, so a habit that is not active or has sortOrder -1 skips the remote call and
        // is deleted locally.
        boolean result = true;
        if (selectedHabit.active
                && selectedHabit.sortOrder != -1) {
            // The habit's sortOrder is sent as the id in the request path.
            result = sendDeleteRequest(selectedHabit.sortOrder);
        }

        // When the request fails, the local rows stay, and navigator.closeCurrent runs before the
        // connection message is shown.
        if (!result) {
            String warning = buildErrorMessage(this.app.localizeText("delete"));

            this.app.navigator.closeCurrent();
            this.app.navigator.showMessage(warning);
            return;
        }

        // The HabitsWeekday and HabitsDayNumber rows keyed by this habit's id are removed before
        // its Habits row.
        this.app.settings.execute(
                "DELETE FROM HabitsWeekday WHERE HabitID = "
                        + selectedHabit.recordId);

        this.app.settings.execute(
                "DELETE FROM HabitsDayNumber WHERE HabitID = "
                        + selectedHabit.recordId);

        this.app.settings.execute(
                "DELETE FROM Habits WHERE HabitID = "
                        + selectedHabit.recordId);

        // This clears HabitDates for every habit, not only for the deleted one.
        this.app.settings.execute("DELETE FROM HabitDates");

        // Notifications are refreshed once the rows are gone, so the habit's reminders are not
        // scheduled again.
        if (this.app.settings.getInt("enableLocalNotifications") == 1 &&
                selectedHabit.active) {

            HabitNotifications.updateLocalNotifications(this.app);
        }

        containerHabit.G5(false);
        containerHabit.X4(true);

        this.app.navigator.closeCurrent();
    }

    // Sends the delete request to the API and returns whether it succeeded.
    private boolean sendDeleteRequest(int RemoteID) {
        b.a.l.a0.b_2 req = b.a.l.a0.d_2
                .c("https://habits-api.example/habitDelete/"
                        + RemoteID);

        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");

        // Only the value 200 counts as success; any other value makes the caller keep its local
        // rows and show the error text.
        return (req.o().a() == 200);
    }

    /**
     * Enables or disables the selected habit on the server (if it is synced)
     * and in the local database.
     */
    final void setHabitEnabled(
            ActivityRecord selectedHabit,
            int value,
            b.a.w.g0 statusAction) {

        boolean result = true;
        if (selectedHabit.active
                && selectedHabit.sortOrder != -1) {

            result = sendEnableRequest(selectedHabit.sortOrder, value);
        }

        // If the request failed, show an error instead of updating the habit
        if (!result) {
            // Any value other than 0 is described as enable in the message.
            String actionType = this.app.localizeText("enable");
            if (value == 0) {
                actionType = this.app.localizeText("disable");
            }

            HabitNotifications.updateLocalNotifications(this.app);

            String warning = buildErrorMessage(actionType);

            this.app.navigator.closeCurrent();
            this.app.navigator.showMessage(warning);
            return;
        }

        // The value is written as given; enableFromMenu passes 1 and disableFromMenu passes 0.
        this.app.settings.execute(
                "UPDATE Habits SET IsEnabled = "
                        + value
                        + " WHERE HabitID = " + selectedHabit.recordId);
        // Reminders are rebuilt only when local notifications are switched on in settings and the
        // habit is active.
        if (this.app.settings.getInt("enableLocalNotifications") == 1 &&
                selectedHabit.active) {

            HabitNotifications.updateLocalNotifications(this.app);
        }

        // visible must change before addStatusLabels runs, because that method reads visible to
        // decide whether to show DISABLED.
        selectedHabit.visible = NumberUtils.isNonZero(value);
        this.addStatusLabels(selectedHabit, statusAction);

        this.app.navigator.closeCurrent();
    }

    // Sends the enable or disable request to the API and returns whether it succeeded.
    private boolean sendEnableRequest(int RemoteID, int value) {
        b.a.l.a0.b_2 req = b.a.l.a0.d_2.c(
                "https://habits-api.example/habitEnableOrDisable/"
                        + RemoteID + "/" + value);

        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");

        return (req.o().a() == 200);
    }

    /**
     * Creates the "Delete Habit" menu button.
     */
    private b.a.w.f createDeleteAction(
            ActivityRecord selectedHabit,
            b.a.w.q containerHabit) {

        b.a.w.f actionType = this.app.createButtonStyled(
                this.app.localizeText("Delete Habit"),
                ThemeStyles.blackCaption(this.app.fontScale));

        actionType.O6(
                CompletionHandler.create(this, selectedHabit, containerHabit));

        return actionType;
    }

    /**
     * Creates the "Disable Habit" menu button.
     */
    private b.a.w.f createDisableAction(
            ActivityRecord selectedHabit,
            b.a.w.g0 statusAction) {

        b.a.w.f actionType = this.app.createButtonStyled(
                this.app.localizeText("Disable Habit"),
                ThemeStyles.blackCaption(this.app.fontScale));

        actionType.O6(
                ActionCallback2.create(this, selectedHabit, statusAction));

        return actionType;
    }

    /**
     * Creates the "Edit Habit" menu button.
     */
    private b.a.w.f createEditAction(
            ActivityRecord selectedHabit) {

        b.a.w.f actionType = this.app.createButtonStyled(
                this.app.localizeText("Edit Habit"),
                ThemeStyles.blackCaption(this.app.fontScale));

        actionType.O6(
                PremiumSettingsListener.create(this, selectedHabit));

        return actionType;
    }

    /**
     * Builds the action menu for a habit.
     */
    final b.a.w.q buildActionBar(ActivityRecord selectedHabit,
                               b.a.w.g0 statusAction, b.a.w.q containerHabit) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());

        // All four buttons are built on every call, but only the ones that fit the habit's state
        // are added below.
        b.a.w.f actionType = this.createEditAction(selectedHabit);
        b.a.w.q editAction = MoodListPanel.buildIconRow(
                actionType,
                this.app.themes.grayColor,
                '\ue3c9',
                this.app);

        actionType = this.createDisableAction(selectedHabit, statusAction);
        b.a.w.q disableAction = MoodListPanel.buildIconRow(
                actionType,
                this.app.themes.primaryColor,
                '\ue628',
                this.app);

        actionType = this.createEnableAction(selectedHabit, statusAction);
        b.a.w.q enableAction = MoodListPanel.buildIconRow(
                actionType,
                this.app.themes.primaryColor,
                '\ue627',
                this.app);

        actionType = this.createDeleteAction(selectedHabit, containerHabit);
        b.a.w.q deleteAction = MoodListPanel.buildIconRow(
                actionType,
                this.app.themes.dangerColor,
                '\ue872',
                this.app);

        // A visible habit offers Edit and Disable, and a hidden one offers only Enable. Delete is
        // added in both cases, and the groups are separated by a default background.
        if (selectedHabit.visible) {
            container.e6(editAction);

            container.e6(PanelFactory.createDefaultBackground());
            container.e6(disableAction);
        } else {
            container.e6(enableAction);
        }

        container.e6(PanelFactory.createDefaultBackground());
        container.e6(deleteAction);

        return PanelFactory.wrapWithStyle(this.app, container, true, 0);
    }

    /**
     * Creates the "Enable Habit" menu button.
     */
    private b.a.w.f createEnableAction(
            ActivityRecord selectedHabit,
            b.a.w.g0 statusAction) {

        b.a.w.f actionType = this.app.createButtonStyled(
                this.app.localizeText("Enable Habit"),
                ThemeStyles.blackCaption(this.app.fontScale));

        actionType.O6(
                ItemActionListener.create(this, selectedHabit, statusAction));

        return actionType;
    }

    /**
     * Draw a habit entry with its general information.
     */
    private b.a.w.q buildHabitRow(ActivityRecord selectedHabit, boolean hasSeparator) {
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.w.f actionType = this.app.createButton();
        container.T7(actionType);

        actionType.K0().N0(this.app.themes.primaryColor);

        // The glyph depends on detailsId: -1 keeps the first glyph, and any other value picks the
        // second.
        char habitTypeIcon = '\ue0b9';
        if (selectedHabit.detailsId != -1) {
            habitTypeIcon = '\ue574';
        }

        b.a.w.x.r0(actionType, habitTypeIcon, this.app.scaleByIpad(3));

        b.a.f.k titleLabel = this.app.createTextArea(
                selectedHabit.typeName,
                ThemeStyles.altGreenCaption(this.app.fontScale),
                this.app.spacing,
                0);

        b.a.w.g0 statusLabel = this.app.createLabelStyled(
                "",
                ThemeStyles.blackMedium(this.app.fontScale));
        // The status text is set here, and setHabitEnabled sets it again later through the same
        // helper.
        this.addStatusLabels(selectedHabit, statusLabel);

        b.a.w.q upperPanel = new b.a.w.q(new b.a.w.i1.a_2());

        upperPanel.g6("West", actionType);
        upperPanel.g6(4, titleLabel);
        upperPanel.g6("East", statusLabel);

        upperPanel.K0().o1(
                this.app.spacing,
                this.app.spacing,
                0,
                0);

        b.a.w.q lowerPanel = new b.a.w.q(new b.a.w.i1.a_2());

        b.a.f.k habitLabel = this.app.createTextStyled(
                this.describeSchedule(selectedHabit),
                ThemeStyles.blackMedium(this.app.fontScale));

        b.a.w.g0 reminderLabel = this.app.createLabelStyled(
                "",
                ThemeStyles.blackCaption(app.fontScale));
        // The reminder time comes from dailyLimit and is shown only for active habits; otherwise
        // the label stays empty.
        if (selectedHabit.active) {
            // shows the reminder time of the habit.
            int reminder = selectedHabit.dailyLimit;
            String reminderText = DateUtils.formatTime(reminder);

            b.a.w.x.r0(reminderLabel, '\ue7f4',
                    this.app.scaleByIpad(3));

            reminderLabel.G6(reminderText);
        }

        lowerPanel.g6(4, habitLabel);
        lowerPanel.g6("East", reminderLabel);

        lowerPanel.K0().n1(2, this.app.spacing);

        container.e6(upperPanel);
        container.e6(lowerPanel);

        // buildHabitList passes false only for the last row.
        if (hasSeparator) {
            container.e6(PanelFactory.createDefaultBackground());
        }

        container.K0().o1(
                this.app.spacing,
                this.app.spacing,
                0,
                0);

        // The listener receives this row's button, habit, status label and container, which match
        // the parameters of showHabitActions.
        actionType.O6(
                RecordListenerAdapter.create(this, actionType, selectedHabit, statusLabel, container));

        return container;
    }

    /**
     * Describes when the habit repeats: the active weekdays for weekly
     * habits, otherwise the day, week, month or year interval.
     */
    private String describeSchedule(ActivityRecord selectedHabit) {
        // Weekly example in English: an interval of 1 with two flags set gives "Every week on "
        // followed by both day names, with the final ", " cut off.
        if (selectedHabit.repeatsWeekly) {
            String activeDays = this.app.localizeText("Every")
                    + " " + this.formatWeeks(selectedHabit.interval)
                    + this.app.localizeText("on") + " ";

            // Day names are looked up by the flag's index, so index order sets their order in the
            // text.
            for (int i = 0; i < selectedHabit.weekdayFlags.size(); i++) {
                try {
                    if (selectedHabit.weekdayFlags.get(i)) {
                        String comma = ", ";
                        activeDays += DateUtils.getDayName(i, 0)
                                + comma;
                    }
                } catch (Exception ex) {
                }
            }

            // Removes the ", " left after the last day name.
            activeDays = activeDays.substring(
                    0, activeDays.length() - 2);
            return activeDays;
        } else {
            String habitDays = "";
            // weekOffset picks the unit (3 year, 2 month, 1 week, 0 day) and monthDay is the
            // count; any other weekOffset returns an empty string.
            switch (selectedHabit.weekOffset) {
                case 3: {
                    habitDays = this.app.localizeText("Every") + " "
                            + this.pluralize(selectedHabit.monthDay, "year")
                            + this.app.localizeText("on") + " "
                            + DateUtils.formatDayMonth(selectedHabit.startDate, true);
                    break;
                }

                case 2: {
                    // The day of the month of startDate is turned into an ordinal for the current
                    // languageId.
                    habitDays = this.app.localizeText("Every") + " "
                            + this.pluralize(selectedHabit.monthDay, "month")
                            + this.app.localizeText("on the") + " "
                            + TextUtils.ordinal(
                            DateUtils.getDayOfMonth(selectedHabit.startDate),
                            this.app.languageId);

                    break;
                }

                case 1: {
                    // The start date's weekday, minus 1, selects the day name.
                    habitDays = this.app.localizeText("Every") + " "
                            + this.pluralize(selectedHabit.monthDay, "week")
                            + this.app.localizeText("on") + " "
                            + DateUtils.getDayName(
                            DateUtils.getDayOfWeek(selectedHabit.startDate) - 1, 0);
                    break;
                }

                case 0: {
                    // A count of 1 returns early as "Every day"; a count of 3 gives "Every 3
                    // days", with the localized word in lower case.
                    if (selectedHabit.monthDay == 1) {
                        return this.app.localizeText("Every day");
                    } else {
                        habitDays = this.app.localizeText("Every")
                                + " " + selectedHabit.monthDay
                                + " " + this.app.localizeText("days").toLowerCase();
                    }

                    break;
                }
            }

            return habitDays;
        }
    }

    // Builds the error message shown when a network operation fails
    private String buildErrorMessage(String value) {
        // The connection text comes first, and the localized advice naming the failed action is
        // appended to it.
        String check = ConnectionMessages.describeConnectionIssue();

        check += this.app.localizeText(
                "If the error persists, return to the settings page and try to")
                + " "
                + value
                + " "
                + this.app.localizeText("this habit again later.");
        return check;
    }

    // Internal pluralizing method
    private String pluralize(int value, String word) {
        // For languageId above 1 the localized plural is always used, even for a count of 1.
        // Otherwise English forms apply: 1 gives "week " and 3 gives "3 weeks ". Each result ends
        // in a space, so callers can append the next word directly.
        if (this.app.languageId > 1) {
            return value + " "
                    + this.app.localizeText(word + "s").toLowerCase() + " ";
        }

        return value == 1 ? word + " " : value + " " + word + "s ";
    }

    // Formats a week interval.
    private String formatWeeks(int number) {
        return this.pluralize(number, "week");
    }

    // Asks for confirmation before deleting the habit.
    static void showDeleteConfirmation(HabitListController controller, ActivityRecord selectedHabit,
                                       b.a.w.q containerHabit, b.a.w.f1.a_2 evt) {
        // The action menu is closed before the confirmation dialog opens.
        controller.app.navigator.closeCurrent();
        AppController app = controller.app;
        b.a.w.f confirmButton = app.createButtonNamed(app.localizeText("Delete it!"));
        // The confirm button passes the same habit and container on to the WorkerCallback
        // listener.
        confirmButton.O6(WorkerCallback.create(controller, selectedHabit, containerHabit));
        DialogBuilder navigator = controller.app.navigator;
        navigator.showInHost(navigator.createSecondaryRow(
                controller.app.localizeText("Delete Habit") + "?",
                controller.app.localizeText("Are you sure that you want to delete") + " - "
                        + selectedHabit.typeName + "? " + controller.app.localizeText("This cannot be undone."),
                confirmButton));
    }

    static void disableFromMenu(HabitListController controller, ActivityRecord selectedHabit,
                                b.a.w.g0 statusAction, b.a.w.f1.a_2 evt) {
        // HabitDates is cleared after setHabitEnabled returns, including when the remote call
        // failed and nothing was changed locally.
        controller.setHabitEnabled(selectedHabit, 0, statusAction);
        controller.app.settings.execute("DELETE FROM HabitDates");
    }

    // Opens the habit editor with a copy of the selected habit.
    static void openHabitEditor(HabitListController controller, ActivityRecord selectedHabit, b.a.w.f1.a_2 evt) {
        controller.app.navigator.closeCurrent();
        DualPanelHost editor = new DualPanelHost(controller.app, null);
        // originalHabit keeps the record shown in the list, while editedHabit is a separate object
        // constructed from it.
        editor.originalHabit = selectedHabit;
        editor.editedHabit = new ActivityRecord(selectedHabit);
        if (selectedHabit.active) {
            // The editor's reminder is preset only for active habits, with dailyLimit as the time,
            // as in buildHabitRow.
            editor.reminderEnabled = true;
            editor.reminderTime = selectedHabit.dailyLimit;
        }
        controller.app.showForm(editor.buildForm(b.a.w.i.h()), "");
    }

    static void enableFromMenu(HabitListController controller, ActivityRecord selectedHabit,
                               b.a.w.g0 statusAction, b.a.w.f1.a_2 evt) {
        // Cleared first, so that the reminders setHabitEnabled schedules include this habit's days.
        controller.app.settings.execute("DELETE FROM HabitDates");
        controller.setHabitEnabled(selectedHabit, 1, statusAction);
    }

    static void showHabitActions(HabitListController controller, b.a.w.f actionButton, ActivityRecord selectedHabit,
                                 b.a.w.g0 statusAction, b.a.w.q containerHabit, b.a.w.f1.a_2 evt) {
        // The menu is rebuilt on every call, so it follows the habit's current visible flag.
        controller.app.navigator.showNearButton(actionButton,
                controller.buildActionBar(selectedHabit, statusAction, containerHabit));
    }

    static void confirmDelete(HabitListController controller, ActivityRecord selectedHabit,
                              b.a.w.q containerHabit, b.a.w.f1.a_2 evt) {
        controller.deleteHabit(selectedHabit, containerHabit);
    }

    // Sets the status label to EXPIRED when the end date has passed
    // and to DISABLED when the habit is disabled.
    private void addStatusLabels(ActivityRecord selectedHabit, b.a.w.g0 statusLabel) {
        // The label is cleared first so that text from an earlier state does not remain when
        // neither condition holds.
        statusLabel.G6("");

        if (selectedHabit.hasEndDate
                && selectedHabit.endId < DateUtils.computeTimestamp(new Date(), false)) {
            statusLabel.G6(this.app.localizeText("EXPIRED"));
        }

        // This is checked after the expiry test, so a disabled habit that has also expired shows
        // DISABLED.
        if (!selectedHabit.visible) {
            statusLabel.G6(this.app.localizeText("DISABLED"));
        }
    }

    /**
     * Loads all habits from the local database. A habit has one row per
     * weekday; these rows are merged into a single record.
     */
    public ArrayList<ActivityRecord> loadHabits() {
        ArrayList<ActivityRecord> result = new ArrayList<>();

        // The LEFT JOINs give one row for each combination of a habit's weekday and day-number
        // rows, with -1 where a joined table has none. Rows are ordered with enabled habits first,
        // then by name.
        StringBuilder sql = new StringBuilder(
                "SELECT H.HabitID, H.HabitName, H.ActivityTypeID, H.PromptID, H.StartDate, H.EndDate, H.RemindTime "
                        + ", COALESCE(HW.Day, -1), COALESCE(HW.EveryXWeeks, -1), COALESCE(HD.EveryX, -1), COALESCE(HD.TimeType, -1), H.IsEnabled, 0, 1 "
                        + ", COALESCE(RemoteID, -1) "

                        + "FROM Habits H "
                        + "LEFT JOIN HabitsWeekday HW ON H.HabitID = HW.HabitID "
                        + "LEFT JOIN HabitsDayNumber HD ON H.HabitID = HD.HabitID "
                        + "ORDER BY H.IsEnabled DESC, H.HabitName ");

        MoodRepository colorRepository = new MoodRepository(this.app);

        // The swatch colors and the GMT offset are passed to every ActivityRecord built from these
        // rows.
        ArrayList<Integer> colors = colorRepository.getCurrentSwatchColors();

        int offset = DateUtils.getGmtOffset();

        Object[][] rows = this.app.settings.query(sql.toString());

        if (rows.length == 0) {
            return result;
        }

        ArrayList<ActivityRecord> current = new ArrayList<>();

        for (int i = 0; i < rows.length; i++) {
            current.add(new ActivityRecord(rows, i, colors, offset));
        }

        // past starts as a placeholder built only from colors, and the recordId != -1 test keeps
        // it out of the result when its id is -1.
        ActivityRecord past = new ActivityRecord(colors);

        for (ActivityRecord habit : current) {
            // Only consecutive rows are merged. Ids 5, 5, 7 give record 5 with the flags of both
            // its rows, added to the result when 7 arrives, and record 7 is added after the loop.
            if (habit.recordId == past.recordId) {
                // Same habit: merge the weekday flags into the previous record.
                for (int i = 0; i < habit.weekdayFlags.size(); i++) {
                    if (habit.weekdayFlags.get(i)) {
                        past.weekdayFlags.set(i, true);
                    }
                }
            } else {
                if (past.recordId != -1) {
                    result.add(past);
                }

                past = habit;
            }
        }

        // The last record is not added inside the loop.
        if (!result.contains(past)) {
            result.add(past);
        }

        ResultSets.releaseRows(rows);

        return result;
    }

    /**
     * Builds the panel listing all habits.
     */
    public b.a.w.q buildHabitList() {
        ArrayList<ActivityRecord> habitList = loadHabits();

        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());

        // Every row except the last gets a separator.
        for (int i = 0; i < habitList.size();) {
            // i is incremented inside the argument, so the flag compares the next index with the
            // size; three habits give true, true, false.
            container.e6(this.buildHabitRow(
                    habitList.get(i), (++i) != habitList.size()));
        }

        container.K0().o1(
                this.app.spacing,
                this.app.spacing,
                this.app.spacing,
                this.app.spacing);

        return container;
    }
}
