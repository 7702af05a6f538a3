/*
 * Keeps notification preferences in step between the local SettingsDatabase and a remote
 * notification service. Public entry points first write the wanted state to settings, then send a
 * request through the b.a.l.a0 builder. When the connection check fails or the status is not 200,
 * the private show* helpers write the opposite or previous state back, flip the given switch and
 * may open an error dialog. Times are minute-of-day counts wrapped by minutesDifference, and the
 * remote user id is cached under "RemoteUserID".
 */
package com.mycompany.beautifulmood;

public class NotificationManager {

    public NotificationManager() {
    }

    /**
     * Sends a record with notification time -1 for this device. A failure reverts through
     * showDisableError, and success does nothing more. Exceptions from the request propagate to
     * disableNotifications, which swallows them.
     */
    private void registerUser(String deviceID, ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer) throws Exception {

        boolean connected = e.b.a.a_2.c();

        if (!connected) {
            showDisableError(enableNotificationsSwitch, spacer);
            return;
        }

        String urlString = "https://api.notifications.example/users";

        NotificationSettings notificationData = new NotificationSettings();

        //set device id
        notificationData.deviceID.k(deviceID);       
        //set notification time to -1 so the user doesn't receive notifications
        notificationData.notificationTimeGMT.k(-1);

        b.a.l.a0.b_2 request = b.a.l.a0.d_2.a(urlString);
        request.q();
        request.p("X-API-KEY", "YOUR_API_KEY");
        request.g(notificationData);
        b.a.l.a0.c_2 response = request.l(NotificationSettings.class);

        b.a.l.q.i(response.a() + "");
        int statusCode = response.a();

        if (statusCode != 200) {
            showDisableError(enableNotificationsSwitch, spacer);
            return;
        }

    }

    /**
     * Puts userID and localNotificationPref in the URL path. On a 200 status it updates the
     * on-device schedule to match the preference.
     */
    private void enableLocalNotificationsRemote(int userID, ToggleSwitch localNotificationSwitch, int localNotificationPref, AppController parent, boolean turnOffFlag) throws Exception {
        boolean connected = e.b.a.a_2.c();

        if (!connected) {
            showLocalNotificationResult(localNotificationSwitch, localNotificationPref, turnOffFlag);
            return;
        }

        String urlString = "https://api.notifications.example/enableLocalNotifications/" + userID + "/" + localNotificationPref;

        b.a.l.a0.b_2 request = b.a.l.a0.d_2.c(urlString);
        request.q();
        request.p("X-API-KEY", "YOUR_API_KEY");
        b.a.l.a0.c_2 response = request.l(NotificationSettings.class);

        b.a.l.q.i(response.a() + "");
        int statusCode = response.a();

        if (statusCode != 200) {
            showLocalNotificationResult(localNotificationSwitch, localNotificationPref, turnOffFlag);
            return;
        }

        //update ios local notifications 
        if (localNotificationPref == 1) {
            // Preference 1 hands scheduling to HabitNotifications.updateLocalNotifications, and
            // the completion flag is stored only when turnOffFlag is false.
            HabitNotifications.updateLocalNotifications(parent);
            if (!turnOffFlag) {
                parent.settings.putDouble("iosLocalNotificationsSwitchComplete", 1);
            }
        } else {
            // Any other preference clears pending notifications, then reschedules each active
            // habit from an edited copy whose reminder time is its dailyLimit.
            HabitNotifications.refreshNotifications();

            HabitListController habitList = new HabitListController(parent);
            for (ActivityRecord activity : habitList.loadHabits()) {
                if (activity.active) {
                    DualPanelHost habitData = new DualPanelHost(parent, null);
                    habitData.originalHabit = activity;
                    habitData.editedHabit = new ActivityRecord(activity);
                    habitData.reminderEnabled = true;
                    habitData.reminderTime = activity.dailyLimit;
                    // The first habit that fails to reschedule stops the loop and reverts the
                    // preference. Habits already handled stay rescheduled, and the daily
                    // notification below is skipped.
                    if (!habitData.rescheduleNotifications()) {
                        showLocalNotificationResult(localNotificationSwitch, localNotificationPref, turnOffFlag);
                        return;
                    }
                }
            }
            // Reschedules the daily notification at the stored time with a throwaway switch and
            // panel, enable false and turnOffFlag false. A failure there therefore shows no dialog
            // and only writes NotificationsEnabled 0.
            scheduleNotifications(parent.settings.getInt("NotificationsTime"), new ToggleSwitch(parent, false), new b.a.w.q(), false, null, null, false);
        }

    }

    public static int currentOffset() {
        return DateUtils.calculateGmtOffset();
    }

    /**
     * Returns the id from b.a.s.a_2.a(), with null turned into an empty string. An exception is
     * logged and also yields an empty string. A blank but non-empty id is logged and returned
     * untrimmed.
     */
    public static String getPushId() {

        String pushID = "";

        try {

            pushID = b.a.s.a_2.a();

            if (pushID == null) {
                pushID = "";
            }

            if (!pushID.trim().equals("")) 
            {
                return pushID;
            } 
            
        } catch (Exception ex) {
            b.a.l.q.b(ex);
        }

        b.a.l.q.i("pushID:" + pushID);

        return pushID;
    }

    private static int toLocalMinutes(int GMTNotificationTime) {
        int currentOffset = currentOffset();
        return minutesDifference(GMTNotificationTime, currentOffset);
    }

    //Fetches a remote userID for the current stored push ID and GMT zone
    public static int fetchRemoteUserId() {
        //calculate the necessary push ID and GMT offset
        SettingsDatabase settings = new SettingsDatabase();
        String pushID = getPushId();
        int GMTOffset = settings.getInt("GMTOffset");

        NotificationSettings notification = new NotificationSettings();
        notification.deviceID.k(pushID);
        notification.timeOffGMT.k(GMTOffset);

        // Nothing here catches exceptions, so a failing request reaches the caller.
        // setLocalNotificationsSwitch calls this before its try block.
        b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://api.notifications.example/userID");
        request.q();
        request.p("X-API-KEY", "YOUR_API_KEY");
        request.g(notification);
        b.a.l.a0.c_2 response = request.l(NotificationSettings.class);
        NotificationSettings notificationResponse = (NotificationSettings) response.b();

        // Cached as a double. saveNotificationSettings reads it back with getInt and refetches
        // while it is 0 or below.
        settings.putDouble("RemoteUserID", notificationResponse.userID.l());

        return notificationResponse.userID.l();
    }

    //notificationTime is in GMT time
    private void saveNotificationSettings(String deviceID, int notificationTime, ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer, boolean enable, b.a.w.m1.k notificationTimePicker, b.a.w.f preferredNotificationsLabel, int GMTScheduledTime, boolean turnOffFlag, int timeOffset) throws Exception {

        String urlString = "https://api.notifications.example/users";

        NotificationSettings notificationData = new NotificationSettings();
        
        //set device id
        notificationData.deviceID.k(deviceID);       
        //set notification time
        notificationData.notificationTimeGMT.k(notificationTime);
        notificationData.timeOffGMT.k(timeOffset);

        b.a.l.a0.b_2 request = b.a.l.a0.d_2.c(urlString);
        request.q();
        request.p("X-API-KEY", "YOUR_API_KEY");
        request.g(notificationData);
        b.a.l.a0.c_2 response = request.l(NotificationSettings.class);

        b.a.l.q.i(response.a() + "");
        int statusCode = response.a();

        // The remote user id is ensured before the status check, so the lookup runs even when this
        // save failed.
        SettingsDatabase settings = new SettingsDatabase();
        int remoteUid = settings.getInt("RemoteUserID");
        if (remoteUid <= 0) {
            fetchRemoteUserId();
        }

        // On failure, GMTScheduledTime holds the caller's previously stored time, which
        // showEnableResult writes back.
        if (statusCode != 200) {
            showEnableResult(enableNotificationsSwitch, spacer, enable, notificationTimePicker, preferredNotificationsLabel, GMTScheduledTime, turnOffFlag);
            return;
        }

    }

    /**
     * Undoes a failed disable: stores NotificationsEnabled 1 again, turns the switch back on and
     * always shows the dialog, whatever the flags. Both arguments must be non-null.
     */
    private void showDisableError(ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer) {
        SettingsDatabase settings = new SettingsDatabase();

        settings.putDouble("NotificationsEnabled", 1);

        String message = AppController.localize("Couldn't disable notifications, please ensure you are connected to the internet and try again");

        enableNotificationsSwitch.switchOn();
        spacer.X4(false);
        DialogBuilder errorDialog = new DialogBuilder(new AppController());
        errorDialog.showMessage(message);
    }

    /**
     * With enable true, the earlier time is written back and shown when a picker exists, and the
     * label must then be non-null too. Otherwise notifications are marked off and the switch is
     * turned off, or with no switch the message gains the Settings-menu hint. The dialog appears
     * only when turnOffFlag is true.
     */
    private void showEnableResult(ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer, boolean enable, b.a.w.m1.k notificationTimePicker, b.a.w.f preferredNotificationsLabel, int GMTScheduledTime, boolean turnOffFlag) {
        SettingsDatabase settings = new SettingsDatabase();

        if (enable) {
            settings.putDouble("NotificationsTime", GMTScheduledTime);

            if (notificationTimePicker != null) {
                notificationTimePicker.e8(GMTScheduledTime);
                preferredNotificationsLabel.G6(DateUtils.formatTime(GMTScheduledTime));
            }

            if (turnOffFlag) {
                DialogBuilder errorDialog = new DialogBuilder(new AppController());
                errorDialog.showMessage(AppController.localize("Couldn't change notification time, please ensure you are connected to the internet and try again"));
            }

            return;
        }

        settings.putDouble("NotificationsEnabled", 0);

        String message = AppController.localize("Couldn't enable notifications, please ensure you are connected to the internet and try again");

        if (enableNotificationsSwitch == null) {
            message += AppController.localize(" in the Settings menu.");
        } else if (enableNotificationsSwitch != null) {
            enableNotificationsSwitch.switchOff();
            spacer.X4(true);
        }

        if (turnOffFlag) {
            DialogBuilder errorDialog = new DialogBuilder(new AppController());
            errorDialog.showMessage(message);
        }
    }

    /**
     * Reverts a failed local change by storing and showing the opposite of localNotificationPref.
     * A wanted 1 becomes 0 and off; any other value becomes 1 and on. The switch must be non-null.
     */
    private void showLocalNotificationResult(ToggleSwitch localNotificationSwitch, int localNotificationPref, boolean turnOffFlag) {
        SettingsDatabase settings = new SettingsDatabase();
        String message;
        if (localNotificationPref == 1) {
            settings.putDouble("enableLocalNotifications", 0);
            message = AppController.localize("Couldn't enable local notifications, please ensure you are connected to the internet and try again");

            localNotificationSwitch.switchOff();
        } else {
            settings.putDouble("enableLocalNotifications", 1);
            message = AppController.localize("Couldn't disable local notifications, please ensure you are connected to the internet and try again");

            localNotificationSwitch.switchOn();
        }
        if (turnOffFlag) {
            DialogBuilder errorDialog = new DialogBuilder(new AppController());
            errorDialog.showMessage(message);
        }
    }

    // Sends the new name for every habit ID in the first column of habits
    public static void updateHabitNames(Object[][] habits, String name) {
        int i = 0, habitID;
        String habitIDStr;

        while (i < habits.length) {
            // Each row's first cell must print as an int, or parseInt throws and later rows are
            // not sent. An empty array sends nothing.
            habitIDStr = habits[i][0].toString();
            habitID = Integer.parseInt(habitIDStr);

            HabitPboHolder habitPbo = new HabitPboHolder();
            habitPbo.habitNameField.k(name);
            habitPbo.habitIdField.k(habitID);

            b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://api.notifications.example/habitNameUpdate");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.g(habitPbo);
            request.o();
            
            i++;
        }
    }

    /**
     * Clears scheduled notifications and marks notifications off before telling the service, so a
     * failed call can set the flag back to 1. All exceptions are swallowed.
     */
    public void disableNotifications(ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer) {
        SettingsDatabase settings = new SettingsDatabase();

        String deviceID = getPushId();

        try {
            HabitNotifications.refreshNotifications();
        } catch (Exception ex) {
        }

        try {
            settings.putDouble("NotificationsEnabled", 0);
            registerUser(deviceID, enableNotificationsSwitch, spacer);
        } catch (Exception ex) {
        }

    }

    /**
     * Uses turnOffFlag true and enable false with no switch. A failure therefore marks
     * notifications off and shows a dialog ending with the Settings-menu hint.
     */
    public void setNotificationTime(int GMTScheduledTime) {
        scheduleAt(GMTScheduledTime, true, false);
    }

    /**
     * The previous stored time is read before any write so a failed attempt can restore it. A
     * blank push id or a failed connection check stops before anything is stored.
     */
    public void scheduleNotifications(int GMTScheduledTime, ToggleSwitch enableNotificationsSwitch, b.a.w.q spacer, boolean enable, b.a.w.m1.k notificationTimePicker, b.a.w.f preferredNotificationsLabel, boolean turnOffFlag) {
        SettingsDatabase settings = new SettingsDatabase();

        String deviceID = getPushId();
        
        int timeOffset = currentOffset();

        // The service receives GMTScheduledTime minus the current offset, wrapped into one day.
        // For example, 30 with offset 120 gives 1350.
        int preferredNotificationTime = toLocalMinutes(GMTScheduledTime);
        int previousNotificationTime = settings.getInt("NotificationsTime");

        if (deviceID.trim().equals("") || !e.b.a.a_2.c()) {
            showEnableResult(enableNotificationsSwitch, spacer, enable, notificationTimePicker, preferredNotificationsLabel, previousNotificationTime, turnOffFlag);
            return;
        }

        try {

            // Settings are written before the send. If saveNotificationSettings throws, they stay
            // written and the language refresh is skipped.
            settings.putDouble("GMTOffset", timeOffset);
            settings.putDouble("NotificationsTime", GMTScheduledTime);
            settings.putDouble("NotificationsEnabled", 1);

            saveNotificationSettings(deviceID, preferredNotificationTime, enableNotificationsSwitch, spacer, enable, notificationTimePicker, preferredNotificationsLabel, previousNotificationTime, turnOffFlag, timeOffset);
            //refresh the remote language
            LanguageMenu.updateRemoteLanguage(settings.getInt("LanguageID"));

        } catch (Exception ex) {
        }
    }

    /**
     * Every widget argument is null, so on failure showEnableResult can only store values and show
     * the dialog.
     */
    public void scheduleAt(int GMTScheduledTime, boolean turnOffFlag, boolean enable) {
        scheduleNotifications(GMTScheduledTime, null, null, enable, null, null, turnOffFlag);
    }

    /**
     * Passes turnOffFlag true, so failures show a dialog and the iOS completion flag is never
     * stored.
     */
    public void setLocalNotifications(ToggleSwitch localNotificationSwitch, int localNotificationPref, AppController parent) {
        boolean turnOffFlag = true;
        setLocalNotificationsSwitch(localNotificationSwitch, localNotificationPref, parent, turnOffFlag);
    }

    /**
     * The user id is fetched outside the try, so its failure escapes to the caller. The preference
     * is stored before the remote call and overwritten with its opposite if that call fails.
     */
    public void setLocalNotificationsSwitch(ToggleSwitch localNotificationSwitch, int localNotificationPref, AppController parent, boolean turnOffFlag) {
        SettingsDatabase settings = new SettingsDatabase();

        int userID = fetchRemoteUserId();

        try {
            settings.putDouble("enableLocalNotifications", localNotificationPref);
            enableLocalNotificationsRemote(userID, localNotificationSwitch, localNotificationPref, parent, turnOffFlag);
        } catch (Exception ex) {
        }
    }

    /**
     * Subtracts B from A and wraps once each way by 1440. A=30, B=120 gives -90, then 1350.
     * A=1400, B=-100 gives 1500, then 60. Differences beyond a day either way stay outside
     * 0..1439.
     */
    private static int minutesDifference(int A, int B) {
        int difference = A - B;
        if (difference < 0) {
            difference = 1440 + difference;
        }
        if (difference >= 1440) {
            difference = difference - 1440;
        }

        return difference;
    }

}
