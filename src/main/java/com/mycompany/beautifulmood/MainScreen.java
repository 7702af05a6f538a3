/*
 * Runs the app's start-up flow and builds its first screens. scheduleDelayedRun waits about two
 * seconds on a java.util.Timer, then postOnMain hands the flag to MainScreenFlagRunnable. runSetup
 * upgrades the database, blocks input, and either shows the welcome screen or calls
 * runStartupChecks, which lets routeStartScreen pick the monthly Goodbye summary, the theme setup
 * or today's mood entry, with the month screen as the fallback. startupShown is the shared state
 * that tells runStartupChecks whether routing already opened a screen, and showAlways forces setup
 * and mood entry.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class MainScreen {
    /**
     * Set to true by openSetup, showMoodSelection, showMonthlySummary and the mood-entry branch of
     * routeStartScreen; runStartupChecks renders the month screen only while it is still false.
     */
    boolean startupShown = false;
    AppController app;
    /**
     * When true, shouldShowMoodEntry always returns true, routeStartScreen opens the setup instead
     * of the monthly summary, and openSetup passes it on to ThemeChooser.
     */
    boolean showAlways;
    
    public MainScreen(AppController appController, boolean showAlways) {
        app = appController;
        this.showAlways = showAlways;
    }

    /**
     * Switches the app language only for device codes fr, es and de, compared case-insensitively,
     * looking up ids 2, 3 and 4 in the language list; the tables are prepared before applyLanguage
     * runs. Any other code leaves the current language untouched.
     */
    final void applyLocaleTheme() {
        String lang = getLanguage();
        LanguageMenu langMenu = new LanguageMenu(app);
        java.util.ArrayList<Language> langs = LanguageMenu.getLanguages();
        Language theLang;
        
        if (lang.equalsIgnoreCase("fr")) {
            theLang = LanguageMenu.findLanguage(langs, 2);
            LanguageMenu.prepareLanguageTables(theLang);
            langMenu.applyLanguage(theLang);
        } else if (lang.equalsIgnoreCase("es")) {
            theLang = LanguageMenu.findLanguage(langs, 3);
            LanguageMenu.prepareLanguageTables(theLang);
            langMenu.applyLanguage(theLang);
        } else if (lang.equalsIgnoreCase("de")) {
            theLang = LanguageMenu.findLanguage(langs, 4);
            LanguageMenu.prepareLanguageTables(theLang);
            langMenu.applyLanguage(theLang);
        }
    }
    
    /**
     * Polls once per second from the timer's own thread, starting at once, and measures elapsed
     * whole seconds against the wall clock at the start. With seconds = 2, the ticks near 0 s and
     * 1 s see 2 and 1 seconds left; the tick near 2 s sees 0, cancels the timer and posts the
     * flag.
     */
    private void runCountdown(int seconds, boolean showEntryScreen) {
        final java.util.Timer timer = new java.util.Timer();
        final long start = System.currentTimeMillis();

        timer.schedule(new java.util.TimerTask() {
            public void run() {
                long elapsed = (System.currentTimeMillis() - start) / 1000;
                if (seconds - elapsed <= 0) {
                    // Cancelling first stops later ticks, which would also see a non-positive
                    // remainder and post again.
                    timer.cancel();
                    postOnMain(showEntryScreen);
                }
            }
        }, 0, 1000);
    }

    // Runs the setup on the UI thread, then opens the welcome screen or the usual start screen
    private void postOnMain(final boolean showEntryScreen) {
        b.a.w.i.c(MainScreenFlagRunnable.create(this, showEntryScreen));
    }

    /**
     * Upgrades the database before any screen reads it. The language is applied only on the
     * welcome path, input is blocked on both paths, and buildUpdateScreen is the method here that
     * calls unblockInput.
     */
    final void runSetup(final boolean showEntryScreen) {
        new DatabaseUpgrader(app).upgradeDatabase();
        if (showEntryScreen) {
            applyLocaleTheme();
        }
        ProgressIndicator.blockInput();
        if (showEntryScreen) {
            app.showWithLabel(buildWelcomeScreen(), "");
        } else {
            runStartupChecks();
        }
    }
    
    /**
     * Marks startupShown so runStartupChecks does not open the month screen on top of the setup.
     */
    final void openSetup() {
        new ThemeChooser(app, showAlways).open();
        startupShown = true;
    }

    /**
     * A name that is empty after trimming shows the message over the setup screen and saves
     * nothing. Otherwise the quotes are escaped only in the stored copy, userName keeps the raw
     * text, and the chooser opens. userName must be non-null here; saveNameRow loads it from the
     * stored name.
     */
    final void saveName(b.a.w.y setup) {
        if (userName.trim().equals("")) {
            app.navigator.showGotItTitle(app.localizeText("Name must be entered"), setup);
        } else {
            String safeName = TextUtils.escapeSingleQuotes(userName);
            app.settings.putString("Name", safeName);
            new ThemeChooser(app, true).openChooser(true);
        }
    }
    
    /**
     * The name being entered; saveNameRow fills it from the Name setting only while it is null, so
     * a rebuilt welcome screen shows the earlier text, and saveName reads it.
     */
    String userName;

    /**
     * Assembles the first-run screen: gradient panel, greeting, welcome text, a row with the name
     * entry and language picker placed at half the screen height, a next button whose listener
     * gets this and the screen, and the terms footer.
     */
    public b.a.w.y buildWelcomeScreen() {
        b.a.w.i1.i schemeLayout = new b.a.w.i1.i();
        b.a.w.y screen = new b.a.w.y(schemeLayout);

        b.a.w.q setup = warmPalette();
        screen.e6(setup);

        b.a.w.n hi = app.createLabelStyled(app.localizeText("Hello there!"), ThemeStyles.firstFontStyle(app.fontScale));
        hi.K0().N0(app.themes.primaryColor);
        screen.e6(hi);

        // With bottomMargin 10 these are 40 and 20, so the greeting's constraint string reads "40
        // auto auto 20".
        final int bottomMargin1 = app.bottomMargin * 4;
        final int bottomMargin2 = app.bottomMargin * 2;

        schemeLayout.E(
                hi,
                ""+bottomMargin1+
                " auto auto "+
                bottomMargin2);

        b.a.f.k welcome = app.createTextStyled(app.localizeText("Welcome to Beautiful Mood! Please introduce yourself."), ThemeStyles.greenCaption(app.fontScale));
        welcome.i8().N0(app.themes.primaryColor);

        b.a.w.q label = new b.a.w.q(b.a.w.i1.b_2.p());
        label.e6(welcome);
        label.K0().o1(0, 0, app.bottomMargin, bottomMargin2);
        screen.e6(label);

        // The welcome text's first value adds the greeting's x1() to five bottom margins, e.g. 50
        // + x1() for bottomMargin 10.
        schemeLayout.E(
                label,
                ""+(app.bottomMargin * 5 + hi.x1()) +
                " auto auto "+
                app.bottomMargin);

        b.a.w.q name = saveNameRow(screen);

        b.a.w.q nameRow = new b.a.w.q(b.a.w.i1.b_2.s());
        nameRow.e6(name);

        b.a.w.q language = buildLanguagePanel();
        nameRow.e6(language);

        screen.e6(nameRow);

        // The cast drops the fraction: screenHeight 1601 gives 800.5 and the string "800 auto auto
        // 0".
        double halfway = app.screenHeight * 0.5;

        schemeLayout.E(
                nameRow,
                ""+((int)halfway)+
                " auto auto 0");

        b.a.w.f nextButton = app.createButton();
        nextButton.O6(
            PageActionListener2.create(this, screen)
        );
                
                b.a.w.n nextButtonLabel = new CircleIconFactory(app).createCircleIcon(nextButton, '\ue5c8');
                screen.e6(nextButtonLabel);

        schemeLayout.E(
                nextButtonLabel,
                "auto 0 0 auto");

        // The footer's last margin takes nextButtonLabel.B1() when that is zero or more and stays
        // 0 when it is negative.
        int offset = 0;
        b.a.w.n termsAndConditionsLabel = buildTermsFooter();
        if (nextButtonLabel.B1() >= 0) {
            offset = nextButtonLabel.B1();
        }
        
        b.a.w.k1.g layout = termsAndConditionsLabel.K0();
        layout.o1(bottomMargin2, bottomMargin2, app.bottomMargin,
                offset);

        screen.e6(termsAndConditionsLabel);

        schemeLayout.E(
                termsAndConditionsLabel,
                "auto auto 0 0");

        return screen;
    }

    /**
     * Static and stateless: the five-color list is rebuilt on each call and handed to
     * GradientUtils.createSmoothGradient; the welcome and update screens call it first when they
     * are built.
     */
    public static b.a.w.q warmPalette() {
        java.util.ArrayList<Integer> colors = new java.util.ArrayList();
        colors.add(0x2C5B72);
        colors.add(0x5089A8);
        colors.add(0x94A4C0);
        colors.add(0xD8BFD8);
        colors.add(0xE7D8E7);

        return GradientUtils.createSmoothGradient(colors, 255);
    }

    public static b.a.w.q coolPalette() {
        java.util.ArrayList<Integer> colors = new java.util.ArrayList();
        colors.add(0x819AA9);
        colors.add(0x97B5CA);
        colors.add(0xBDC9D6);
        colors.add(0xE7D8E7);
        colors.add(0xEEE9EE);

        return GradientUtils.createSmoothGradient(colors, 255);
    }

    /**
     * Shows the unlocalized words beautiful and mood with a first value of a fifth of the screen
     * height, e.g. "320 auto auto auto" for height 1600. delayed swaps the localized update text
     * for getHoldMessage's text. It calls ProgressIndicator.unblockInput before returning, the
     * counterpart of blockInput in runSetup.
     */
    public b.a.w.y buildUpdateScreen(boolean delayed) {
        b.a.w.i1.i screenLayout = new b.a.w.i1.i();
        b.a.w.y screen = new b.a.w.y(screenLayout);
        b.a.w.q panel = warmPalette();
        screen.e6(panel);

        b.a.w.n beauty = app.createLabelStyled("beautiful", ThemeStyles.firstFontStyle(app.fontScale));
        b.a.w.n mood = app.createLabelStyled("mood", ThemeStyles.firstFontStyle(app.fontScale));

        beauty.K0().N0(app.themes.primaryColor);
        mood.K0().N0(app.themes.primaryColor);

        beauty.K0().i0(4);
        mood.K0().i0(4);

        b.a.w.q labelPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        labelPanel.e6(beauty);
        labelPanel.e6(mood);

        screen.e6(labelPanel);
        screenLayout.E(labelPanel,
                "" + ((int) ((double) app.screenHeight * 0.2)) +" auto auto auto");

        String defaultText = app.localizeText("Hold on, we're just doing a quick update");
        
        if (delayed) {
            defaultText = getHoldMessage();
        }
        
        b.a.f.k loading = app.createTextStyled(defaultText, ThemeStyles.greenBody(app.fontScale));
        loading.i8().N0(app.themes.defaultColor);
        loading.i8().i0(4);

        b.a.w.q loadingPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.k1.g layout = loadingPanel.K0();
        layout.o1(app.bottomMargin*2, app.bottomMargin*2,
                app.bottomMargin,app.bottomMargin);
        
        loadingPanel.e6(loading);
        screen.e6(loadingPanel);
        
        screenLayout.E(
                loadingPanel,
                "auto auto 0 auto");
        
        ProgressIndicator.unblockInput();
        
        return screen;
    }
    
    /**
     * Passes the flag on as showEntryScreen after a two-second countdown, so it reaches postOnMain
     * from the timer thread.
     */
    public void scheduleDelayedRun(boolean showMonthlySummary) {
        runCountdown(2, showMonthlySummary);
    }

    /**
     * Matches the same codes as applyLocaleTheme; any other code, including en, gets the English
     * text. These strings bypass app.localizeText.
     */
    private String getHoldMessage() {
        String lang = getLanguage();

        if (lang.equalsIgnoreCase("fr")) {
            return "Tenez-vous bien, nous mettons les choses en place ! Cela devrait prendre moins d'une minute.";
        } else if (lang.equalsIgnoreCase("es")) {
            return "Espera, ¡sólo estamos configurando las cosas! Esto debería llevar menos de un minuto.";
        } else if (lang.equalsIgnoreCase("de")) {
            return "Bleiben Sie dran, wir sind gerade dabei, alles einzurichten! Dies sollte weniger als eine Minute dauern.";
        } else {
            return "Hold tight, we're just setting things up! This should take less than a minute.";
        }
    }
    
    /**
     * routeStartScreen must run first, because startupShown only reflects its choice afterwards.
     * If a habit or mood form is already current, nothing is marked, and the month screen still opens.
     */
    public void runStartupChecks() {
        routeStartScreen();
        
        if (!startupShown) {            
            new BujoMonthScreen(app).render(false, true);
        }
    }

    // Opens the monthly summary, the setup or the mood entry screen, whichever is due
    public void routeStartScreen() {
        // A current habit or mood form ends routing with startupShown unchanged.
        if (AppController2.isOnHabitOrMoodForm()) {
            return;
        }
        Date now = new Date();
        // No color history for this month sends the user to the monthly summary, or to setup when
        // showAlways is set; both set startupShown and skip the mood-entry check.
        if (!new MoodHistoryQuery().hasColorHistoryForMonth(now)) {
            if (!showAlways) {
                showMonthlySummary();
                return;
            }
            openSetup();
            return;
        }
        if (shouldShowMoodEntry()) {
            b.a.l.q.i("No mood entered for today");
            new MoodEntryScreen(app, true).showToday();
            startupShown = true;
            // shouldShowMoodEntry returns true while pendingRefresh is set, so the flag is cleared
            // once the entry screen has opened.
            app.pendingRefresh = false;
        }
    }
    
    /**
     * Opens today's mood entry screen, as the mood-entry branch of routeStartScreen does.
     */
    public void showMoodSelection() {
        // Unlike the routing branch, this leaves app.pendingRefresh as it is.
        new MoodEntryScreen(app, true).showToday();
        startupShown = true;
    }

    private b.a.w.q buildNavigator(b.a.w.y screen) {
        b.a.w.f launchButton = app.createButton();
        CircleIconFactory factory = new CircleIconFactory(app);
        launchButton.O6(
            PageActionListener.create(this, screen)
        );
        return factory.createCircleIcon(launchButton, '\ue317');
    }

    /**
     * True only when NotificationsEnabled is non-zero and the current local minute of the day is
     * strictly past NotificationsTime. With NotificationsTime 1200, 20:30 local (1230) is due,
     * while 20:00 (1200) is not.
     */
    private boolean isReminderDue() {
        boolean dayPickerVisible = false;
        if (NumberUtils.isNonZero(app.settings.getInt("NotificationsEnabled"))) {
            int notificationsMins = app.settings.getInt("NotificationsTime");
            long now = DateUtils.getTimestamp(new Date());
            // The timestamp is treated as seconds and shifted to local time. 73800 seconds into a
            // day gives 1230 minutes.
            long localNow = now + java.util.TimeZone.getDefault().getOffset(now * 1000L) / 1000;
            // The modulo keeps only the seconds within the current day, then /60 truncates to
            // whole minutes: 45059 s becomes 750 minutes.
            int nowMins = (int) ((localNow%86400)/60);

            if (nowMins > notificationsMins) {
                dayPickerVisible = true;
            }
        }
        return dayPickerVisible;
    }

    /**
     * Puts a Language caption West and a button with the selected language's name, padded by
     * spaces, East; a click hands this, the menu and the list to MainScreenLanguageListener. The
     * height is 1.6 bottom margins plus unitSize: bottomMargin 10 and unitSize 40 give 56.
     */
    private b.a.w.q buildLanguagePanel() {
        LanguageMenu langMenu = new LanguageMenu(app);
        b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n cap = app.createLabelStyled(app.localizeText( "Language"), ThemeStyles.greenCaption(app.fontScale));
        cap.K0().N0(app.themes.primaryColor);
        java.util.ArrayList<Language> langs = LanguageMenu.getLanguages();
        b.a.w.f languagePickerButton = app.createButtonAt( " " + langMenu.getSelectedLanguage(langs).name + " ", ThemeStyles.greenCaption(app.fontScale), app.unitSize);
        languagePickerButton.K0().N0(app.themes.primaryColor);
        app.applyIconStyle(app.themes.grayColor, languagePickerButton);
        
        languagePickerButton.O6(
            MainScreenLanguageListener.create(this, langMenu, langs)
        );
        
        panel.g6("West", cap);
        panel.g6("East", languagePickerButton);
        int quarterOfABottomMargin = app.bottomMargin*2;
        int height = (int) (quarterOfABottomMargin * 0.8) + app.unitSize;
        panel.K0().a1(app.bottomMargin, 0, height, height);
        return panel;
    }

    /**
     * Stores this screen in langMenu.homeScreen before the list opens, so the menu holds a
     * reference back to it while shown.
     */
    final void showLanguageMenu(LanguageMenu langMenu, java.util.ArrayList<Language> langs) {
        langMenu.homeScreen = this;
        app.navigator.showWithDelay(app.navigator.createCancelPanel(app.localizeText("Select Language"), langMenu.buildLanguageList(langs), null), 5);
    }

    /**
     * The name is loaded from settings only while userName is null, so text already typed survives
     * a rebuild. The box gets RangeCallback with the box itself and RefreshCallback3 with the
     * screen. The height is 1.6 bottom margins, e.g. 16 for bottomMargin 10.
     */
    private b.a.w.q saveNameRow(final b.a.w.y screen) {
        b.a.w.q nameCont = new b.a.w.q(new b.a.w.i1.a_2());
        if (userName == null) {
            userName = app.settings.getSetting("Name");
        }
        
        final b.a.w.y0 nameBox = app.createRowHeader(app.localizeText( "Enter your first name"), userName, 0, 1);

        nameCont.g6(4, nameBox);
        
        Divider spFactory = new Divider(app.screenWidth);
        nameCont.g6("South", spFactory.scaledSpacer(1.0));
        
        nameBox.b6(
            RangeCallback.create(this, nameBox)
        );
        nameBox.g7(
            RefreshCallback3.create(this, screen)
        );
        nameCont = PanelFactory.wrapWithDefaultRadius(app, nameCont);
        int quarterOfABottomMargin = app.bottomMargin*2;
        int height = (int) (quarterOfABottomMargin * 0.8);
        nameCont.K0().a1(0, 0, height, height);
        return nameCont;
    }
    
    private String getLanguage() {
        return b.a.m.d_2.e().f();
    }

    public static b.a.w.b0 showDialog(b.a.w.q panel, AppController app) {
        b.a.w.y dialog = new b.a.w.y(new b.a.w.i1.i());
        dialog.e6(panel);
        b.a.w.i.h().xa(b.a.w.e1.d_2.o(1));
        ProgressIndicator builder = new ProgressIndicator(app);
        builder.showProgressInLayer(dialog);
        dialog.Aa();

        return panel.R5();
    }

    /**
     * Builds one label per word of the localized sentence, each followed by a space, then the
     * Privacy Policy button, a " & " label and the Terms and Conditions button in the same style,
     * with the labels in the primary color. Terms uses the MainScreenListener singleton and
     * privacy the ResultCallbackSingleton.
     */
    private b.a.w.q buildTermsFooter() {
        b.a.w.w style = ThemeStyles.greenLabel(app.fontScale);
        int color = app.themes.primaryColor;

        b.a.w.q container = new b.a.w.q(new b.a.w.i1.c_2(4));

        for (String currWord : TextUtils.splitWords(app.localizeText("By continuing, you agree to our"))) {
            b.a.w.n label = app.createLabelStyled(currWord + " ", style);
            label.K0().N0(color);
            container.e6(label);
        }

        b.a.w.f privacy = app.createButtonStyled(app.localizeText("Privacy Policy"), style);
        b.a.w.f terms = app.createButtonStyled(app.localizeText("Terms and Conditions"), style);

        terms.O6(
            MainScreenListener.getInstance()
        );
        privacy.O6(
            ResultCallbackSingleton.getInstance()
        );

        container.e6(privacy);
        b.a.w.n l = app.createLabelStyled(" & ", style);
        l.K0().N0(color);
        container.e6(l);

        container.e6(terms);

        return container;
    }

    /**
     * True when DateUtils.getMonth gives 12; showMonthlySummary uses it to switch the summary and
     * its report period to the year.
     */
    private boolean isDecember(Date theDay) {
        return DateUtils.getMonth(theDay) == 12;
    }

    /**
     * resetTimeWindow runs first so that only one of monthly and yearly is set afterwards. The
     * month branch takes the previous range from one month back, and the year branch from one year
     * back.
     */
    final b.a.w.y buildMonthView(final ReportPage report, Date now, final b.a.w.y mainScreen, boolean showAsYear) {
        report.resetTimeWindow();

        if (!showAsYear) {
            report.monthly = true;
            report.currentRange = new DateRange(now, "Month");
            report.previousRange = new DateRange(DateUtils.addMonths(now,-1), "Month");
        } else {
            report.yearly = true;
            report.currentRange = new DateRange(now, "Year");
            report.previousRange = new DateRange(DateUtils.addYears(now,-1), "Year");
        }
        
        // The title shows the formatted month and year, or just the year number in year mode,
        // above the report content; the navigator button for mainScreen comes last.
        b.a.w.i1.i schemeLayout = new b.a.w.i1.i();
        b.a.w.y root = new b.a.w.y(schemeLayout);
        root.Y7(false);
        app.styleBackground(root);

        b.a.w.q titleCont = new b.a.w.q(b.a.w.i1.b_2.s());
        
        titleCont.Y7(true);
        String s = DateUtils.formatMonthYearOpt(now, false);
        b.a.f.k title = app.createTextArea(s, ThemeStyles.greenTitle(app.fontScale), 0, app.adjustForBar(app.spacing));
        if (showAsYear) {
            title.l8(Integer.toString(DateUtils.getYear(now)));
        }
        title.i8().i0(4);
        titleCont.e6(title);
        b.a.w.n reportsPanel = report.buildReportContent();
        
        titleCont.e6(reportsPanel);
        root.e6(titleCont);

        b.a.w.q navigator  = buildNavigator(mainScreen);
        schemeLayout.E(
            navigator,
            "auto auto 0 0");
        root.e6(navigator);
                
        root.fa(
            new b.a.w.m("Back_NewMonth") {
                @Override
                public void p(b.a.w.f1.a_2 ev) {
                    if (b.a.w.i.h().d9().U6() == 0) {
                        app.showFull(mainScreen, true, false, false, "");
                    } else {
                        app.navigator.closeAll(false);
                    }
                }
            }
        );
        
        return root;
    }
    
    /**
     * Decides whether today's mood entry screen opens. showAlways gives true. Otherwise, with no
     * mood tracked today, a due reminder or ShowMoodEnteringScreenWhenAppOpens gives true. If
     * still false, including when a mood is already in, the EvenWhenMoodAlreadyEntered setting or
     * app.pendingRefresh gives true. Example: mood entered, both settings false, pendingRefresh
     * true, so the result is true.
     */
    public boolean shouldShowMoodEntry() {
        MoodHistoryQuery history = new MoodHistoryQuery();

        boolean signTodayHidden;
        
        if (showAlways) {
            signTodayHidden = true;
        } else {
            signTodayHidden = false;

            Date day = new Date();

            boolean hasEnteredMoodToday = history.hasTrackingForDay(day);
            
            if (!hasEnteredMoodToday) {
                boolean reminderDue = isReminderDue();
                boolean promptsDue = app.settings.getBoolean("ShowMoodEnteringScreenWhenAppOpens");

                signTodayHidden = reminderDue;
                
                if (!signTodayHidden) {
                    signTodayHidden = promptsDue;
                }
            }

            if (!signTodayHidden) {
                boolean showMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered = 
                    app.settings.getBoolean("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered");
                signTodayHidden = showMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered;
                
                if (!signTodayHidden) {
                    signTodayHidden = app.pendingRefresh;
                }
            }
        }
        
        return signTodayHidden;
    }
    
    /**
     * Sets startupShown first, then builds the previous month's Goodbye screen: its color row, the
     * average mood with icon and buttons when the report has data, and a jump button named after
     * the current month.
     */
    public void showMonthlySummary() {
        startupShown = true;
        
        b.a.w.i1.i schemeLayout = new b.a.w.i1.i();
        b.a.w.y root = new b.a.w.y(schemeLayout);
        root.Y7(false);
        app.styleBackground(root);

        Date now = new Date();

        String today = DateUtils.getMonthNameOf(now);

        Date previousDate = DateUtils.addMonths(now, -1);
        
        final Date currentDate = app.currentDate;
        
        // app.currentDate stays on the previous month after this method returns; the value saved
        // just above goes to MainScreenCallback so it can be put back, as restoreDateAndOpenSetup
        // does.
        app.currentDate = previousDate;
        
        String prev = DateUtils.getMonthNameOf(previousDate);

        MoodRepository colors = new MoodRepository(app);
        java.util.ArrayList<ColorEntry> colorsForThePreviousMonth = colors.getColorsForDate(previousDate);
        ObjectRowBuilder.buildObjectRow(root, schemeLayout, colors.getSwatchIdForMonth(previousDate), colorsForThePreviousMonth, app);

        boolean previousIsDecember = isDecember(previousDate);
        String previousMonthText = prev;

        // When the previous month is December the text shows its year number, and period below
        // becomes that whole year.
        if (previousIsDecember) {
            previousMonthText = Integer.toString(DateUtils.getYear(previousDate));
        }

        b.a.f.k goodbye = app.createTextStyled(app.localizeText("Goodbye") + "\n" + previousMonthText + "\n", ThemeStyles.monthFontStyle(app.fontScale, 5.5));
        goodbye.i8().i0(4);
        goodbye.i8().N0(app.themes.highlightColor);

        b.a.w.q cont = new b.a.w.q(b.a.w.i1.b_2.u());
        cont.e6(goodbye);

        root.e6(cont);
        cont.K0().n1(2, app.bottomMargin * 3);

        final ReportPage report = new ReportPage(app);
        DateRange period = new DateRange(previousDate, "Month");
        
        if (previousIsDecember) {
            period = new DateRange(previousDate, "Year");
        }

        // Default highlight color, replaced by the month's colors where available
        int highlightColor = app.themes.defaultColor;

        // Index 2 of the month's colors, when present, replaces the default; a shorter list falls
        // into the empty catch and keeps the default.
        try {
            highlightColor = colorsForThePreviousMonth.get(2).color;
        } catch (Exception ex) {

        }
        
        // The average, details, animation and export controls appear only when the report has data
        // in the period.
        if (report.hasDataBetween(period.start, period.end)) {
            b.a.w.q celebration1 = new b.a.w.q(b.a.w.i1.b_2.q());
            double average = report.averageMoodIn(period);
            // One bucket index picks both the color and the mood icon; an index past either list
            // leaves the earlier color or a blank icon, as each catch is empty.
            int moodIndex = ChartEntry.bucketIndex(average);
            ArrayList<Character> charsTheseMonthAverage = app.moodIcons();

            try {
                highlightColor = colorsForThePreviousMonth.get(moodIndex).color;
            } catch (Exception ex) {

            }

            b.a.w.g0 averageLabel = app.createBlankLabel();
            averageLabel.K0().N0(highlightColor);

            try {
                final Character charThisMonthAverage = charsTheseMonthAverage.get(moodIndex);
                b.a.w.x.r0(averageLabel, charThisMonthAverage, app.scaleByIpad(5));
            } catch (Exception ex) {

            }
            b.a.w.g0 celebration2 = app.createLabelStyled(" " + app.localizeText("Mood Average") + ": " + average + " ", ThemeStyles.greenCaption(app.fontScale));

            celebration1.e6(averageLabel);
            celebration1.e6(celebration2);

            cont.e6(celebration1);

            b.a.w.f reports = app.createButtonAt(" " + app.localizeText("View Details") + " ", ThemeStyles.greenCaption(app.fontScale), app.spacing);
            reports.K0().N0(GradientUtils.textColorFor(highlightColor));
            app.applyIconStyle(highlightColor, reports);

            b.a.w.q cont2 = new b.a.w.q(new b.a.w.i1.a_2(2));
            cont2.g6(4, reports);

            b.a.w.k1.g layout = cont2.K0();
            int margin = app.bottomMargin;
            layout.o1(margin, margin, 0, 0);
            cont.e6(cont2);

            b.a.w.f animation = app.createButtonAt(" " + app.localizeText("View Theme Animation") + " ", ThemeStyles.greenCaption(app.fontScale), app.spacing);
            animation.K0().N0(GradientUtils.textColorFor(highlightColor));
            b.a.w.x.r0(animation, '\ue65f', app.scaleByIpad(3));
            app.applyIconStyle(highlightColor, animation);

            b.a.w.q gridThemeExport0 = new b.a.w.q(new b.a.w.i1.a_2(2));
            gridThemeExport0.g6(4, animation);

            gridThemeExport0.K0().n1(0, app.spacing);

            cont.e6(gridThemeExport0);
            
            b.a.w.f gridExport = app.createButtonAt(" " + app.localizeText("Export Year of Themes") + " ", ThemeStyles.greenCaption(app.fontScale), app.spacing);
            ShareThemeView shareThemeView = new ShareThemeView(app);
            gridExport.K0().N0(GradientUtils.textColorFor(highlightColor));
            b.a.w.x.r0(gridExport, '\ue80d', app.scaleByIpad(3));
            app.applyIconStyle(highlightColor, gridExport);

            b.a.w.q gridThemeExport = new b.a.w.q(b.a.w.i1.b_2.q());
            gridThemeExport.e6(gridExport);
            gridThemeExport.T7(shareThemeView);

            b.a.w.q gridThemeExportWrapper = new b.a.w.q(new b.a.w.i1.a_2(2));
            gridThemeExportWrapper.g6(4, gridThemeExport);

            b.a.w.k1.g layout2 = gridThemeExportWrapper.K0();
            layout2.n1(0, app.bottomMargin + app.spacing);
            
            if (previousIsDecember) {
                cont.e6(gridThemeExportWrapper);
            }

            // Details gets the report, the previous month's date, this root and the December flag;
            // the animation button gets the date only.
            reports.O6(
                DateUpdateCallback.create(this, report, previousDate, root, previousIsDecember)
            );
            
            animation.O6(
                ReminderDateHandler.create(this, previousDate)
            );
        }

        b.a.w.f jump = app.createButtonAt(" "+today + " > ", ThemeStyles.greenCaption(app.fontScale), app.spacing);
        jump.K0().N0(GradientUtils.textColorFor(highlightColor));
        app.applyIconStyle(highlightColor, jump);

        b.a.w.q navCont = new b.a.w.q(b.a.w.i1.b_2.p());
        navCont.e6(jump);
        
        b.a.w.k1.g layout = navCont.K0();
        layout.o1(app.bottomMargin*2, app.bottomMargin*2, app.bottomMargin, app.bottomMargin);
        navCont.T7(jump);
        root.e6(navCont);
        
        schemeLayout.E(
            navCont,
                "auto 0 0 auto");

        jump.O6(
            MainScreenCallback.create(this, currentDate)
        );
        
        // The feature message shows only while HasSeenYearExport reads 0, which is also the
        // default when the key is absent.
        int viewedYearExport = app.settings.getIntOrDefault("HasSeenYearExport", 0);
        
        if (viewedYearExport == 0) {
            b.a.l.w.j("HasSeenYearExport", "1");
            String message = app.localizeText("We've added a new export feature that groups all of your mood themes for the year into one image! Just click the Export Year of Themes button and the image will be generated for you.");
            message = message + "\n\n" + app.localizeText("You can also do this export at any time by going to your mood theme for December and pressing the share button in the middle of the bottom of your screen.");
            app.navigator.showGotIt(message, root);
        }
        

        new BujoSync().syncForCurrentLanguage(app);
        app.showFull(root, false, true, false, "");
        app.showPinLock(root);
    }

    /**
     * Puts app.currentDate back, for example to the date showMonthlySummary saved, before opening
     * setup, which also sets startupShown.
     */
    final void restoreDateAndOpenSetup(Date currentDate) {
        app.currentDate = currentDate;
        openSetup();
    }
}
