package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Instances keep state between render and the later callbacks: the current container, the outline
 * caches, the month's entries and the captured month image. Each render or buildScreenContent call
 * resets or replaces these fields, so one instance builds one month at a time.
 */
public class BujoMonthScreen {
    
    AppController app;
    /**
     * Replaced twice on every render; the sale prompt, continueBackup and the theme error dialogs
     * use whichever container this field holds when they run.
     */
    b.a.w.y screenContainer = new b.a.w.y();
    /**
     * buildThemeScreen sets this to true at its start and to false only when the theme image or
     * its inner outlines are missing; while it is false, buildSwatchLayout returns an empty panel.
     */
    boolean themeLoaded = true;
    
    /**
     * Entries of the month being built; buildMonthContent overwrites the list, and addActivityRows
     * groups it by comparing each Habit's position with the day number.
     */
    ArrayList<Habit> colorEntries;
    /**
     * Swatch id passed to MoodRepository.getSwatchColorIds when the theme has no background
     * colour. It starts at 1, buildMonthContent replaces it, and render later passes it to the
     * challenge banners.
     */
    int activityColor;
    /**
     * Point lists indexed directly by day number, with 32 slots, of which the day loops only
     * request 1 to 31; null until loadOutlines first runs.
     */
    ArrayList<ArrayList<Point>> innerOutlinesByDay = null;
    /**
     * Same layout as innerOutlinesByDay but filled from BlankOutlines; only addRemainingDays reads
     * it, for the days after the month's last day.
     */
    ArrayList<ArrayList<Point>> blankOutlinesByDay = null;
    /**
     * Built in render from the composed month; changeMonthOnSwipe compares its q6() value with
     * 1.0F before acting on a swipe.
     */
    b.a.f.c_2 monthImage;

    /**
     * Starts with no entries and swatch id 1; the outline caches and monthImage stay unset until
     * render or buildScreenContent runs.
     */
    public BujoMonthScreen(AppController app) {
        this.app = app;
        colorEntries = new ArrayList<>();
        activityColor = 1;
    }
    
    /**
     * Builds one header arrow for both directions: isNext chooses which character goes to
     * b.a.w.x.r0 and is also passed, with this screen, to ToggleActionHandler. The size comes from
     * app.scaleByIpad(4).
     */
    private b.a.w.q buildNavButton(boolean isNext) {
        int fontSize = app.scaleByIpad(4);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.e_2());
        b.a.w.f btn = app.createButton();
        if(isNext) {
            b.a.w.x.r0(btn, '\ue409', fontSize);
        } else {
            b.a.w.x.r0(btn, '\ue408', fontSize);
        }
        container.e6(btn);
        
        container.K0().o1(0,0,app.bottomMargin, app.bottomMargin);
        container.T7(btn);
        btn.O6(ToggleActionHandler.create(this, isNext));
        return container;
    }
    
    /**
     * Yes is wired to BujoMonthScreenCallback and No to BujoMonthEventForwarder, both created with
     * this screen.
     */
    private b.a.w.q buildCrashRestoreDialog(){
        b.a.w.f yesButton = new b.a.w.f(app.localizeText("Yes"));
        b.a.w.f noButton = new b.a.w.f(app.localizeText("No"));
        yesButton.O6(BujoMonthScreenCallback.create(this));
        noButton.O6(BujoMonthEventForwarder.create(this));
        String title = app.localizeText("Crashed During Restore");
        String message = app.localizeText("It looks like the app crashed while trying to restore your data. Don't worry, this can happen the first time if you're restoring a large amount of data, but won't happen regularly. It is 77% complete currently. Would you like to continue the restore?");
        // The percentage is inserted by replacing the text 77 in the localized message, so a
        // translation must keep that number where the real value belongs; with progress 40 the
        // sentence reads 40% complete.
        message = TextUtils.replaceString(message, "77", Integer.toString(BackupManager.getTempBackupProgress(app)));
        b.a.w.q crashDialog = app.navigator.createTextButtonRow(title, message, yesButton, noButton);
        return crashDialog;
    }

    /**
     * Closes the crash dialog first, then queues DismissRunnable for this screen through
     * b.a.w.t.e0().n instead of running the next restore step inline.
     */
    final void continueRestore() {
        app.navigator.closeDialog();
        b.a.w.t.e0().n(DismissRunnable.create(this));
    }

    /**
     * Goes to the home screen before calling restoreBackups with the stored encryption key and
     * false. closeDialogs runs before the completion notice is opened, so that call does not close
     * the notice.
     */
    final void finishRestore() {
        app.showHome();
        BackupManager.restoreBackups(app, BackupManager.getEncryptionKey(), false);
        app.closeDialogs();
        app.navigator.showTitledDialog(app.localizeText("Restore complete"), b.a.w.i.h());
    }

    final void declineResume() {
        // Declining resets exportInProgress to 0.0 and does not resume the backup or restore.
        app.settings.putDouble("exportInProgress", 0.0);
        app.navigator.closeDialog();
    }
    
    /**
     * Shortcut for a day's inner outline; addActivityRows uses it, while other callers pass
     * isBlankOutline to computeOutlineShape directly.
     */
    private OutlineShape computeOutline(int objectID, int day, float targetScale) {
        return computeOutlineShape(objectID, day, false, targetScale);
    }

    /**
     * Scales one day's outline by targetScale and returns the points with their bounding box. The
     * lazy load runs only when nothing is cached; otherwise the cached lists are used whatever
     * objectID is passed, and for that reason render and buildScreenContent call loadOutlines
     * themselves before building.
     */
    private OutlineShape computeOutlineShape(int objectID, int day, boolean isBlankOutline, float targetScale) {
        if(innerOutlinesByDay == null || innerOutlinesByDay.isEmpty()) {
            loadOutlines(objectID);
        }

        // If the lookup below throws, for example for day 32 or a null cache, this empty list
        // remains and the shape has zero points.
        ArrayList<Point> points = new ArrayList<Point>();

        try {
            if(isBlankOutline) {
                points = blankOutlinesByDay.get(day);
            } else {
                points = innerOutlinesByDay.get(day);
            }
        } catch (Exception err) {

        }

        // With zero points the arrays are empty, the minimums stay at Integer.MAX_VALUE and the
        // maximums stay at 0.
        int[] xPoints = new int[points.size()];
        int[] yPoints = new int[points.size()];
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = 0;
        int maxY = 0;

        for(int idx = 0; idx < points.size(); idx++) {
            try {
                int x = points.get(idx).x;
                int y = points.get(idx).y;

                // The int cast truncates. Point (100, 51) at scale 1.5 becomes (150, 76), and at
                // scale 0.5 it becomes (50, 25).
                x = (int) (x * targetScale);
                y = (int) (y * targetScale);

                xPoints[idx] = x;
                yPoints[idx] = y;

                if(x < minX) {
                    minX = x;
                }

                if(y < minY) {
                    minY = y;
                }

                if(x > maxX) {
                    maxX = x;
                }

                if(y > maxY) {
                    maxY = y;
                }
            } catch (Exception err) {

            }
        }

        // Carries the scaled coordinate arrays together with the bounds found in the loop.
        OutlineShape outline = new OutlineShape(xPoints, yPoints, minX, minY, maxX, maxY);

        return outline;
    }

    /**
     * Returns true only for premium users who have not set NeverAskAboutAutoBackups and have
     * automatic backups off, and only after more than 1209600 seconds have passed since
     * LastAskedAboutAutoBackups. The checks run in order, and the first one that fails returns
     * false.
     */
    private boolean shouldAskAboutAutoBackup() {
        if(!PremiumGate.isPremium(app)) {
            return false;
        }

        if(app.settings.getInt("NeverAskAboutAutoBackups", 0) == 1) {
            return false;
        }

        if(app.settings.getInt("AutomaticBackupsEnabled") == 1) {
            return false;
        }

        int lastAsked = app.settings.getInt("LastAskedAboutAutoBackups");

        // Example: with lastAsked at 1,000,000 this becomes true only once the current second
        // count passes 2,209,600.
        if((lastAsked + 1209600) < DateUtils.getNowSeconds()) {
            return true;
        }

        return false;
    }

    /**
     * The value from daysUntilSaleEnd, stored as discount, must be at least 120 for anything to
     * show; buildSaleMessage also uses it to form the text.
     */
    private void showSalePrompt(PremiumScreen premiumScreen) {
        int discount = premiumScreen.daysUntilSaleEnd();
        if(discount < 120) {
            return;
        }

        String discountString = premiumScreen.buildSaleMessage(discount);
        b.a.w.f saleButton = app.createButtonNamed(app.localizeText("Show me!"));
        // The Show me! button is wired through BujoMonthPremiumListener with the same
        // PremiumScreen instance, whose pricing checkLastSale has already loaded.
        saleButton.O6(BujoMonthPremiumListener.create(this, premiumScreen));
        String saleTitle = app.localizeText("Sale");
        String closeText = app.localizeText("Close");
        // The dialog needs screenContainer to attach to; with a null container the method returns
        // after building the button, and no dialog is shown.
        if(screenContainer == null) {
            return;
        }
        app.navigator.showInDialog(app.navigator.createNamedSecondaryRow(saleTitle, discountString, saleButton, closeText), screenContainer);
    }

    /**
     * Closes the sale dialog before showing the PremiumScreen's built screen under the label
     * PlanChooser.
     */
    final void showSalePlans(PremiumScreen premiumScreen) {
        app.navigator.closeDialog();
        app.showWithLabel(premiumScreen.buildScreen(), "PlanChooser");
    }

    /**
     * Draws days from startDay through 31 using blank outlines in one colour and no weighted
     * items. A swatchId of -1, meaning the theme has no background colour, falls back to
     * app.themes.paleColor. Example: startDay 29 draws days 29, 30 and 31; startDay 32 draws
     * nothing.
     */
    private void addRemainingDays(int startDay, int objectID, b.a.w.q parent, float targetScale, int swatchId) {
        if(swatchId == -1) {
            swatchId = app.themes.paleColor;
        }

        for(int day = startDay; day <= 31; day++) {
            OutlineShape outline = computeOutlineShape(objectID, day, true, targetScale);
            b.a.w.q pnl = new b.a.w.q(new b.a.w.i1.i());
            RandomDotDrawable component = new RandomDotDrawable(swatchId, outline, null);
            pnl.e6(component);
            parent.e6(pnl);
        }
    }

    /**
     * For each day from 1 to endDay, gathers the colorEntries whose position equals that day and
     * builds the day's inner outline from their weights; a day with no matching entries gets no
     * cell from this method.
     */
    private void addActivityRows(int objectID, b.a.w.q parent, int endDay, float targetScale) {
        for(int day = 1; day <= endDay; day++) {
            BujoEntry entry = new BujoEntry(day, true);
            for(Habit e : colorEntries) {
                if(e.position == day) {
                    entry.children.add(e);
                }
            }

            if(entry.children.isEmpty()) {
                continue;
            }

            OutlineShape outline = computeOutline(objectID, day, targetScale);

            b.a.w.i1.i shapeLayout = new b.a.w.i1.i();
            b.a.w.q dayCell = new b.a.w.q(shapeLayout);
            // WeightedItemBuilder turns the day's Habits into weighted items, which are then
            // ordered by WeightedItem.WEIGHT_ORDER; after sorting, the key at index 0 becomes the
            // cell's primary colour.
            ArrayList<WeightedItem> activityWeights = new WeightedItemBuilder().buildFromEntries(entry.children);

            Collections.sort(activityWeights, WeightedItem.WEIGHT_ORDER);

            // The three radii scale with screen width: a screen 1500 pixels wide gives 10, 15 and
            // 20.
            int minBound = app.screenWidth / 150;
            int midBound = app.screenWidth / 100;
            int maxBound = app.screenWidth / 75;

            // Starts at 1, so every item except the primary one gets three ScoreBuckets in its own
            // colour, with shares 0.4, 0.4 and 0.2; the primary item keeps the entries the builder
            // gave it.
            for(int idx = 1; idx < activityWeights.size(); idx++) {
                // accentColor is used only if reading the item's key throws.
                int activityColorId = app.themes.accentColor;

                try {
                    activityColorId = activityWeights.get(idx).key;
                } catch (Exception err) {

                }

                ArrayList<ScoreBucket> buckets = new ArrayList<ScoreBucket>();

                buckets.add(new ScoreBucket(minBound, 0.4, activityColorId));
                buckets.add(new ScoreBucket(midBound, 0.4, activityColorId));
                buckets.add(new ScoreBucket(maxBound, 0.2, activityColorId));

                try {
                    activityWeights.get(idx).entries = buckets;
                } catch (Exception err) {

                }
            }

            // With an empty weight list, get(0) throws, and parent.e6 is never reached for that
            // day.
            try {
                int primaryActivityId = activityWeights.get(0).key;

                RandomDotDrawable component = new RandomDotDrawable(primaryActivityId, outline, activityWeights);

                dayCell.e6(component);
                parent.e6(dayCell);
            } catch (Exception err) {

            }
        }
    }

    /**
     * Builds all 31 inner outlines in app.themes.paleColor with no weights; loadTheme calls this
     * only when the theme's bgColor is -1, before the coloured activity cells.
     */
    private void addDefaultDays(int objectID, b.a.w.q parent, float targetScale) {
        for(int day = 1; day <= 31; day++) {
            OutlineShape outline = computeOutlineShape(objectID, day, false, targetScale);
            b.a.w.q pnl = new b.a.w.q(new b.a.w.i1.i());
            RandomDotDrawable component = new RandomDotDrawable(app.themes.paleColor, outline, null);
            pnl.e6(component);
            parent.e6(pnl);
        }
    }

    /**
     * Moves app.currentDate one month forward or back and re-renders, or offers a theme choice
     * when that month has no colour history. Going back passes true as render's transition
     * argument; going forward passes false.
     */
    final void changeMonth(boolean forward){   
        boolean isFlip;
        int offset = 1;
        
        if(forward) {
            isFlip = false;
        } else {
            isFlip = true;
            offset = -1;
        }

        Calendar cal = DateUtils.toCalendar(app.currentDate);
        // Calendar.add rolls over years: adding -1 to January gives December of the previous year.
        cal.add(Calendar.MONTH, offset);
        Date newDate = DateUtils.toDate(cal);
        MoodHistoryQuery query = new MoodHistoryQuery();
        // If we have mood history for this month, render it
        if(query.hasColorHistoryForMonth(newDate)) {
            app.currentDate = newDate;
            render(isFlip, false);
        } else {
            // app.currentDate stays unchanged on this branch; the dialog is built for newDate and
            // shown with a delay of 10.
            ThemeChoiceDialog choiceForm = new ThemeChoiceDialog(app);
            b.a.w.q choiceDialog = choiceForm.createDialog(newDate);
            app.navigator.showWithDelay(choiceDialog, 10);
        }
    }

    /**
     * Shows the sale prompt only when e.b.a.a_2.c() returns true (the call buildThemeScreen stores
     * as isConnected), the user is not premium, and the stored lastSale time is not later than
     * now.
     */
    private void checkLastSale() {
        if(!e.b.a.a_2.c()) {
            return;
        }

        if(PremiumGate.isPremium(app)) {
            return;
        }

        int nextSale = app.settings.getInt("lastSale");
        int now = DateUtils.getNowSeconds();

        if(nextSale > now) {
            return;
        }

        PremiumScreen premiumScreen = new PremiumScreen(app, screenContainer, new SettingsHolder());
        // Pricing must be loaded before saleEligible and saleEndTime are read.
        premiumScreen.loadPricing(false);

        if(!premiumScreen.saleEligible) {
            return;
        }

        int lastSale = premiumScreen.saleEndTime;
        // The end time is stored before the comparison, so later calls stop at the nextSale check
        // until that time passes. Example: with now at 1000 and saleEndTime at 5000, the prompt
        // shows once and later calls before second 5000 return early.
        app.settings.putString("lastSale", Integer.toString(lastSale));

        if(lastSale > now) {
            showSalePrompt(premiumScreen);
        }
    }
    
    /**
     * Builds the theme into formContainer in this order: f6 with the scaled theme image, the
     * background swatch, the pale base days when bgColor is -1, the coloured days 1 to endDay, f6
     * with the image again, then blank outlines for the days after endDay. Exceptions propagate:
     * buildThemeScreen logs them, and onThemeDownloaded shows an error message.
     */
    final void loadTheme(float targetScale, b.a.w.q formContainer, ObjectDefinition theme, int endDay) throws Exception {
        b.a.w.b0 monthImage = loadThemeImage(1, theme.remoteId, theme.mainImage, app);
        // targetSize is the image's G() value times targetScale, truncated, and is passed to Z to
        // get the scaled image.
        int targetSize = (int) (monthImage.G() * targetScale);
        b.a.w.b0 bg = monthImage.Z(targetSize);
        formContainer.f6(bg);
        // The swatch's short dimension comes from x() of the scaled image.
        formContainer.e6(buildColorSwatch(theme.bgColor, bg.x()));

        if(theme.bgColor == -1) {
            addDefaultDays(theme.objectId, formContainer, targetScale);
        }

        addActivityRows(theme.objectId, formContainer, endDay, targetScale);

        formContainer.f6(bg);
        // For a 30-day month this draws only day 31; for a 31-day month the loop starts at 32 and
        // draws nothing.
        addRemainingDays(endDay + 1, theme.objectId, formContainer, targetScale, theme.bgColor);
    }

    /**
     * Rebuilds both per-day caches from the database for objectID, replacing the lists of any
     * earlier theme.
     */
    private void loadOutlines(int objectID) {
        // Rows are ordered by day and then by outline id, so each day's points keep their stored
        // order.
        String sql = "SELECT DayNumber, x, y  FROM BlankOutlines WHERE ObjectID = " + objectID + " "
                + "ORDER BY DayNumber, BlankOutlineID ASC";
        Object[][] blankOutlineRows = app.settings.queryArray(sql);

        sql = "SELECT DayNumber, x, y FROM ObjectInnerOutlines WHERE ObjectID = " + objectID + " "
                + "ORDER BY DayNumber, InnerOutlineID ASC";
        Object[][] innerOutlineRows = app.settings.queryArray(sql);

        innerOutlinesByDay = new ArrayList<ArrayList<Point>>();
        blankOutlinesByDay = new ArrayList<ArrayList<Point>>();

        // 32 slots let day numbers 1 to 31 serve directly as indexes.
        for (int idx = 0; idx <= 31; idx++) {
            innerOutlinesByDay.add(new ArrayList<Point>());
            blankOutlinesByDay.add(new ArrayList<Point>());
        }

        // A row whose day is outside 0 to 31, or whose values do not parse as integers, throws
        // inside the try and is skipped; the other rows are still read.
        for (int idx = 0; idx < blankOutlineRows.length; idx++) {
            try {
                int day = Integer.parseInt(blankOutlineRows[idx][0].toString());
                int x = Integer.parseInt(blankOutlineRows[idx][1].toString());
                int y = Integer.parseInt(blankOutlineRows[idx][2].toString());

                blankOutlinesByDay.get(day).add(new Point(x, y));
            } catch (Exception err) {

            }
        }

        for (int idx = 0; idx < innerOutlineRows.length; idx++) {
            try {
                int day = Integer.parseInt(innerOutlineRows[idx][0].toString());
                int x = Integer.parseInt(innerOutlineRows[idx][1].toString());
                int y = Integer.parseInt(innerOutlineRows[idx][2].toString());

                innerOutlinesByDay.get(day).add(new Point(x, y));
            } catch (Exception err) {

            }
        }
    }
    
    /**
     * Builds the one-time introduction panel; render shows it only while
     * HasSeenUseActivityColorsInBujoScreenPopUp is unset, and writes that flag before showing it.
     */
    private b.a.w.q buildWelcomeView(){
        b.a.w.w bodyFontStyle = ThemeStyles.blackCaption(app.fontScale);
        // The newlines are appended after localisation, so each translation holds only its
        // sentence.
        String content = app.localizeText("Welcome to the main display screen! This is where your theme will be colored in with the moods you've entered.") + "\n\n";
        content += app.localizeText("Swipe left and right, or use the < > buttons to change between months.") + "\n";
        b.a.f.k bodyText = app.createTextArea(content, bodyFontStyle, 0, app.spacing);
        bodyText.i8().i0(4);

        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.w okFontStyle = ThemeStyles.greenCaption(app.fontScale);
        b.a.w.f okBtn = app.createButtonStyled(app.localizeText("Got it!"), okFontStyle);
        b.a.w.q buttonContainer = PanelFactory.createHeaderPanel(okBtn, app);
        container.e6(bodyText);
        container.e6(buttonContainer);

        container.K0().o1(app.spacing, app.spacing, 0,0);

        // The Got it! button is wired through SimpleCallback with this screen, and the panel is
        // passed through navigator.wrapPanel before it is returned.
        okBtn.O6(SimpleCallback.create(this));
        b.a.w.q wrapper = app.navigator.wrapPanel(container);
        return wrapper;
    }

    /**
     * Same form as the restore dialog: Yes is wired to BujoMonthScreenListener, No to
     * ToggleCallback2, and the percentage from getBackupPercent replaces the 77 in the localized
     * text.
     */
    private b.a.w.q buildCrashBackupDialog(){
        b.a.w.f yesButton = new b.a.w.f(app.localizeText("Yes"));
        b.a.w.f noButton = new b.a.w.f(app.localizeText("No"));
        yesButton.O6(BujoMonthScreenListener.create(this));
        noButton.O6(ToggleCallback2.create(this));
        String title = app.localizeText("Crashed During Backup");
        String message = app.localizeText("It looks like the app crashed while trying to take a backup. Don't worry, this can happen the first time if you're backing up a large amount of data, but won't happen regularly. It is 77% complete currently. Would you like to continue?");
        message = TextUtils.replaceString(message, "77", Integer.toString(BackupManager.getBackupPercent(app)));
        b.a.w.q crashDialog = app.navigator.createTextButtonRow(title, message, yesButton, noButton);
        return crashDialog;
    }

    /**
     * Closes the dialog and calls showWorking on the current screenContainer before queuing
     * BujoMonthTask with this screen.
     */
    final void continueBackup() {
        app.navigator.closeDialog();
        app.showWorking(screenContainer);
        b.a.w.t.e0().n(BujoMonthTask.create(this));
    }

    /**
     * Runs the automatic backup, then closes all dialogs before opening the completion notice, so
     * that call does not close the notice.
     */
    final void finishBackup() {
        BackupManager.runAutoBackup(app);
        app.closeDialogs();
        app.navigator.showTitledDialog(app.localizeText("Backup complete"), b.a.w.i.h());
    }

    
    /**
     * With -1, builds a gradient from the colour ids MoodRepository returns for the activityColor
     * field, so buildMonthContent must already have set that field. Any other value gives a plain
     * a_2 panel whose style is set from defaultSwatchId.
     */
    private b.a.w.q buildColorSwatch(int defaultSwatchId, int shortDimension) {
        if(defaultSwatchId == -1) {
            MoodRepository colorRepository = new MoodRepository(app);
            ArrayList<Integer> colors = colorRepository.getSwatchColorIds(activityColor);
            return GradientUtils.createSmoothGradientScaled(colors, 255, shortDimension);
        }
        
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        container.K0().z0(defaultSwatchId);
        container.K0().F0(255);
        container.K0().a1(2,2,2,2);
        return container;
    }
    
    /**
     * Reads the entries for app.currentDate, following the UseActivityColorsInBujoScreen setting,
     * and the swatch id for that date, then builds the month through buildMonthContent.
     */
    private b.a.w.q buildThemeView(ObjectDefinition theme) {

        MoodRepository colorRepo = new MoodRepository(app);
        boolean useActivityColorEntries = app.settings.getBoolean("UseActivityColorsInBujoScreen");
        ArrayList<Habit> activityColorEntries = colorRepo.getMonthEntries(app.currentDate, true, false, false, useActivityColorEntries);
        int defaultSwatchId = colorRepo.getSwatchIdForDate(app.currentDate);

        return buildMonthContent(theme, activityColorEntries, defaultSwatchId);

    }

    /**
     * Uses app.currentDate as the month, so the day count matches the month that render is
     * showing.
     */
    private b.a.w.q buildMonthContent(ObjectDefinition theme, ArrayList<Habit> activityColorEntries, int defaultSwatchId) {
        return buildMonthContent(theme, activityColorEntries, defaultSwatchId, app.currentDate);
    }

    /**
     * Writes colorEntries and activityColor before building, because addActivityRows and
     * buildColorSwatch read those fields rather than parameters. monthDate only sets endDay: a
     * February with 29 days draws days 30 and 31 as remaining days.
     */
    private b.a.w.q buildMonthContent(ObjectDefinition theme, ArrayList<Habit> activityColorEntries, int defaultSwatchId, Date monthDate) {

        colorEntries = activityColorEntries;
        activityColor = defaultSwatchId;

        int endDay = DateUtils.getDaysInMonthOf(monthDate);
        b.a.w.q pnl = new b.a.w.q(b.a.w.i1.b_2.s());
        app.styleBackground(pnl);

        // Passes the screenContainer field, so theme error dialogs attach to whatever container
        // that field holds at this moment.
        b.a.w.q formContainer = buildThemeScreenWithGotIt(theme, endDay, screenContainer);

        pnl.e6(formContainer);
        pnl.Y7(true);

        return pnl;
    }

    /**
     * Offers to reopen an unsaved mood: Yes is wired to BujoMonthActionListener, No to
     * ClearTextListener, and the Crash Protection note is appended as its own paragraph.
     */
    private b.a.w.q buildRecoveryDialog() {
        b.a.w.f stayButton = new b.a.w.f(app.localizeText("Yes"));
        b.a.w.f backButton = new b.a.w.f(app.localizeText("No"));
        stayButton.O6(BujoMonthActionListener.create(this));
        backButton.O6(ClearTextListener.create(this));

        String title = app.localizeText("Mood Recovered");
        String message = app.localizeText("We noticed that you had an unsaved mood open when the app was closed. Would you like to resume this entry? If you do not resume the entry, it will not be able to be recovered.");
        message += "\n\n" + app.localizeText("If you don't want to continue seeing this message, you can disable Crash Protection in the Settings screen.");
        b.a.w.q notifyMessage = app.navigator.createTextButtonRow(title, message, stayButton, backButton);
        return notifyMessage;
    }

    /**
     * Closes the recovery dialog, then shows the buildPastDayForm of a MoodEntryScreen created
     * with true, under the label MoodSelectionForm.
     */
    final void resumeMoodEntry() {
        app.navigator.closeDialog();
        MoodEntryScreen moodScreen = new MoodEntryScreen(app, true);
        app.showWithLabel(moodScreen.buildPastDayForm(), "MoodSelectionForm");
    }

    /**
     * Deletes the temporary entries before closing the dialog; render checks hasTrackingEntry on
     * each run to decide whether to offer recovery again.
     */
    final void discardMoodEntry() {
        MoodEntryScreen.deleteTempEntries(app.settings);
        app.navigator.closeDialog();
    }
    
    /**
     * Renders with transition and scrollTop both false.
     */
    public void show() {
        render(false, false);
    }
    
    /**
     * Rebuilds and shows the whole screen for app.currentDate, then chooses the prompts.
     * transition and scrollTop go to app.showFull, and changeMonth passes true for transition when
     * going back. When the month has no theme row, the calendar form opens instead and the rest of
     * the method does not run.
     */
    public void render(boolean transition, boolean scrollTop){
        // Start time for the IsSlow measurement near the end.
        Date s = new Date();
        screenContainer = new b.a.w.y(b.a.w.i1.b_2.s());
        app.styleBackground(screenContainer);
        DateRange range = new DateRange(app.currentDate, "Month");
        
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT OD.ObjectID, ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID, COALESCE(MainBujoURL, '')");
        sb.append(", BgColor, RemoteID ");
        sb.append(", COALESCE(TopImageURL, ''), COALESCE(BottomImageURL, ''), COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') ");
        sb.append(", IsNew, IsFree, COALESCE(IconURL, ''), COALESCE(IsSuggested, 0) ");
        sb.append(", COALESCE(MainFileSize, '-1'), COALESCE(IconFileSize, '-1'), COALESCE(TopFileSize, '-1'), COALESCE(BottomFileSize, '-1') ");
        sb.append(", COALESCE(MainBujoURLdark, ''), COALESCE(IconURLdark, ''), COALESCE(TopImageURLdark, ''), COALESCE(BottomImageURLdark, '') ");
        sb.append(", COALESCE(MainFileSizeDark, '-1'), COALESCE(IconFileSizeDark, '-1'), COALESCE(TopFileSizeDark, '-1'), COALESCE(BottomFileSizeDark, '-1') ");
        sb.append(", COALESCE(CreatedBy, '') ");
        sb.append("FROM ColorHistory CH INNER JOIN ObjectDefinitions OD ");
        sb.append("ON OD.ObjectID = CH.ObjectID ");
        // range.start is the start of the month, so only the theme that ColorHistory assigns to
        // this month matches. Keep this select list the same as in queryScreenParams, because both
        // results feed ObjectDefinition.
        sb.append("WHERE StartEpoch = " + range.start);
        
        Object[][] themes = app.settings.queryArray(sb.toString());
        
        // Example: a month that was never given a theme returns zero rows, and CalendarForm opens
        // on the current day of the month.
        if(themes.length == 0) {
            CalendarForm newForm = new CalendarForm(app, DateUtils.getDayOfMonth(app.currentDate));
            b.a.w.y root = newForm.buildView();
            app.showWithLabel(root, "CalendarForm");
            return;
        }
        
        // Only row 0 is used if the join returns several rows.
        ObjectDefinition theme = new ObjectDefinition(themes, 0, app.darkMode);

        // Reloads the outline caches for this theme, because computeOutlineShape reuses whatever
        // is already cached.
        loadOutlines(theme.objectId);
        // This first screenContainer only holds the composed month: the b0 returned by
        // monthLabel.R5() is wrapped into monthImage, and the container is replaced a few lines
        // below.
        b.a.w.n monthLabel = buildThemeView(theme);
        screenContainer.e6(monthLabel);
        b.a.w.i.h().xa(null);
        screenContainer.xa(null);
        screenContainer.Aa();
        b.a.w.b0 monthFullImage = monthLabel.R5();
        monthImage = new b.a.f.c_2(monthFullImage);
        screenContainer.y7();

        b.a.w.i1.i monthLayout = new b.a.w.i1.i();
        // The new container uses the layout i, so the floating controls below can be positioned
        // with the constraint strings passed to monthLayout.E.
        screenContainer = new b.a.w.y(monthLayout);
        screenContainer.Y7(false);
        app.styleBackground(screenContainer);
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q headerAndBujo = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q outerContainer = new b.a.w.q(b.a.w.i1.b_2.s());
        container.Y7(true);
        container.e5("headerAndBujoInner");
        app.styleBackground(container);
        b.a.w.q imgCont = new b.a.w.q(b.a.w.i1.b_2.q());
        imgCont.e5("ivCont");
        imgCont.e6(monthImage);

        // An exception while building the header or the legend is swallowed, and the calls before
        // it still count.
        try {
            headerAndBujo.e6(buildHeader(app.currentDate));
            headerAndBujo.e6(imgCont);
            container.e6(headerAndBujo);
            container.e6(buildSwatchLayout());
        } catch (Exception err) {

        }

        outerContainer.e6(container);
        outerContainer.K0().n1(0, app.adjustForBar(0));
        
        b.a.w.q innerContainer = new b.a.w.q(new b.a.w.i1.a_2());
        innerContainer.g6("North", outerContainer);
        b.a.w.f prevButton = app.createButtonStyled(" ", ThemeStyles.greenTiny(app.fontScale));
        b.a.w.f nextButton = app.createButtonStyled(" ", ThemeStyles.greenTiny(app.fontScale));
        // Both switch buttons carry a single space as text; the w0 is built around innerContainer
        // and wired through PromptSelectHandler with itself.
        b.a.w.w0 switcher = new b.a.w.w0(prevButton, nextButton, innerContainer);
        screenContainer.e6(switcher);
        switcher.v8(PromptSelectHandler.create(this, switcher));
        
        CircleIconFactory circleFactory = new CircleIconFactory(app);
        b.a.w.f addButton = app.createButton();
        addButton.O6(MonthEventsCallback.create(this));
        b.a.w.q newBtnContainer = circleFactory.createCircleIcon(addButton, '\ue916');
        monthLayout.E(newBtnContainer, "auto 0 0 auto");
        screenContainer.e6(newBtnContainer);
        
        b.a.w.q tabsContainer = new NavigationMenu(app, false, false).buildAddButton();
        monthLayout.E(tabsContainer, "auto auto 0 0");
        screenContainer.e6(tabsContainer);
        
        // Three outcomes: before START_TIMESTAMP neither a banner nor a share row is built; after
        // it, the current month before END_TIMESTAMP gets a challenge banner; every other case
        // gets the share icon row.
        int nowTimestamp = DateUtils.computeTimestamp(new Date(), false);
        
        if(nowTimestamp >= AppController.START_TIMESTAMP) {
            if(DateUtils.isCurrentMonth(app.currentDate) && (nowTimestamp < AppController.END_TIMESTAMP)) {
                b.a.w.q link;
                ChallengeController challenge = new ChallengeController(app);

                // When no single prompts are counted, the join banner is built; otherwise the
                // countdown banner is built.
                if(PromptSeeder.countSinglePrompts() <= 0) {
                    link = challenge.buildJoinBanner(newBtnContainer, activityColor);
                } else {
                    link = challenge.buildCountdownBanner(newBtnContainer, activityColor);
                }
                monthLayout.E(link, "auto auto 0 auto");
                screenContainer.e6(link);
            } else {
                ShareOptionsPanel shareUIController = new ShareOptionsPanel(app, imgCont, container, newBtnContainer);
                b.a.w.q shareBtnContainer = shareUIController.buildIconRow();
                monthLayout.E(shareBtnContainer, "auto auto 0 auto");
                screenContainer.e6(shareBtnContainer);
            } 
        } 
        
        // The prompts below attach to screenContainer only after it has been shown.
        app.showFull(screenContainer, transition, scrollTop, false, "BujoForm");
        RatingDialogs dialogs = new RatingDialogs(app);
        b.a.l.q.i("here");
        // Exactly one of these four runs: the welcome panel the first time (its flag is written
        // before it is shown), otherwise a rating screen, otherwise What's New on a first run with
        // WhatsNewID below 11, and otherwise the streak display.
        if(!app.settings.getBoolean("HasSeenUseActivityColorsInBujoScreenPopUp")) {
            app.settings.putDouble("HasSeenUseActivityColorsInBujoScreenPopUp", 1);
            app.navigator.showInDialog(buildWelcomeView(), screenContainer);
        } else if(dialogs.shouldShowRating()) {
            dialogs.showRatingScreen(screenContainer);
        } else if(app.settings.getInt("WhatsNewID") < 11 && app.firstRun){
            WhatsNewPanels.showWhatsNew(app, screenContainer);
            // Storing 11 stops the What's New branch on later runs.
            app.settings.putDouble("WhatsNewID", 11);
        } else {
            new StreakManager(app).showStreak(screenContainer);
        }
        Date e = new Date();
        long timeDiff = e.getTime() - s.getTime();
        // IsSlow is recorded once, only while the setting reads -1: a render that took 500 ms
        // stores 1, and one that took 300 ms stores 0. The time measured includes showing the
        // screen and the first prompt.
        if(app.settings.getInt("IsSlow") == -1){
            
            int isSlow = 0;
            if(timeDiff >= 450){
                isSlow = 1;
            }
            app.settings.putDouble("IsSlow", isSlow);
        }

        // At most one of these runs, in this order of priority: the time-change notice, mood
        // recovery, an interrupted backup or restore on first run, the auto-backup invitation,
        // then the sale check on first run.
        if(app.settings.getInt("HasTimeChanged") == 1) {
            app.navigator.showGotIt(app.localizeText("It looks like your time has changed. If you received a notification at the wrong time, don't worry. All future notifications have been adjusted to your new time."), screenContainer);
            // The notice shows only once, because the setting row is deleted right after it is
            // shown.
            app.settings.execute("DELETE FROM Settings WHERE SettingName = 'HasTimeChanged'");
            b.a.l.w.a("HasTimeChanged");
        } else if(MoodEntryScreen.hasTrackingEntry(app.settings, true)) {
            b.a.w.q recoveryDialog = buildRecoveryDialog();
            app.navigator.showPanelFull(recoveryDialog, 5, false, true, false, screenContainer);
        } else if(app.firstRun && BackupManager.isExportRunningElsewhere(app)) {
            if(BackupManager.resumeAutoBackupIfPending(app)) {
                b.a.w.q crashDialog = buildCrashBackupDialog();
                app.navigator.showPanelFull(crashDialog, 5, false, true, false, screenContainer);
            } else if(BackupManager.resumeAutoRestoreIfPending(app)) {
                b.a.w.q crashDialog = buildCrashRestoreDialog();
                app.navigator.showPanelFull(crashDialog, 5, false, true, false, screenContainer);
            } else {
                app.navigator.showGotIt(BackupManager.getCrashMessage(app), screenContainer);
            }
        } else if(shouldAskAboutAutoBackup()) {
            BackupManager.showEnableBackupDialog(screenContainer, app, true);
        } else if(app.firstRun) {
            checkLastSale();
        }

        // showPinLock runs after all the prompts, whichever branch was taken.
        app.showPinLock(screenContainer);
        // Clearing firstRun stops the first-run-only branches above on later renders.
        app.firstRun = false;
        ResultSets.releaseRows(themes);
    }

    /**
     * When q6() is exactly 1.0F, z8 being true moves one month forward and otherwise A8 being true
     * moves one month back; any other value checks neither. w8 runs on the switcher in every case.
     */
    final void changeMonthOnSwipe(b.a.w.w0 switcher) {
        // Only switch months once a swipe has fully settled
        if(monthImage.q6() == 1.0F) {
            if(switcher.z8()) {
                changeMonth(true);
            } else if(switcher.A8()) {
                changeMonth(false);
            }
        }
        switcher.w8();
    }

    /**
     * Opens a CalendarForm built without a day argument, unlike the fallback in render, which
     * passes the current day of the month.
     */
    final void openCalendar() {
        CalendarForm calendarForm = new CalendarForm(app);
        app.showForm(calendarForm.buildView(), true, "CalendarForm");
    }

    /**
     * Collects the data needed by buildScreen for the given month
     * @param targetDate The date to build the view from
     * @param objectId The id of the month's theme object
     * @return The collected screen parameters
     */
    public ScreenParams queryScreenParams(Date targetDate, int objectId) {
        MoodRepository colorRepo = new MoodRepository(app);
        DateRange range = new DateRange(targetDate, "Month");

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT OD.ObjectID, ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID, COALESCE(MainBujoURL, '')");
        sb.append(", BgColor, RemoteID ");
        sb.append(", COALESCE(TopImageURL, ''), COALESCE(BottomImageURL, ''), COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') ");
        sb.append(", IsNew, IsFree, COALESCE(IconURL, ''), COALESCE(IsSuggested, 0) ");
        sb.append(", COALESCE(MainFileSize, '-1'), COALESCE(IconFileSize, '-1'), COALESCE(TopFileSize, '-1'), COALESCE(BottomFileSize, '-1') ");
        sb.append(", COALESCE(MainBujoURLdark, ''), COALESCE(IconURLdark, ''), COALESCE(TopImageURLdark, ''), COALESCE(BottomImageURLdark, '') ");
        sb.append(", COALESCE(MainFileSizeDark, '-1'), COALESCE(IconFileSizeDark, '-1'), COALESCE(TopFileSizeDark, '-1'), COALESCE(BottomFileSizeDark, '-1')");
        sb.append(", COALESCE(CreatedBy, '') ");
        sb.append("FROM ColorHistory CH INNER JOIN ObjectDefinitions OD ");
        sb.append("ON OD.ObjectID = CH.ObjectID ");
        // The theme still comes from the month's ColorHistory row; objectId plays no part in this
        // query.
        sb.append("WHERE StartEpoch = " + range.start);

        Object[][] themes = app.settings.queryArray(sb.toString());

        // Entries follow the same UseActivityColorsInBujoScreen setting as buildThemeView.
        ArrayList<Habit> activityColorEntries = colorRepo.getMonthEntries(targetDate, true, false, false, app.settings.getBoolean("UseActivityColorsInBujoScreen"));
        ArrayList<ColorEntry> activityColors = colorRepo.getColorsForDate(targetDate);
        int defaultSwatchId = -1;

        // The date's swatch id is looked up only when objectId is -1; otherwise defaultSwatchId
        // stays -1 and becomes activityColor in buildMonthContent.
        if(objectId == -1) {
            defaultSwatchId = colorRepo.getSwatchIdForDate(targetDate);
        }

        return new ScreenParams(targetDate, objectId, themes, activityColors, defaultSwatchId, activityColorEntries);
    }

    /**
     * Queries and builds in one step, without the watermark.
     */
    public b.a.w.q buildScreenForDate(Date targetDate, int objectId) {
        ScreenParams params = queryScreenParams(targetDate, objectId);

        return buildScreen(params, false);
    }

    /**
     * Unpacks ScreenParams field by field; watermark makes the swatch grid appear even when
     * objectId is not -1.
     */
    public b.a.w.q buildScreen(ScreenParams params, boolean watermark) {
        return buildScreenContent(
            params.date,
            params.objectId,
            params.themeRows,
            params.colors,
            params.defaultSwatchId,
            params.entries,
            watermark
        );
    }

    /**
     * Builds a month panel for targetDate without changing app.currentDate: the header, the themed
     * month, and the swatch grid when objectId is -1 or watermark is set. Like render, it reloads
     * the outline caches and overwrites colorEntries and activityColor.
     */
    public b.a.w.q buildScreenContent(Date targetDate, int objectId, Object[][] themes, ArrayList<ColorEntry> activityColors,
                                     int defaultSwatchId, ArrayList<Habit> activityColorEntries, boolean watermark) {
        b.a.w.q headerContainer = buildHeader(targetDate);
        ObjectDefinition theme = new ObjectDefinition(themes, 0, app.darkMode);
        loadOutlines(theme.objectId);
        b.a.w.q mainContent = buildMonthContent(theme, activityColorEntries, defaultSwatchId, targetDate);
        // The grid is always built, but pnl.e6 receives it only under the condition below.
        b.a.w.q gridOfSwatches = buildSwatchGrid(activityColors);
        b.a.w.q pnl = new b.a.w.q(b.a.w.i1.b_2.s());

        pnl.e6(headerContainer);
        pnl.e6(mainContent);

        if(objectId == -1 || watermark) {
            pnl.e6(gridOfSwatches);
        }

        app.styleBackground(pnl);
        return pnl;
    }

    /**
     * Checks that the theme's inner outlines and main image exist, fetching them when they are
     * missing and the check reports a connection, then builds the theme through loadTheme or puts
     * an error text in its place. The result wraps formContainer together with a row from
     * navigator.createDismissRow.
     */
    public b.a.w.q buildThemeScreen(ObjectDefinition theme, int endDay, float targetScale, b.a.w.y screenContainer, b.a.w.f dismissBtn, b.a.w.y dialogContainer) {
        themeLoaded = true;
        b.a.w.i1.i formLayout = new b.a.w.i1.i();
        boolean isConnected = true;
        b.a.w.q formContainer = new b.a.w.q(formLayout);
        boolean pageIsValid = true;

        try{
            // Any exception in this block is logged through toString, and isConnected and
            // pageIsValid keep their last values, which still decide the retry dialog below.
            isConnected = e.b.a.a_2.c();

            // If outlines don't exist, download
            if(countOutlineRows(theme.objectId) <= 0 && isConnected) {
                // The count only looks at ObjectInnerOutlines; after BujoSync the caches are
                // reloaded so computeOutlineShape sees the new points.
                BujoSync sync = new BujoSync();
                sync.loadOutlines(theme.remoteId, theme.objectId);
                loadOutlines(theme.objectId);
            }

            // Counted again after the optional download; zero still leads to the error text below.
            int outlineCount = countOutlineRows(theme.objectId);
            if(outlineCount <= 0) {
                b.a.l.q.i("Couldn't download lines");
            }

            pageIsValid = ThemeChooser.hasThemeImage(theme.mainImage, 1, theme.remoteId, app);

            // When the image is missing and connected is reported, a user agent string is set
            // through b.a.l.g.L0 before b.a.l.y.m runs with the theme's URL and file name, and the
            // image is checked again afterwards.
            if(!pageIsValid && isConnected) {
                b.a.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
                b.a.l.y.m(theme.mainUrl, theme.mainImage, true);
            }
            
            pageIsValid = ThemeChooser.hasThemeImage(theme.mainImage, 1, theme.remoteId, app);
            
            // A missing image or zero inner outlines sets themeLoaded to false and puts an error
            // text in place of the theme.
            if(!pageIsValid || outlineCount <= 0) {
                themeLoaded = false;
                String errorMessage = app.localizeText("Theme could not be retrieved. Please ensure that you're connected to the internet and try again.");
                b.a.w.w errorStyle = ThemeStyles.blackBody(app.fontScale);
                b.a.f.k errorText = app.createTextArea(errorMessage, errorStyle, app.bottomMargin, app.screenHeight / 4);
                errorText.i8().i0(4);
                formContainer.e6(errorText);
            }
            else {
                loadTheme(targetScale, formContainer, theme, endDay);
            }
        } catch (Exception err) {
            b.a.l.q.i(err.toString());
        }
        
        // The retry dialog appears only when the image is still missing and the check reported a
        // connection; without a connection only the error text is shown.
        if(!pageIsValid && isConnected) {
            // Delete the invalid bitmap
            b.a.l.x.g().c(theme.mainImage);
            // The dismiss button is relabelled Cancel for this dialog, and Try Again is wired with
            // every argument that retryThemeDownload takes.
            dismissBtn.G6(app.localizeText("Cancel"));
            b.a.w.f include = app.createButtonNamed(app.localizeText("Try Again"));
            include.O6(GradientListenerAdapter.create(this, targetScale, formContainer, theme, endDay, screenContainer, dismissBtn, dialogContainer));
            app.navigator.showInDialog(app.navigator.createSecondaryButtonRow(app.localizeText("Error"), app.localizeText("Couldn't download theme. Please try again."), include, dismissBtn), screenContainer);
        }
        
        // The theme or error form goes into the West slot of an a_2 panel, which then shares an
        // i-layout container with the dismiss row.
        b.a.w.q themeContainer = new b.a.w.q(new b.a.w.i1.a_2());
        themeContainer.g6("West", formContainer);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.i());
        container.e6(themeContainer);
        b.a.w.q bottomErrorContainer = app.navigator.createDismissRow(app);

        container.e6(bottomErrorContainer);
        b.a.w.q returnContainer = new b.a.w.q(b.a.w.i1.b_2.q());
        returnContainer.e6(container);
        return returnContainer;
    }

    /**
     * Closes the error dialog, then starts ThemeDownloader with success and failure callbacks that
     * both carry the same ProgressIndicator.
     */
    final void retryThemeDownload(float targetScale, b.a.w.q formContainer, ObjectDefinition theme, int endDay, b.a.w.y screenContainer, b.a.w.f dismissBtn, b.a.w.y dialogContainer) {
        app.navigator.closeDialog();
        ThemeDownloader downloader = new ThemeDownloader(app);
        ProgressIndicator progress = new ProgressIndicator(app);
        b.a.x.n onSuccess = ItemClickCallback.create(this, progress, targetScale, formContainer, theme, endDay, screenContainer, dismissBtn);
        b.a.x.i onError = BujoDisplayListener.create(this, progress, dialogContainer, dismissBtn, screenContainer);
        downloader.downloadTheme(theme.mainUrl, theme.mainImage, theme.objectId, theme.remoteId, onSuccess, onError, dialogContainer);
    }

    /**
     * Removes the progress indicator and builds the downloaded theme into the original
     * formContainer; if that fails, a message is shown on screenContainer with dismissBtn.
     */
    final void onThemeDownloaded(ProgressIndicator progress, float targetScale, b.a.w.q formContainer, ObjectDefinition theme, int endDay, b.a.w.y screenContainer, b.a.w.f dismissBtn) {
        progress.removeProgress();
        try {
            loadTheme(targetScale, formContainer, theme, endDay);
        } catch (Exception err) {
            progress.removeProgress();
            b.a.l.q.b(err);
            app.navigator.showWithFont(app.localizeText("Couldn't download theme."), screenContainer, dismissBtn);
        }
        b.a.l.q.i("Success!");
    }

    /**
     * When dialogContainer is not null, shows it full screen and then the failure message on it;
     * otherwise uses screenContainer, which is always the case from buildThemeScreenWithGotIt
     * because it passes null.
     */
    final void onThemeDownloadFailed(ProgressIndicator progress, b.a.w.y dialogContainer, b.a.w.f dismissBtn, b.a.w.y screenContainer) {
        progress.removeProgress();
        if(dialogContainer != null) {
            app.showFull(dialogContainer, true, false, false, "");
            app.navigator.showWithFont(app.localizeText("Couldn't download theme."), dialogContainer, dismissBtn);
        } else {
            app.navigator.showWithFont(app.localizeText("Couldn't download theme."), screenContainer, dismissBtn);
        }
        b.a.l.q.i("Error");
    }

    /**
     * Uses app.textScale as the scale and a Got it! button that only closes the current dialog as
     * the dismiss button; dialogContainer is null, so download failures are reported on
     * screenContainer.
     */
    public b.a.w.q buildThemeScreenWithGotIt(ObjectDefinition theme, int endDay, b.a.w.y screenContainer) {
        float targetScale = app.textScale;
        b.a.w.f dismissBtn = app.createButtonNamed(app.localizeText("Got it!"));
        dismissBtn.O6(evt -> app.navigator.closeDialog());

        return buildThemeScreen(theme, endDay, targetScale, screenContainer, dismissBtn, null);
    }


    /**
     * Uses the colours for app.currentDate; after a failed buildThemeScreen it returns an empty
     * panel instead.
     */
    private b.a.w.q buildSwatchLayout() {
        if(!themeLoaded) {
            return new b.a.w.q();
        }
        
        MoodRepository repo = new MoodRepository(app);
        ArrayList<ColorEntry> colors = repo.getColorsForDate(app.currentDate);
        return buildSwatchGrid(colors);
    }

    /**
     * Places up to five colour entries in two rows: entries 0, 2 and 4 in the first row and
     * entries 1 and 3 in the second. Each row has its own try, so with 4 entries the first row
     * throws at index 4 and never reaches pnl.e6 while the second row still does; with fewer than
     * 4 entries, or a null list, neither row does.
     */
    private b.a.w.q buildSwatchGrid(ArrayList<ColorEntry> colors) {
        b.a.w.q pnl = new b.a.w.q(b.a.w.i1.b_2.s());

        try {
            b.a.w.q colorIcon = buildIconButton('\ue53b', colors.get(0).color, colors.get(0).label);
            b.a.w.q colorIcon2 = buildIconButton('\ue53b', colors.get(2).color, colors.get(2).label);
            b.a.w.q colorIcon3 = buildIconButton('\ue53b', colors.get(4).color, colors.get(4).label);

            b.a.w.q tempPnl = new b.a.w.q(new b.a.w.i1.a_2(2));
            tempPnl.g6("West", colorIcon);
            tempPnl.g6(4, colorIcon2);
            tempPnl.g6("East", colorIcon3);
            pnl.e6(tempPnl);
        } catch (Exception err) {

        }

        try {
            b.a.w.q colorIcon = buildIconButton('\ue53b', colors.get(1).color, colors.get(1).label);
            b.a.w.q colorIcon2 = buildIconButton('\ue53b', colors.get(3).color, colors.get(3).label);

            b.a.w.q tempPnl = new b.a.w.q(new b.a.w.i1.g(1, 2));
            tempPnl.e6(colorIcon);
            tempPnl.e6(colorIcon2);

            tempPnl.K0().o1(app.spacing, app.spacing, 2 * app.bottomMargin, 2 * app.bottomMargin);
            pnl.e6(tempPnl);
        } catch (Exception err) {

        }

        pnl.K0().o1(app.bottomMargin, app.bottomMargin, app.bottomMargin, app.bottomMargin);
        return pnl;
    }

    /**
     * Counts only inner outline rows for the object, through a new SettingsDatabase; blank outline
     * rows are not part of the count.
     */
    public static int countOutlineRows(int objectID) {
        SettingsDatabase db = new SettingsDatabase();
        int count = db.queryInt("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + objectID);
        return count;
    }

    /**
     * Previous arrow, month title and next arrow, in that order.
     */
    private b.a.w.q buildHeader(Date targetDate) {
        b.a.w.q header = new b.a.w.q(b.a.w.i1.b_2.q());
        header.e6(buildNavButton(false));
        header.e6(buildMonthTitle(targetDate));
        header.e6(buildNavButton(true));
        return header;
    }

    /**
     * The month name button is wired through MonthScreenCallback with this screen.
     */
    private b.a.w.q buildMonthTitle(Date targetDate) {
        String monthName = DateUtils.getMonthNameOf(targetDate);
        b.a.w.f monthButton = app.createButtonStyled(monthName, ThemeStyles.monthFontStyle(app.fontScale, 5.5));
        monthButton.K0().N0(app.themes.tealColor);
        monthButton.K0().i0(4);
        monthButton.O6(MonthScreenCallback.create(this));
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        container.g6(4, monthButton);
        container.K0().o1(app.spacing, app.spacing, 0, 0);
        // The spacer is sized from a label with the fixed text November in the title's font, so
        // its size does not change with the month shown.
        container.g6("North", Divider.horizontalSpacer(app.createLabelStyled("November", ThemeStyles.monthFontStyle(app.fontScale, 5.5)).B1()));

        // Show the year only when it differs from the current one
        if(DateUtils.getCalendarYear(new Date()) != DateUtils.getCalendarYear(targetDate) && !DisplayOptions.isYearHidden(app.settings)) {
            // Also skipped when DisplayOptions.isYearHidden is true; a month from another year
            // shows that year's number in app.themes.grayColor.
            b.a.w.n yearLabel = app.createLabelStyled(Integer.toString(DateUtils.getCalendarYear(targetDate)), ThemeStyles.greenMedium(app.fontScale));
            yearLabel.K0().i0(4);
            yearLabel.K0().N0(app.themes.grayColor);
            container.g6("South", yearLabel);
        }
        return container;
    }

    /**
     * Opens MonthCalendarPanel for app.currentDate with BujoForm, the label render gives this
     * screen.
     */
    final void showMonthPicker() {
        new MonthCalendarPanel("BujoForm", app.currentDate, app).showPanel();
    }

    /**
     * textSize receives a ColorEntry colour from buildSwatchGrid and is passed to N0 on the icon
     * label; the icon size comes from app.scaleByIpad(3), and subject becomes the label beside it.
     */
    private b.a.w.q buildIconButton(char symbol, int textSize, String subject){
        b.a.w.g0 iconLabel = app.createBlankLabel();
        iconLabel.K0().N0(textSize);
        b.a.w.x.r0(iconLabel, symbol, app.scaleByIpad(3));
        b.a.w.g0 txtLabel = app.createLabelStyled(subject, ThemeStyles.greenMedium(app.fontScale));
        b.a.w.q container = new b.a.w.q(b.a.w.i1.b_2.q());
        container.e6(iconLabel);
        container.e6(txtLabel);
        return container;
    }
    
    /**
     * Tries the stored file first. If that throws, light mode falls back to an image from
     * app.themeRoot named from templateId and idx, so templateId 42 and idx 1 give 42_1.png, while
     * dark mode keeps the initial b0.i(2048, 2264) value. If the fallback also throws, that
     * initial value is returned as well.
     */
    public static b.a.w.b0 loadThemeImage(int idx, int templateId, String fileName, AppController app) {
        b.a.w.b0 image = b.a.w.b0.i(2048, 2264);

        try {
            image = b.a.w.b0.k(b.a.l.x.g().a(fileName));
        } catch (Exception err) {
            if(!app.darkMode) {
                try {
                    String path = templateId + "_" + idx + ".png";
                    image = app.themeRoot.o(path);
                } catch (Exception err2) {

                }
            }
        }

        return image;
    }
}
