package com.mycompany.beautifulmood;

import java.util.Date;

public class AppController2 implements b.a.s.e_2, b.a.o.b_2, b.a.p.d_2 {
 
    // ─────────────────────────────────────────────
    // Global State & Configuration
    // ─────────────────────────────────────────────
 
    /**
     * The form that was showing when the app was stopped; it is shown again
     * when the app resumes.
     */
    b.a.w.y form;
 
    /**
     * Shared application state, including the user's stored settings.
     */
    AppController appState;
    
    /**
     * Indicates whether the user has not yet finished onboarding, i.e. the
     * application is being opened for the first time.
     */
    boolean firstLaunch = true;
    
    /**
     * Indicates whether data should be automatically refreshed whenever
     * the app is opened.
     */
    boolean autoRefreshOnOpen = false;
    
    /**
     * Indicates whether syncing is allowed while the app is in the foreground.
     */
    boolean refreshInForeground = false;
 
    // ─────────────────────────────────────────────
    // Application Lifecycle
    // ─────────────────────────────────────────────
 
    /**
     * Sets up global appearance defaults, initializes state and installs
     * the error handlers.
     */
    public void start(Object source) {
        b.a.w.i.v(2);
 
        // Load the theme
        b.a.w.k1.j.q("/theme");
 
        b.a.w.z0.Q8(false);
 
        // Defaults to "0", so a failure reading the setting leaves the light value in place.
        String darkMode = "0";
        try {
            darkMode = b.a.l.w.e("DarkMode", "0");
        } catch (Exception ex) {
            // Assume light mode on error
        }
 
        b.a.w.y form = new b.a.w.y(new b.a.w.i1.i());
        form.K0().z0(0xffffff);
        // Only "1", in any case, picks the dark value. Any other stored text keeps the light one.
        if (darkMode.equalsIgnoreCase("1")) {
            form.K0().z0(0x383838);
        }
        form.K0().F0(255);
        form.Aa();
        
        initialize(form);      // set up global application state
        
        installErrorHandler();
        
        b.a.w.i.a(NoOpCallback.getInstance());
    }
    
    /**
     * Configures the application's global error handler so that errors are
     * consumed and logged instead of being shown to the user.
     */
    private void installErrorHandler() {
        // The handler is added only when Q0() returns false.
        if (!b.a.w.t.e0().Q0()) {
            b.a.w.t.e0().f(new b.a.w.f1.b_2() {
                @Override
                public void p(b.a.w.f1.a_2 evt) {
                    evt.a();
                    b.a.l.q.i("ERROR CONSUMED");
                }
            });
        }
    }
    
    /**
     * Checks whether the device time zone has changed. If it has, the method may
     * display a notice, update stored offset information, and reschedule notifications
     * to reflect the new time. This ensures notifications remain accurate across time zone changes.
     */
    final void handleTimeZoneChange(b.a.w.y screenHandle) {
        // On a changed offset it stores the new one so the next check does not repeat.
        // Rescheduling happens only when NotificationsEnabled is 1.
        int currentOffset = NotificationManager.currentOffset();
        if(currentOffset != appState.settings.getNumber("GMTOffset")) {
            appState.showScreenOpt(screenHandle, false);
            appState.settings.putDouble("GMTOffset", currentOffset);
            if(appState.settings.getNumber("NotificationsEnabled") == 1){
                appState.settings.putString("HasTimeChanged", "1");
                NotificationManager mx = new NotificationManager();
                mx.scheduleAt(appState.settings.getNumber("NotificationsTime"), false, true);
            }
        }
    }
    
    /**
     * Returns true if the user has not yet entered a name during onboarding.
     */
    private boolean isNameEmpty(){
        // Starts as "" so a failure reading Name counts as an empty name, which means first
        // launch.
        String name = "";
        try{name = appState.settings.getSetting("Name");}catch(Exception ex ){}
        return name.equals("");
    }
    
    /**
    * This is useful for any code that needs to know what the user is currently 
    * looking at on the screen.
    */
    public static boolean isOnHabitOrMoodForm() {
        // Any exception while reading the current form counts as not being on these forms. The
        // names are compared case-insensitively.
        try {
            if (b.a.w.i.h() == null) return false;
            if (b.a.w.i.h().p1() == null) return false;
            String formIdentifier = b.a.w.i.h().p1();

            if (formIdentifier.equalsIgnoreCase("HabitForm") || formIdentifier.equalsIgnoreCase("MoodSelectionForm")) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }
    
    /*
     * Checks whether the stored app version is older than 126.
     */
    private boolean isOldVersion(){
        // Example: a stored Version of 125 gives true; 126 or higher gives false.
        int version = 126;
        int currentVersion = appState.settings.getNumber("Version");
        return version > currentVersion;
    }
    
    /**
     * Consumes a network error and logs it.
     */
    static void handleNetworkError(b.a.l.s error) {
        error.a();
        // Logged only when k() returns non-null; the error is consumed either way.
        if (error.k() != null) {
            b.a.l.q.b(error.k());
        }
    }
    
    /**
     * Opens the mood selection or the habit form after a local notification was received.
     */
    static void openFromLocalNotification(AppController2 controller, String notificationId) {
        // Returns early so a habit or mood form already open is not replaced.
        if (isOnHabitOrMoodForm()) {
            return;
        }
        try {
            // Creates state if missing, but shows nothing while there is no current form.
            if (controller.appState == null) {
                controller.appState = new AppController();
            }
            if (b.a.w.i.h() == null) {
                return;
            }
            controller.appState.openedFromNotification = true;
            controller.appState.currentDate = new Date();
            // The pin lock is set again before the screen is shown.
            if (controller.appState.pinEnabled) {
                controller.appState.pinUnlocked = false;
            }
            controller.appState.inBackground = false;
            // The mood reminder id opens mood selection. Every other id opens the habit form.
            if (notificationId.equalsIgnoreCase(HabitNotifications.NOTIFICATION_TAG)) {
                new MainScreen(controller.appState, false).showMoodSelection();
            } else {
                MoodEntryScreen habitScreen = new MoodEntryScreen(controller.appState, true);
                controller.appState.showForm(habitScreen.buildCurrentActivitiesForm(), false, true, false, "HabitForm");
            }
        } catch (Exception ex) {}
    }
    
    /**
     * Opens the mood selection or the habit form after a push message was received.
     */
    static void openFromPush(AppController2 controller, String message) {
        if (isOnHabitOrMoodForm()) {
            return;
        }
        // The lock and background flag are touched only when state already existed. State created
        // below is not locked here.
        AppController appState = controller.appState;
        if (appState != null) {
            if (appState.pinEnabled) {
                controller.appState.pinUnlocked = false;
            }
            controller.appState.inBackground = false;
        }
        // The trimmed text is compared case-insensitively with the localized mood prompt. Any
        // other text opens the habit form.
        String text = message.trim();
        try {
            if (controller.appState == null) {
                controller.appState = new AppController();
            }
            controller.appState.openedFromNotification = true;
            controller.appState.currentDate = new Date();
            if (text.equalsIgnoreCase(controller.appState.localize("How are you doing?;Tap here to record your mood"))) {
                new MainScreen(controller.appState, false).showMoodSelection();
            } else {
                MoodEntryScreen habitScreen = new MoodEntryScreen(controller.appState, true);
                controller.appState.showForm(habitScreen.buildCurrentActivitiesForm(), false, true, false, "HabitForm");
            }
        } catch (Exception ex) {}
    }
    
    /**
     * Brings the previously shown form back when the app resumes and runs
     * the checks that are due on resume.
     */
    static void showOnResume(AppController2 controller) {
        System.out.println("Opened");
        b.a.w.y form = controller.form;
        controller.handleTimeZoneChange(form);
        controller.appState.closeDialogs();
        // A new day has started since the state was loaded
        if (DateUtils.getStartOfToday().getTime() > controller.appState.today.getTime()) {
            controller.appState.currentDate = new Date();
            HabitNotifications.updateLocalNotifications(controller.appState);
        }
        AppController appState = controller.appState;
        appState.inBackground = false;
        // Prompts only when promptOnOpen is set and enableLocalNotifications is 1. Mood selection
        // wins over a due habit reminder.
        if (appState.promptOnOpen && appState.settings.getNumber("enableLocalNotifications") == 1) {
            MainScreen mainScreen = new MainScreen(controller.appState, controller.firstLaunch);
            if (!isOnHabitOrMoodForm() && mainScreen.shouldShowMoodEntry()) {
                mainScreen.showMoodSelection();
            } else if (new HabitReminder(controller.appState).getStatus().isDue() && !isOnHabitOrMoodForm()) {
                form = new MoodEntryScreen(controller.appState, true).buildCurrentActivitiesForm();
                controller.appState.showForm(form, false, true, false, "HabitForm");
            }
        }
        // Receives the habit form when one was just shown, otherwise the form saved at stop.
        controller.appState.refreshForm(form);
        // Needs both AutoRefreshOnOpen at 1 and c() true. The foreground refresh also needs
        // DoAutoRefreshInForeground at 1.
        if (controller.appState.settings.getNumber("AutoRefreshOnOpen") == 1 && e.b.a.a_2.c()) {
            if (controller.appState.settings.getNumber("DoAutoRefreshInForeground") == 1) {
                controller.appState.startForegroundRefresh();
            }
            BackupManager.checkForNewBackup(controller.appState);
            controller.appState.closeDialogs();
        }
    }
    
    /**
     * Shows the main screen and then runs its remaining checks.
     */
    static void showMainScreen(AppController2 controller, MainScreen mainScreen) {
        // The form is shown before the deferred checks run, and both get the same firstLaunch
        // value.
        b.a.w.y mainForm = mainScreen.buildUpdateScreen(controller.firstLaunch);
        controller.appState.showForm(mainForm, false, true, false, "");
        mainScreen.scheduleDelayedRun(controller.firstLaunch);
    }
    
    /**
     * Creates the application state, checks for time zone changes, refreshes
     * data if enabled and updates the local notifications. The given form is
     * passed on when onboarding or a refresh is needed.
     *
     * @param formNeededForSignIn A reference to the form currently displayed, used to present
     * the onboarding screen if required.
     */
    private void initialize(b.a.w.y formNeededForSignIn) {
        // firstLaunch comes from the stored Name: an empty name means setup is not finished.
        appState = new AppController();
        firstLaunch = isNameEmpty();
        if (firstLaunch) {
            appState.showScreenOpt(formNeededForSignIn, false);
        }

        // Runs on first launch too, so GMTOffset is stored from the start.
        handleTimeZoneChange(formNeededForSignIn); // handle any time zone updates
        
        // Only perform the following checks after the user completes setup.
        if (!firstLaunch) {
            MoodHistoryQuery historyQuery = new MoodHistoryQuery();
            if (!historyQuery.hasColorHistoryForMonth(appState.currentDate)) {
                appState.showScreenOpt(formNeededForSignIn, false);
            }

            // On first launch both flags keep their false defaults, so refreshOnShow runs no
            // backup check then.
            autoRefreshOnOpen = appState.settings.getNumber("AutoRefreshOnOpen") == 1;
            refreshInForeground = appState.settings.getNumber("DoAutoRefreshInForeground") == 1;

            if (autoRefreshOnOpen && e.b.a.a_2.c() && refreshInForeground) {
                appState.showScreenOpt(formNeededForSignIn, false);
            }
        }

       // Runs on every start, whether or not setup is done.
       HabitNotifications.updateLocalNotifications(this.appState);
    }
 
    
 
    // ─────────────────────────────────────────────
    // Push Notification Handling
    // ─────────────────────────────────────────────
 
    @Override
    public void a(final String type) {
        b.a.w.t.e0().n(NameRunner.create(this, type));
    }
 
    @Override
    public void b(String type, final String message) {
        System.out.println("noooooooo");
        // A push that arrives before appState exists is dropped.
        if (appState != null) {
            appState.takeCallback(type).a(this, new RuntimeException(message), 1, message);
        }
    }
 
    @Override
    public void d(final String type) {
        b.a.w.t.e0().n(NoteSaveRunnable.create(this, type));
    }
 
    @Override
    public void e(final String type) {
        System.out.println("yasssssss");
        if (appState != null) {
            appState.takeCallback(type);
        }
    }
 
    /**
     * Reschedules only after setup with notifications on, and only when the offset differs or
     * HasSendPushUpdate is not 1. GMTOffset is not stored here, so a differing offset reschedules
     * on each call.
     */
    @Override
    public void f(String type) {
        // Reschedule notifications if the user has enabled that option in Settings
        if(!firstLaunch && appState.settings.getNumber("NotificationsEnabled") == 1){
            NotificationManager notifications = new NotificationManager();
            int currentOffset = NotificationManager.currentOffset();
            int newOffset = appState.settings.getNumber("GMTOffset");
            int hasSendPushToServer = appState.settings.getNumber("HasSendPushUpdate");
            if(currentOffset != newOffset || hasSendPushToServer != 1){
                notifications.scheduleAt(appState.settings.getNumber("NotificationsTime"), false, true);
                appState.settings.putDouble("HasSendPushUpdate", 1);
            }  
        }
    }
 
    @Override
    public void g(final String type, final int errorCode) {
        System.out.println("An error occurred during push registration.");
        try {
            // Only type is written, in the platform default charset; errorCode is not saved. Any
            // failure is ignored.
            b.a.l.x.g().b("PushError.txt").write(type.getBytes());
        } catch (Exception ex) {
            // intentionally left blank
        }
    }
 
    public void j() {
    }

    public void destroy() {
    }
 
    // ─────────────────────────────────────────────
    // Screen State Handling
    // ─────────────────────────────────────────────
 
 
    /**
     * Shows the app's UI when it is started or resumed.
     */
    public void refreshOnShow() {
        // Resume with the form that was showing when the app was stopped
        if(form != null){
            // A saved form takes the resume path, and none of the startup steps below run.
            b.a.w.t.e0().n(DeferredAction.create(this));
            return;
        }
        
        // With foreground refresh the backup check runs before the main screen. Otherwise it runs
        // at the end. The two conditions never both hold.
        if(autoRefreshOnOpen && refreshInForeground){
            BackupManager.checkForNewBackup(appState);
        }
        
        // Show the main screen
        MainScreen mainScreen = new MainScreen(appState, firstLaunch);
        // Example: a stored Version of 125 takes the deferred path even after setup.
        if(firstLaunch || isOldVersion()){
            // Show the main screen first and run its checks afterwards
            b.a.w.t.e0().n(DeferredJournalTask.create(this, mainScreen));
        }else{
            mainScreen.runStartupChecks();
        }
        
        if(PremiumGate.isPremium(appState)){
            PremiumGate.refreshSubscription(appState);
        }
        
        if(autoRefreshOnOpen && !refreshInForeground){
            BackupManager.checkForNewBackup(appState);
        }
    }
    
    /**
     * Update the reference to the currently visible screen, ensuring it points
     * to the form that is currently in the foreground.
     */
    public void refreshCurrentForm() {
        // Saves whatever form is current so resume can show it again.
        this.form = b.a.w.i.h();

        // For a b.a.w.s form, call A8() first and remember the form that is current afterwards
        if (this.form instanceof b.a.w.s) {
            ((b.a.w.s) this.form).A8();
            this.form = b.a.w.i.h();
        }
    }
    
}
