/*
 * Builds the settings screen and handles its events. buildSettingsForm first fills the label
 * fields with localized text, then stacks collapsible category cards for notifications, premium
 * account, display, calendar, security, habits and data management over a gradient background,
 * adds a back button and starts a repeating timer. Most rows are toggles: their starting state is
 * read from app.settings by key, and a tap writes 1 or 0 back. Some taps are instead reverted and
 * sent through a confirmation dialog. Each button's O6 handler is created from this screen and the
 * arguments of a matching package-private method, which does the work.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Setting values are not cached in this class. Rows read app.settings when they are built and
 * handlers write to it, which is why several handlers (saveTextSize, logOut, changeDarkMode,
 * deleteAccount) rebuild the whole form with buildSettingsForm after a change.
 */
public class SettingsScreen {
    /**
     * Row labels, localized by buildSettingsForm. They stay null until that method runs, so the
     * row builders that read them must only be reached through buildSettingsForm.
     */
    private String dailyNotificationsLabel;
    private String displayActivityColorsLabel;
    private String animateMoodSelectionLabel;
    private String showNextArrowLabel;
    private String showMoodSelectionOnOpenLabel;
    private String showEvenIfTrackedLabel;
    private String enableLocallyLabel;
    private String showMoodSliderLabel;
    private String yourNameLabel;
    private String monthHeaderFontLabel;
    private String defaultToDosLabel;
    private String languageLabel;
    private String crashProtectionLabel;
    private String showTimeOnMoodScreenLabel;
    private String openMoodWheelLabel;
    private String showStreakLabel;
    private String pinLockLabel;
    private String premiumAccountLabel;
    private String dailyPromptLabel;
    /**
     * Timer made for the current form. Before storing a new timer, buildSettingsForm calls b() on
     * any earlier one held here.
     */
    b.a.w.p1.e_2 refreshTimer;
    /**
     * Chooses the branch in createItemRow and the constraint for the month font preview. It starts
     * true and nothing in this class assigns it again, so the constraint branches are the ones
     * taken.
     */
    boolean useConstraintLayout = true;
    /**
     * Labels that refreshTimeLabels rewrites on each timer tick. Their order matters, because only
     * the first one receives the current hour.
     */
    ArrayList<b.a.w.g0> timeLabels = new ArrayList<>();
    /**
     * Counts failed attempts to switch notifications on while the push id is empty.
     * onNotificationsToggled shows the help message on every second failure and then resets the
     * count to 0. Trace: the first failure makes it 1 with no message; the second makes it 2,
     * shows the message and returns it to 0.
     */
    int titleTapCount = 0;
    /**
     * Shared controller that supplies the settings store, navigator, theme values, sizes and
     * widget factories to every builder and handler here.
     */
    AppController app;

    /**
     * Stores only the controller. Nothing is built until buildSettingsForm is called.
     */
    public SettingsScreen(AppController app) {
        this.app = app;
    }

    /**
     * Uses the same pattern as the other simple toggle rows. createToggle gives the switch a
     * handler bound to the key, and buildToggleRow reads that key for the starting state. The key
     * string must be identical in both calls, or the row would show one setting and write another.
     */
    private b.a.w.q buildActivityColorsRow() {
        String label = this.displayActivityColorsLabel;
        return buildToggleRow(createToggle("UseActivityColorsInBujoScreen"), label, "UseActivityColorsInBujoScreen");
    }

    /**
     * Reports whether any theme row lacks a usable dark main image. COALESCE turns NULL into an
     * empty string, so NULL, '' and any value shorter than 5 characters all count as missing:
     * 'abc' counts, a full address does not. RemoteID 30 and 31 are never counted. changeDarkMode
     * calls this before and after each repair step, and the count is logged on every call.
     */
    final boolean hasMissingDarkImages() {
        int missing = app.settings.queryInt("SELECT COUNT(*) FROM ObjectDefinitions WHERE LENGTH(COALESCE(MainBujoURLdark, '')) < 5 AND remoteid not in (30, 31)");
        b.a.l.q.i("missingDark:" + missing);
        return missing > 0;
    }

    /**
     * Rows are passed to e6 in this order. Most go through wrapWithPadding. RollToDos is passed
     * bare, without the divider part that wrapRow builds. Language goes last through wrapRow(...,
     * true), which keeps the spacing but skips the default background.
     */
    private b.a.w.q buildDisplaySettings() {
        b.a.w.q settingsList = new b.a.w.q(b.a.w.i1.b_2.s());
        settingsList.e6(wrapWithPadding(buildNameRow()));
        settingsList.e6(wrapWithPadding(buildDarkModeRow()));
        settingsList.e6(wrapWithPadding(buildTextSizeRow()));
        settingsList.e6(wrapWithPadding(buildTimeOnMoodScreenRow()));
        settingsList.e6(wrapWithPadding(buildShowMoodSliderRow()));
        settingsList.e6(wrapWithPadding(buildActivityColorsRow()));
        settingsList.e6(wrapWithPadding(buildAnimatedMoodScreenRow()));
        settingsList.e6(wrapWithPadding(buildAnimateMoodsRow()));
        settingsList.e6(wrapWithPadding(buildShowMoodEnteringRow()));
        // The Show Next Arrow row is built only when app.isIos is false. On iOS its stored value
        // is neither shown nor changed here.
        if (!app.isIos) {
            settingsList.e6(wrapWithPadding(buildShowNextArrowRow()));
        }
        settingsList.e6(wrapWithPadding(buildShowStreakRow()));
        settingsList.e6(wrapWithPadding(buildShowMoodWheelRow()));
        // The only row passed without wrapRow, so no divider part follows it.
        settingsList.e6(buildRollToDosRow());
        settingsList.e6(wrapWithPadding(buildDailyPromptRow()));
        settingsList.e6(wrapWithPadding(buildMonthFontRow()));
        // last is true, so this final row gets the spacing but not the default background panel.
        settingsList.e6(wrapRow(buildLanguageRow(), true));
        return settingsList;
    }

    /**
     * Returns true only when PremiumUserID reads as 19 or 4. Any exception while reading the
     * setting gives false, so a failing read hides the extras rather than breaking the screen. The
     * result gates the debug dump in showSettingsInfoDialog and the Line Tracker card in
     * buildSettingsCategories.
     */
    public static boolean isInternalUser(SettingsDatabase settings) {
        try {
            return settings.getInt("PremiumUserID") == 19 || settings.getInt("PremiumUserID") == 4;
        } catch (Exception ex) {
            return false;
        }
    }

    private b.a.w.q wrapWithPadding(b.a.w.q content) {
        return wrapRow(content, false);
    }

    /**
     * Returns a new b.a.w.q given the content and then a divider part through e6. The divider's
     * style always receives app.spacing twice and two zeros through o1. Only when last is false is
     * the divider also given PanelFactory.createDefaultBackground(). Example: wrapRow(languageRow,
     * true) yields the row plus a spaced divider with no background panel.
     */
    private b.a.w.q wrapRow(b.a.w.q content, boolean last) {
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q divider = new b.a.w.q(b.a.w.i1.b_2.s());
        if (!last) {
            divider.e6(PanelFactory.createDefaultBackground());
        }

        b.a.w.k1.g dividerStyle = divider.K0();
        int spacing = app.spacing;
        dividerStyle.o1(spacing, spacing, 0, 0);
        row.e6(content);
        row.e6(divider);
        return row;
    }

    private b.a.w.q wrapWestItem(b.a.w.f button) {
        return wrapItem(button, "West");
    }

    private b.a.w.q wrapItem(b.a.w.f button, Object constraint) {
        return createItemRow(button, constraint, useConstraintLayout);
    }

    /**
     * With useConstraint true, the button is placed in a b.a.w.q built on a_2(2) under the given
     * constraint, such as "West" or 4. With false, the constraint is ignored and the button is
     * passed to e6 of a b_2.s() b.a.w.q. Because useConstraintLayout is true, this screen takes
     * the first branch.
     */
    public static b.a.w.q createItemRow(b.a.w.f button, Object constraint, boolean useConstraint) {
        if (useConstraint) {
            b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2(2));
            row.g6(constraint, button);
            return row;
        }
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.s());
        row.e6(button);
        return row;
    }

    private String getClearImagesDescription() {
        return app.localize("If you have images that didn't download properly, or you've downloaded images for themes you didn't use - you can clear them here. Note that this isn't permanent and any theme can simply be downloaded again!");
    }

    /**
     * Habits card: a description, the habit list from HabitListController, and the add button from
     * DualPanelHost (created with a null second argument), placed under constraint 4 through
     * wrapItem.
     */
    private b.a.w.q buildHabitsSettings() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        app.createSpanLabel(app.localize("Habits"), ThemeStyles.greenCaption(app.textScale), 0, app.spacing);
        b.a.f.k description = app.createTextStyled(app.localize("Set up habits to remind yourself to complete activities or journal prompts. Click on an existing habit to edit, disable or delete it."),
                ThemeStyles.smallBoldText(app.textScale));
        b.a.w.q habitList = new HabitListController(app).buildHabitList();
        b.a.w.f addButton = new DualPanelHost(app, null).buildAddButton();
        section.e6(description);
        section.e6(habitList);
        section.e6(wrapItem(addButton, 4));
        return section;
    }

    private b.a.w.q getHabitsSection() {
        return buildHabitsSettings();
    }

    /**
     * Instance entry point used by logOut and deleteAccount. It forwards to the static
     * clearPremiumSettings with this screen's controller.
     */
    final void resetPremium() {
        clearPremiumSettings(app);
    }

    /**
     * Card title row with an info button on the east side. The button's O6 handler is created from
     * this screen alone.
     */
    private b.a.w.q buildSettingsHeader() {
        b.a.w.f infoButton = app.createButton();
        infoButton.O6(SettingsFormListener.create(this));
        return PanelFactory.createEastPanel(app.localize("Settings"), infoButton, app);
    }

    /**
     * For internal users, AppController.dumpDebugInfo runs every time this dialog opens, before it
     * is built. The body is a fresh buildSettingsInfo column with an OK button.
     */
    final void showSettingsInfoDialog() {
        if (isInternalUser(app.settings)) {
            AppController.dumpDebugInfo();
        }
        b.a.w.f okButton = app.createButtonNamed(app.localize("OK"));
        okButton.O6(SettingsScreenEventForwarder.create(this));
        DialogBuilder navigator = app.navigator;
        navigator.showInHost(navigator.createIconRow(app.localize("Settings Info"), buildSettingsInfo(), okButton, null, true));
    }

    /**
     * Returns the account fields to signed-out defaults. PremiumUserID becomes 0, PremiumEmail and
     * PartnerProgramCode become empty, SubscriptionExpiry becomes "-1", the backup and refresh
     * flags become "0", and app.lastIndex becomes -1. Both backup tracking tables are dropped with
     * IF EXISTS, so a second call does not fail on absent tables. EncryptionPassword and the mood
     * data are left as they are.
     */
    public static void clearPremiumSettings(AppController app) {
        app.settings.putDouble("PremiumUserID", 0.0);
        app.settings.putString("PremiumEmail", "");
        app.settings.putString("RequiresPWChange", "0");
        app.lastIndex = -1;
        app.settings.putString("SubscriptionExpiry", "-1");
        app.settings.putString("AutomaticBackupsEnabled", "0");
        app.settings.putString("AutoRefreshOnOpen", "0");
        app.settings.putString("HasSeenAutoUpdatePopUp", "0");
        app.settings.putString("LastBackupTime", "0");
        app.settings.putString("NeverAskAboutAutoBackups", "0");
        app.settings.putString("PartnerProgramCode", "");
        app.settings.execute("DROP TABLE IF EXISTS BackupTracking");
        app.settings.execute("DROP TABLE IF EXISTS BackupTrackingTemp");
    }

    /**
     * Info row with a green caption title, recoloured with the theme caption color, placed "North"
     * above the body text "South". The row style receives app.spacing twice through o1.
     */
    private b.a.w.q buildSettingsRow(String label, String responseText) {
        b.a.f.k title = app.createSpanLabel(label, ThemeStyles.greenCaption(app.textScale), 0, app.spacing);
        title.i8().N0(app.themes.captionColor);
        b.a.f.k text = app.createTextStyled(responseText, ThemeStyles.blackLabel(app.textScale));
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6("North", title);
        row.g6("South", text);
        b.a.w.k1.g rowStyle = row.K0();
        int spacing = app.spacing;
        rowStyle.o1(spacing, spacing, 0, 0);
        return row;
    }

    /**
     * Writes fixed dark-variant image addresses into ObjectDefinitions, one UPDATE per RemoteID.
     * Each statement touches only rows with that RemoteID, so an ID absent from the table changes
     * nothing, and no statement depends on another. Every MainBujoURLdark written here is longer
     * than 5 characters, so rows updated here stop counting in hasMissingDarkImages. Some rows get
     * an empty TopImageURLdark or BottomImageURLdark. RemoteID 30 and 31 are updated here too,
     * although that count ignores them.
     */
    public static void applyDarkImageUrls(AppController app) {
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/b5zwgXn/barn.png', IconURLdark = 'https://i.ibb.co/MMJD11S/barn-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/JRXT3MQ/barn-100.png' WHERE RemoteID = 41");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/QNdNRZ8/birds.png', IconURLdark = 'https://i.ibb.co/RDSCmvq/Birds-icon.png', TopImageURLdark = 'https://i.ibb.co/pvd1QyN/birds-0.png', BottomImageURLdark = 'https://i.ibb.co/yph1YTq/birds-100.png' WHERE RemoteID = 28");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/bRtfvZ0/bookNook.png', IconURLdark = 'https://i.ibb.co/MBCN2MJ/book-Nook-icon.png', TopImageURLdark = 'https://i.ibb.co/3rypsGd/book-Nook-0.png', BottomImageURLdark = 'https://i.ibb.co/zPxqFdB/book-Nook-100.png' WHERE RemoteID = 43");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/s2jGPyv/brownstone2.png', IconURLdark = 'https://i.ibb.co/KwhTRG0/brownstone-icon2.png', TopImageURLdark = 'https://i.ibb.co/qJ4rYQH/brownstone-0.png', BottomImageURLdark = 'https://i.ibb.co/xgm8N85/brownstone-100.png' WHERE RemoteID = 50");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/qB4rbtW/Butterflies.png', IconURLdark = 'https://i.ibb.co/VJ2r3x5/butterflies-icon.png', TopImageURLdark = 'https://i.ibb.co/f16h5Fy/butterflies-0.png', BottomImageURLdark = 'https://i.ibb.co/YLGJsFk/butterflies-100.png' WHERE RemoteID = 19");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/nsRnXcM/Cauldron.png', IconURLdark = 'https://i.ibb.co/zr8qGPM/cauldron-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/y8wCLwk/cauldron-100.png' WHERE RemoteID = 90");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/1Qfb1D5/Cherries.png', IconURLdark = 'https://i.ibb.co/QD2c8FQ/Cherries-icon.png', TopImageURLdark = 'https://i.ibb.co/DQdF63M/cherries-0.png', BottomImageURLdark = 'https://i.ibb.co/PWBMDzr/cherries-100.png' WHERE RemoteID = 20");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/qjG4PZj/cherry-Blossoms.png', IconURLdark = 'https://i.ibb.co/BNYMXs1/cherry-Blossoms-icon.png', TopImageURLdark = 'https://i.ibb.co/ckmjVwQ/cherry-Blossoms-0.png', BottomImageURLdark = 'https://i.ibb.co/cJ5fFqH/cherry-Blossoms-100.png' WHERE RemoteID = 9");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/y5wNJQy/Citrus.png', IconURLdark = 'https://i.ibb.co/qWNRTRh/citrus-icon.png', TopImageURLdark = 'https://i.ibb.co/3pGVdVC/citrus-0.png', BottomImageURLdark = 'https://i.ibb.co/T2VgcVN/citrus-100.png' WHERE RemoteID = 21");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/2d8XRgQ/bed.png', IconURLdark = 'https://i.ibb.co/P15nNbw/bed-icon.png', TopImageURLdark = 'https://i.ibb.co/g6nQvb4/bed-0.png', BottomImageURLdark = 'https://i.ibb.co/F3F6YfN/bed-100.png' WHERE RemoteID = 92");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/cYggp7b/Fall-Leaves.png', IconURLdark = 'https://i.ibb.co/rpkQMx0/Fall-Leaves-icon.png', TopImageURLdark = 'https://i.ibb.co/dfy4vqG/fall-Leaves-0.png', BottomImageURLdark = 'https://i.ibb.co/s318DMj/fall-Leaves-100.png' WHERE RemoteID = 16");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/8dZjv3S/fireworks.png', IconURLdark = 'https://i.ibb.co/mBMZ91T/fireworks-icon.png', TopImageURLdark = 'https://i.ibb.co/8s2chvn/fireworks-0.png', BottomImageURLdark = 'https://i.ibb.co/8mKkxBh/fireworks-100.png' WHERE RemoteID = 53");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/VHMKPc6/Flamingos.png', IconURLdark = 'https://i.ibb.co/DRxMHqq/Flamingos-icon.png', TopImageURLdark = 'https://i.ibb.co/zsmXG1x/Flamingos-0.png', BottomImageURLdark = 'https://i.ibb.co/hmfwXRy/Flamingos-100.png' WHERE RemoteID = 86");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/CsMZD8D/Flower-Power.png', IconURLdark = 'https://i.ibb.co/GJQQn0j/Flower-Power-icon.png', TopImageURLdark = 'https://i.ibb.co/LYJhvG0/Flower-Power-0.png', BottomImageURLdark = 'https://i.ibb.co/0nn7qg1/Flower-Power-100.png' WHERE RemoteID = 87");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/BwVPvh0/Flowers.png', IconURLdark = 'https://i.ibb.co/WHfy5Pp/Flowers-icon.png', TopImageURLdark = 'https://i.ibb.co/sqpDbmQ/flowers-0.png', BottomImageURLdark = 'https://i.ibb.co/vPmJNF8/flowers-100.png' WHERE RemoteID = 47");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/xJnbQPr/ufo.png', IconURLdark = 'https://i.ibb.co/grn3rXg/UFO-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/R7vrM0X/ufo-100.png' WHERE RemoteID = 14");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/hddwcJy/trees.png', IconURLdark = 'https://i.ibb.co/kBsF9bk/trees-icon.png', TopImageURLdark = 'https://i.ibb.co/h2f5cqF/trees-0.png', BottomImageURLdark = 'https://i.ibb.co/pyc121h/trees-100.png' WHERE RemoteID = 31");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/LpGctm2/gems.png', IconURLdark = 'https://i.ibb.co/ZYLQBW1/e0sSdaE.png', TopImageURLdark = 'https://i.ibb.co/qrdjHWg/gems-0-dark.png', BottomImageURLdark = 'https://i.ibb.co/CW4MfBG/gems-100-dark.png' WHERE RemoteID = 30");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/H4TcNqv/Ghosts.png', IconURLdark = 'https://i.ibb.co/s3CvD1m/ghosts-icon.png', TopImageURLdark = 'https://i.ibb.co/0mxfgp3/ghosts-0.png', BottomImageURLdark = 'https://i.ibb.co/qj67wPS/ghosts-100.png' WHERE RemoteID = 22");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/sQx74JB/gnomes.png', IconURLdark = 'https://i.ibb.co/ypFf26N/gnomes-icon.png', TopImageURLdark = 'https://i.ibb.co/pxf9sr6/gnomes-0.png', BottomImageURLdark = 'https://i.ibb.co/SNd5tkw/gnomes-100.png' WHERE RemoteID = 94");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/q0Lvpnp/Haunted-House.png', IconURLdark = 'https://i.ibb.co/hM26BZT/Haunted-House-icon.png', TopImageURLdark = 'https://i.ibb.co/ZfW2gWj/Haunted-House-0.png', BottomImageURLdark = 'https://i.ibb.co/T0ndprj/Haunted-House-100.png' WHERE RemoteID = 89");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/fQrkK5f/heart-Balloons.png', IconURLdark = 'https://i.ibb.co/cgwHxr6/heart-Balloons-icon.png', TopImageURLdark = 'https://i.ibb.co/MZ3nxCY/heart-Balloons-0.png', BottomImageURLdark = 'https://i.ibb.co/wgpYcyx/heart-Balloons-100.png' WHERE RemoteID = 17");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/C0Qzqt0/IceCream.png', IconURLdark = 'https://i.ibb.co/4t1B6wz/ice-Cream-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/YpVdZN0/ice-Cream-100.png' WHERE RemoteID = 18");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/5My3k6G/icicles.png', IconURLdark = 'https://i.ibb.co/25ntKcS/icicles-icon.png', TopImageURLdark = 'https://i.ibb.co/f9Q6M1P/icicles-0.png', BottomImageURLdark = '' WHERE RemoteID = 96");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/VYstkV1/Jellies.png', IconURLdark = 'https://i.ibb.co/QPZ21yw/jellies-icon.png', TopImageURLdark = 'https://i.ibb.co/MBtQDWQ/jellies-0.png', BottomImageURLdark = 'https://i.ibb.co/gFZmtKj/jellies-100.png' WHERE RemoteID = 23");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/RPBJZ1k/Xmas-Lights.png', IconURLdark = 'https://i.ibb.co/2v7vHMp/Xmas-Lights-icon.png', TopImageURLdark = 'https://i.ibb.co/QC4rKXb/Xmas-Lights-0.png', BottomImageURLdark = 'https://i.ibb.co/xFzPV0B/Xmas-Lights-100.png' WHERE RemoteID = 39");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/4MGB8JT/monsters-1.png', IconURLdark = 'https://i.ibb.co/yN7RWdy/monsters-icon.png', TopImageURLdark = 'https://i.ibb.co/VNPfdVC/monsters-0.png', BottomImageURLdark = 'https://i.ibb.co/gTxVhnb/monsters-100.png' WHERE RemoteID = 91");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/yBWfpfB/Mugs.png', IconURLdark = 'https://i.ibb.co/vjLXvXb/Mugs-icon.png', TopImageURLdark = 'https://i.ibb.co/S7bzShh/Mugs-0.png', BottomImageURLdark = 'https://i.ibb.co/ZgVv1h9/Mugs-100.png' WHERE RemoteID = 88");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/R7MSPX0/northern-Lights.png', IconURLdark = 'https://i.ibb.co/THHLBGV/north-Lights-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/8Byt5r8/northern-Lights-100.png' WHERE RemoteID = 95");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/3m5yLQ2/OwlPost.png', IconURLdark = 'https://i.ibb.co/7yVZZLW/Owl-Post-icon.png', TopImageURLdark = 'https://i.ibb.co/RyggJKQ/owl-Post-0.png', BottomImageURLdark = 'https://i.ibb.co/5Ywc7DQ/owl-Post-100.png' WHERE RemoteID = 38");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/vD7fMQY/Patio.png', IconURLdark = 'https://i.ibb.co/NrQR91X/Patio-icon.png', TopImageURLdark = 'https://i.ibb.co/S5FwWf4/Patio-0.png', BottomImageURLdark = 'https://i.ibb.co/QKkBgW1/Patio-100.png' WHERE RemoteID = 85");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/vhN8xN4/PetShop.png', IconURLdark = 'https://i.ibb.co/TkDkwVX/Pet-Shop-icon.png', TopImageURLdark = 'https://i.ibb.co/qdTvytH/Pet-Shop-0.png', BottomImageURLdark = 'https://i.ibb.co/4WdLJRS/Pet-Shop-100.png' WHERE RemoteID = 51");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/FHx7Z3M/Polaroids.png', IconURLdark = 'https://i.ibb.co/bJh0JDY/Polaroids-icon.png', TopImageURLdark = 'https://i.ibb.co/sPRQyQ4/polaroids-0.png', BottomImageURLdark = '' WHERE RemoteID = 29");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/Rc1mspk/pineapple-Template.png', IconURLdark = 'https://i.ibb.co/HCps8P3/pineapple-Icon.png', TopImageURLdark = 'https://i.ibb.co/C0HWcWj/pineapple-0.png', BottomImageURLdark = '' WHERE RemoteID = 1");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/68VdGzM/Green-Thumb.png', IconURLdark = 'https://i.ibb.co/Bf0v76c/Kf5FU4y.png', TopImageURLdark = 'https://i.ibb.co/xHPKXBP/green-Thumb-0.png', BottomImageURLdark = 'https://i.ibb.co/V924FnX/green-Thumb-100.png' WHERE RemoteID = 2");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/qNKSgHf/pool.png', IconURLdark = 'https://i.ibb.co/QCKDFCz/pool-icon.png', TopImageURLdark = 'https://i.ibb.co/TvDKnTn/pool-0.png', BottomImageURLdark = 'https://i.ibb.co/444VWXC/pool-100.png' WHERE RemoteID = 52");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/rMn0pBW/potions.png', IconURLdark = 'https://i.ibb.co/VvFR3XG/potions-icon.png', TopImageURLdark = 'https://i.ibb.co/w0N8PNZ/potions-0.png', BottomImageURLdark = 'https://i.ibb.co/nRJsfF5/potions-100.png' WHERE RemoteID = 33");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/wp0RFbS/Scarf.png', IconURLdark = 'https://i.ibb.co/G33Dt4p/scarf-icon.png', TopImageURLdark = '', BottomImageURLdark = 'https://i.ibb.co/TRd9Tqn/scarf-100.png' WHERE RemoteID = 32");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/FXZg3r3/Clovers.png', IconURLdark = 'https://i.ibb.co/JtP9tyR/Clovers-icon.png', TopImageURLdark = 'https://i.ibb.co/PMhWJTD/clovers-0.png', BottomImageURLdark = 'https://i.ibb.co/PNBk41X/clovers-100.png' WHERE RemoteID = 44");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/3ppnJSh/snow-Globe.png', IconURLdark = 'https://i.ibb.co/QFGdpJb/snow-Globe-icon.png', TopImageURLdark = 'https://i.ibb.co/2k8Pw9F/snow-Globe-0.png', BottomImageURLdark = 'https://i.ibb.co/g7H0M0M/snow-Globe-100.png' WHERE RemoteID = 93");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/J7cbFq7/stars.png', IconURLdark = 'https://i.ibb.co/wwRcqnh/stars-icon.png', TopImageURLdark = 'https://i.ibb.co/9qNZYgR/stars-0.png', BottomImageURLdark = 'https://i.ibb.co/P6qcSmV/stars-100.png' WHERE RemoteID = 42");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/h8wn6br/sunjar.png', IconURLdark = 'https://i.ibb.co/vZnN5cb/sunjar-icon.png', TopImageURLdark = 'https://i.ibb.co/jb7msD8/sunjar-0.png', BottomImageURLdark = 'https://i.ibb.co/Qmww8rC/sunjar-100.png' WHERE RemoteID = 45");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/vDqT4L0/Tub.png', IconURLdark = 'https://i.ibb.co/Mfx6Y7Z/SpIwZyI.png', TopImageURLdark = 'https://i.ibb.co/D1tVDGZ/Tub-0.png', BottomImageURLdark = 'https://i.ibb.co/s3T8T2b/Tub-100.png' WHERE RemoteID = 27");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/C2VV3GF/umbrellas.png', IconURLdark = 'https://i.ibb.co/QMtzy4s/umbrellas-icon.png', TopImageURLdark = 'https://i.ibb.co/PQRmH3Z/umbrellas-0.png', BottomImageURLdark = 'https://i.ibb.co/9TGbG58/umbrellas-100.png' WHERE RemoteID = 49");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/b6ctwQt/Video-Games.png', IconURLdark = 'https://i.ibb.co/TcFLnf0/Video-Games-icon.png', TopImageURLdark = 'https://i.ibb.co/wYd3L1v/videogames-0.png', BottomImageURLdark = 'https://i.ibb.co/Hrz02VY/videogames-100.png' WHERE RemoteID = 36");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/9q3Xgj8/Whales.png', IconURLdark = 'https://i.ibb.co/5KCygTY/whales-icon.png', TopImageURLdark = 'https://i.ibb.co/9GxGLfp/whales-0.png', BottomImageURLdark = 'https://i.ibb.co/8Kq9LBB/whales-100.png' WHERE RemoteID = 24");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/S7KzG9v/Winter-Animals.png', IconURLdark = 'https://i.ibb.co/gRxCPh4/winter-Animals-icon.png', TopImageURLdark = 'https://i.ibb.co/jM6BrY4/winter-Animals-0.png', BottomImageURLdark = 'https://i.ibb.co/q5cZfYb/winter-Animals-100.png' WHERE RemoteID = 26");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/qnk2JKG/Woodland-Chefs.png', IconURLdark = 'https://i.ibb.co/chTYxcK/l7e7yHM.png', TopImageURLdark = 'https://i.ibb.co/SmJt06V/Untitled.png', BottomImageURLdark = 'https://i.ibb.co/WK5gpnq/woodland-Chefs-100.png' WHERE RemoteID = 25");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/j3ZwsFQ/chocolates-dark.png', IconURLdark = 'https://i.ibb.co/ZKrkzx3/chocolates-icon-dark.png', TopImageURLdark = 'https://i.ibb.co/dQVsc3S/chocolates-0-dark.png', BottomImageURLdark = 'https://i.ibb.co/9bn1ZM0/chocolates-100-dark.png' WHERE RemoteID = 97");
        app.settings.execute("UPDATE ObjectDefinitions SET MainBujoURLdark = 'https://i.ibb.co/g4gBLxy/plants-II-dark.png', IconURLdark = 'https://i.ibb.co/bBN8vv5/plants-II-icon.png', TopImageURLdark = 'https://i.ibb.co/09Tmm47/plants-II-0-dark.png', BottomImageURLdark = '' WHERE RemoteID = 98");
    }

    /**
     * Data management card. One JournalExporter is shared by the backup, restore, CSV and text
     * buttons. Each button is placed "West" through wrapWestItem and followed by its description
     * label.
     */
    private b.a.w.q buildDataManagementSection() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        JournalExporter exporter = new JournalExporter(app);
        b.a.w.f backupButton = createButtonFull(app.localize("Backup Your Data"));
        b.a.w.f restoreButton = buildRestoreFromBackupButton(exporter);
        b.a.w.f csvButton = createButtonFull(app.localize("Export To CSV"));
        b.a.w.f textButton = createButtonFull(app.localize("Export To Text"));
        b.a.w.f freeSpaceButton = createButtonFull(app.localize("Free Up Space"));
        csvButton.O6(JournalExporterSettingsCallback.create(exporter));
        textButton.O6(ActionListenerAdapter.create(exporter));
        backupButton.O6(JournalTapListener.create(exporter));
        freeSpaceButton.O6(RenderCallback.create(this));
        // The automatic backups row is included only when app.animate is true.
        if (app.animate) {
            section.e6(buildAutomaticBackupsRow());
        }

        section.e6(wrapWestItem(backupButton));
        section.e6(createDescriptionLabel(getBackupDescription()));
        section.e6(wrapWestItem(restoreButton));
        section.e6(createDescriptionLabel(getImportDescription()));
        section.e6(wrapWestItem(csvButton));
        section.e6(createDescriptionLabel(getCsvDescription()));
        section.e6(wrapWestItem(textButton));
        section.e6(createDescriptionLabel(getTextExportDescription()));
        section.e6(wrapWestItem(freeSpaceButton));
        section.e6(createDescriptionLabel(getClearImagesDescription()));
        return section;
    }

    /**
     * Opens the ImageCleaner page with delay argument 5, the value most dialogs here use.
     */
    final void showFreeUpSpacePage() {
        ImageCleaner cleaner = new ImageCleaner(app);
        app.navigator.showWithDelay(cleaner.buildPage(), 5);
    }

    /**
     * Reached when Restore In Foreground is switched on. The caller has already switched the
     * toggle back off, so the setting becomes 1 only if Enable is pressed, and dismissing the
     * dialog leaves it unchanged. The message is two localized paragraphs joined by a blank line.
     */
    final void showAutoRestoreOnOpenDialog(ToggleSwitch toggle, String settingKey, String title) {
        String message = app.localize("If you enable this setting, every time Beautiful Mood opens it will check if it needs to restore any automatic backups and not let you use the app until the check is complete. When it's not enabled, this check is simply done in the background.")
                + "\n\n"
                + app.localize("We only suggest enabling this if you've experienced crashes when first opening Beautiful Mood.");
        b.a.w.f enableButton = app.createButtonNamed(app.localize("Enable"));
        // The Enable button runs enableToggleSetting: switch on, store 1, then close the dialog.
        enableButton.O6(StringCallback2.create(this, toggle, settingKey));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createTextRow(title, message, enableButton), 5);
    }

    /**
     * Help column that describes each category in the same order as the cards. It ends with the
     * stored Version setting, a contact row and a Contact Us button whose O6 handler is created
     * from this screen. The column style receives app.unitSize twice through o1.
     */
    final b.a.w.q buildSettingsInfo() {
        b.a.w.q info = new b.a.w.q(b.a.w.i1.b_2.s());
        info.Y7(true);
        info.e6(buildSettingsRow(app.localize("Notifications"), app.localize("Set up daily reminders to enter your mood.")));
        info.e6(buildSettingsRow(app.localize("Premium Account"),
                app.localize("If you're signed into premium, you'll see the details of your account here. If you haven't, there are links to get premium, or to log into an existing account.")));
        info.e6(buildSettingsRow(app.localize("Display"),
                app.localize("Various options for display settings. Most of them affect the look of the mood entering screen.")));
        info.e6(buildSettingsRow(app.localize("Calendar"), app.localize("Date and time settings.")));
        info.e6(buildSettingsRow(app.localize("Security"),
                app.localize("You can set up a pin that will need to be entered every time you open the app. You can also enable/disable crash protection.")));
        info.e6(buildSettingsRow(app.localize("Habits"),
                app.localize("Set up habits to remind yourself to complete activities or journal prompts.")));
        info.e6(buildSettingsRow(app.localize("Data Management"),
                app.localize("Set up automatic backups/restores, or manually backup or restore data.")));
        info.e6(buildSettingsRow(app.localize("Version"), app.settings.getSetting("Version")));
        b.a.w.q contactRow = buildSettingsRow("Contact Us",
                "If you're still unsure of something, or want to let us know how we can improve Beautiful Mood, get in touch! Please note that all messages must be in English.");
        b.a.w.f contactButton = app.createButton("Contact Us", ThemeStyles.greenCaption(app.textScale), app.spacing);
        info.e6(contactRow);
        info.e6(contactButton);
        contactButton.O6(SettingsScreenCallback.create(this));
        b.a.w.k1.g infoStyle = info.K0();
        int smallPadding = app.unitSize;
        infoStyle.o1(smallPadding, smallPadding, 0, 0);
        return info;
    }

    /**
     * Opens a message with an empty body. The subject is the localized "In App Message" followed
     * by the RemoteUserID in parentheses, e.g. "In App Message (123)".
     */
    final void sendSupportMessage() {
        b.a.n.a_2 message = new b.a.n.a_2("");
        b.a.w.t.e0()
                .y1(new String[]{"support@mail.example"},
                app.localize("In App Message") + " (" + app.settings.getSetting("RemoteUserID") + ")", message);
    }

    /**
     * Shown when Automatic Restore is switched on. Enable leads to confirmAutoRestore with the
     * foreground row as content, so that row changes only after confirmation. Dismissing leaves
     * the setting and the row as onAutoRestoreToggled left them.
     */
    final void showEnableAutoRestoreDialog(ToggleSwitch toggle, String settingKey, b.a.w.q content) {
        String title = app.localize("Enable Automatic Restore");
        String message = app.localize("If you're using Beautiful Mood on multiple devices, you can sync data between the two by enabling this setting. When you open the app, we'll check if a newer backup has been taken and restore it. This will never remove any data, it will only add to it.")
                + "\n\n"
                + app.localize("Please note that for this to work, the secret key must be the same on all of your devices.");
        b.a.w.f enableButton = app.createButtonNamed(app.localize("Enable"));
        enableButton.O6(TextRenderCallback.create(this, content, toggle, settingKey));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createTextRow(title, message, enableButton), 5);
    }

    /**
     * Confirm step for Automatic Restore. content.X4 receives false here, the reverse of the true
     * that onAutoRestoreToggled passes. enableToggleSetting then switches the toggle on, stores 1
     * and closes the dialog.
     */
    final void confirmAutoRestore(b.a.w.q content, ToggleSwitch toggle, String settingKey) {
        content.X4(false);
        enableToggleSetting(toggle, settingKey);
    }

    /**
     * Language row: a bold title and a button naming the language that picker.getSelectedLanguage
     * picks from LanguageMenu.getLanguages. The button's handler gets the same picker and list for
     * openLanguagePicker, so the dialog offers exactly the languages used to find the current one.
     */
    private b.a.w.q buildLanguageRow() {
        LanguageMenu picker = new LanguageMenu(app);
        ArrayList<Language> languages = LanguageMenu.getLanguages();
        Language current = picker.getSelectedLanguage(languages);
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k title = app.createSpanLabel(languageLabel, ThemeStyles.smallBoldText(app.textScale), app.spacing, 0);
        title.i8().i0(1);
        String languageName = current.name;
        b.a.w.w style = ThemeStyles.greenCaption(app.textScale);
        int padding = app.spacing;
        b.a.w.f languageButton = app.createPaddedButton(languageName, style, padding, padding);
        languageButton.K0().i0(1);
        row.e6(title);
        row.e6(wrapWestItem(languageButton));
        languageButton.O6(ArrayRefreshCallback.create(this, picker, languages));
        return row;
    }

    /**
     * Gives the picker this screen through settingsForm before building its list. The list is then
     * shown in a cancel panel with a null action button.
     */
    final void openLanguagePicker(LanguageMenu picker, ArrayList<Language> languages) {
        picker.settingsForm = this;
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.localize("Select Language"), picker.buildLanguageList(languages), null), 5);
    }

    /**
     * Dialog for replacing the backup secret key. The field starts empty instead of showing the
     * current key. Save passes the field and the row's keyLabel to saveSecretKey.
     */
    final void showEditSecretKeyDialog(b.a.w.g0 keyLabel) {
        String title = app.localize("Edit Secret Key");
        String message = app.localize("You should only ever change this key if you've been taking backups on another device and have that key to enter. By changing this key, you won't be able to restore any of the backups taken on this device with the current key.");
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.Y7(true);
        b.a.f.k description = app.createSpanLabel(message, ThemeStyles.blackLabel(app.textScale), 0, app.spacing);
        description.i8().i0(4);
        String hint = app.localize("Your Secret Key");
        int smallPadding = app.unitSize;
        b.a.w.y0 keyField = app.createTextField(hint, "", 0, 4, -1, smallPadding, smallPadding, ThemeStyles.boldCaption(app.textScale));
        content.e6(description);
        content.e6(keyField);
        b.a.w.f saveButton = app.createButtonNamed(app.localize("Save"));
        saveButton.O6(KlActionListener.create(this, keyField, keyLabel));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(title, content, saveButton), 5);
    }

    /**
     * Trims the input first. Empty input closes the dialog and changes nothing. Any length other
     * than 16 shows an error and keeps the dialog open. Only the length is checked: "
     * ABCDEFGHIJKLMNOP  " is 16 characters after trimming and is accepted, while 15 or 17
     * characters are rejected. On success the new key is passed to keyLabel.G6.
     */
    final void saveSecretKey(b.a.w.y0 keyField, b.a.w.g0 keyLabel) {
        String key = keyField.B6().trim();
        if (key.length() == 0) {
            app.navigator.closeDialog();
            return;
        }
        if (key.length() != 16) {
            app.navigator.showError(app.localize("Secret key is not a valid key. Please check the value that you've entered."));
            return;
        }
        // The key is stored as typed, as BackupManager stores it. HasManuallySetEncryptionKey
        // is set to 1 on every successful save.
        app.settings.putString("EncryptionPassword", key);
        app.settings.putDouble("HasManuallySetEncryptionKey", 1.0);
        keyLabel.G6(key);
        app.navigator.closeDialog();
    }

    /**
     * Row showing when the last backup ran. A LastBackupTime of 0 or less, which
     * clearPremiumSettings leaves behind, yields an empty row. Otherwise the stored seconds are
     * shifted by the GMT offset, converted from minutes by multiplying by 60, before formatting.
     */
    private b.a.w.q buildLastBackupRow() {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        int lastBackup = app.settings.getInt("LastBackupTime");
        if (lastBackup <= 0) {
            return row;
        }
        // Stored time is UTC seconds; shift it to local time for display.
        int localTime = lastBackup + DateUtils.toMinutes(DateUtils.getGmtOffset()) * 60;
        b.a.w.g0 title = app.createLabel(app.localize("Last Backup Taken"), ThemeStyles.greenMedium(app.textScale));
        // localTime % 86400 / 60 gives minutes since local midnight. For example, 52200 seconds
        // into the day gives 870 minutes, which is 14:30, and that is what formatTimeUsingSettings
        // receives.
        b.a.w.g0 timeLabel = app.createPaddedLabel(DateUtils.formatTimestampFromDb(localTime, true, true) + " " + DateUtils.formatTimeUsingSettings(localTime % 86400 / 60, app.settings),
                ThemeStyles.mediumText(app.textScale), 0, app.spacing);
        row.g6("North", title);
        row.g6("West", timeLabel);
        row.K0().o1(app.unitSize, 0, 0, 0);
        return row;
    }

    /**
     * Explains the partner program. Set Code leads to openReferralCodeSetup with partnerSection,
     * so that section can be refilled once a code is set.
     */
    final void showPartnerProgramDialog(b.a.w.q partnerSection) {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        String message = app.localize("We're excited to be rolling out our new partner program!") + "\n\n"
                + app.localize("If you know someone who's interested in using Beautiful Mood, you can set your referral code below and send it to them. When they sign up for premium with your code they'll get a discount and you'll be credited as the person who brought them to the app!")
                + "\n\n"
                + app.localize("If you can get 5 people to pay for a yearly subscription, you'll get free access to Beautiful Mood Premium for life! We're also looking to add more perks in the future.")
                + "\n\n" + app.localize("Interested? Press the Set Code button below to setup your referral code.");
        b.a.f.k description = app.createSpanLabel(message, ThemeStyles.blackLabel(app.textScale), 0, app.unitSize);
        description.i8().i0(4);
        content.e6(description);
        b.a.w.f setCodeButton = app.createButtonNamed(app.localize("Set Code"));
        setCodeButton.O6(LabelListenerAdapter.create(this, partnerSection));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.localize("Partner Program"), content, setCodeButton), 5);
    }

    /**
     * Closes the explanation dialog before opening the code entry dialog, so the two are not
     * stacked.
     */
    final void openReferralCodeSetup(b.a.w.q partnerSection) {
        app.navigator.closeDialog();
        showSetReferralCodeDialog(partnerSection);
    }

    private b.a.w.q buildShowNextArrowRow() {
        String label = this.showNextArrowLabel;
        return buildToggleRow(createToggle("ShowNextArrow"), label, "ShowNextArrow");
    }

    /**
     * Code entry dialog. The field is prefilled from the ReferralCode setting. Set Code passes the
     * field and partnerSection to setReferralCode, where all validation happens.
     */
    final void showSetReferralCodeDialog(b.a.w.q partnerSection) {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        String message = app.localize("Choose your code below. If you're not sure what to use, you can use your instagram handle or your name combined with your birth year. It just needs to be something that's easy to share with others that only contains numbers and letters!")
                + " Ex: JESSICA91, MOODY2002, BANJO37, etc\n\n"
                + app.localize("You cannot change your code once it's set, so make sure you're happy with what you've picked!");
        b.a.f.k description = app.createSpanLabel(message, ThemeStyles.blackLabel(app.textScale), 0, app.unitSize);
        description.i8().i0(4);
        String hint = app.localize("Choose code here...");
        String currentCode = app.settings.getSetting("ReferralCode");
        int spacing = app.spacing;
        b.a.w.y0 codeField = app.createTextField(hint, currentCode, 0, 1, 100, spacing, spacing, ThemeStyles.greenCaption(app.textScale));
        content.e6(description);
        content.e6(codeField);
        b.a.w.f setCodeButton = app.createButtonNamed(app.localize("Set Code"));
        setCodeButton.O6(RangeExportListener.create(this, codeField, partnerSection));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.localize("Set Referral Code"), content, setCodeButton), 5);
    }

    /**
     * Normalizes the input by trimming and uppercasing, then requires 5 to 20 characters that
     * match ^[A-Z0-9]*$. Because uppercasing comes first, lowercase letters are accepted: "
     * moody2002 " becomes "MOODY2002" and passes, "ab-12" fails the pattern, and "abc" fails the
     * length. Each failure shows an error and keeps the dialog open.
     */
    final void setReferralCode(b.a.w.y0 codeField, b.a.w.q partnerSection) {
        String code = codeField.B6().trim().toUpperCase();
        if (code.length() < 5) {
            app.navigator.showError(app.localize("Code must be at least 5 characters long."));
            return;
        }
        if (code.length() > 20) {
            app.navigator.showError(app.localize("Code must be no more than 20 characters long."));
            return;
        }
        if (!new b.a.x.o.b_2("^[A-Z0-9]*$").h(code)) {
            app.navigator.showError(app.localize("Code must only contain letters and numbers, no special characters."));
            return;
        }
        // The server call runs while the progress indicator is shown. Every exit from the try
        // block hides the indicator before any error is displayed.
        app.showProgressIndicator();
        try {
            b.a.l.a0.b_2 request = b.a.l.a0.d_2.c("https://backend.example/partnerProgram");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.q();
            request.p("PremiumUserID", app.settings.getSetting("PremiumUserID"));
            request.q();
            request.p("code", code);
            request.s(2000);
            b.a.l.a0.c_2 response = request.o();
            app.hideProgressIndicator();
            b.a.l.q.i("" + response.a());
            // Status 500 is read as the code already being taken. Any other status except 200, and
            // any exception, get the generic connection message. In all three cases nothing is
            // stored.
            if (response.a() == 500) {
                app.navigator.showError(app.localize("Code already in use. Please select a different code."));
                return;
            }
            if (response.a() != 200) {
                app.navigator.showError(app.localize("Could not set code. Please ensure you're connected to the internet and try again."));
                return;
            }
        } catch (Exception ex) {
            app.hideProgressIndicator();
            app.navigator.showError(app.localize("Could not set code. Please ensure you're connected to the internet and try again."));
            return;
        }
        app.hideProgressIndicator();
        // The code is saved locally only after a 200. Then partnerSection.y7() is called and the
        // section is given buildReferralCodeRow, which reads the code just stored, before all
        // dialogs close and a confirmation appears.
        app.settings.putString("PartnerProgramCode", code);
        partnerSection.y7();
        partnerSection.e6(buildReferralCodeRow());
        app.navigator.closeAll(true);
        app.navigator.showTitledDialog(app.localize("Referral code set"), b.a.w.i.h());
    }

    /**
     * Single button for the line tracker; its text is not localized. buildSettingsCategories
     * includes this section only for internal users.
     */
    private b.a.w.q buildLineTrackerSection() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.f openButton = app.createPaddedButton("Open Line Tracker", ThemeStyles.greenCaption(app.textScale), 0, app.unitSize);
        openButton.O6(SettingsSecondaryForwarder.create(this));
        section.e6(openButton);
        return section;
    }

    /**
     * Text size dialog. The preview uses baseFontSize times fontScaleFor(textSize), and a "West"
     * spacer as tall as the largest preview. Slider moves go to previewTextSize with everything it
     * rebuilds, and Save goes to saveTextSize. Nothing is stored until Save.
     */
    final void showTextSizeDialog(int textSize) {
        double scale = app.baseFontSize();
        b.a.w.q preview = new b.a.w.q(new b.a.w.i1.a_2());
        String large = app.localize("Large");
        String medium = app.localize("Medium");
        String small = app.localize("Small");
        String bold = app.localize("Bold");
        preview.g6(4, buildTextSizePreview(scale * app.fontScaleFor(textSize), large, medium, small, bold));
        // The largest preview fixes the height so the dialog doesn't jump while sliding.
        b.a.w.q largestPreview = buildTextSizePreview(scale * app.fontScaleFor(2), large, medium, small, bold);
        preview.g6("West", Divider.verticalSpacer(largestPreview.x1()));
        b.a.w.q sliderHolder = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.u0 slider = createTextSizeSlider(textSize);
        slider.Z6(true);
        sliderHolder.e6(slider);
        String message = app.localize("By changing the text size, you can make Beautiful Mood easier to read for yourself. Below are options of small, medium and large text in the app. By dragging the slider around, you can see how sizing will change.");
        b.a.w.w messageStyle = ThemeStyles.mediumText(scale);
        int smallPadding = app.unitSize;
        b.a.f.k description = app.createSpanLabel(message, messageStyle, smallPadding, smallPadding);
        description.i8().i0(4);
        b.a.w.g0 sizeLabel = app.createLabel(app.localize(getTextSizeName(textSize)), ThemeStyles.greenTitle(scale));
        sizeLabel.K0().i0(4);
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        Divider spacers = new Divider(app.screenWidth);
        content.e6(description);
        content.e6(preview);
        content.e6(sliderHolder);
        content.e6(sizeLabel);
        content.e6(spacers.scaledSpacer(1.0));
        content.K0().n1(2, app.unitSize);
        slider.O6(IntPairCallback.create(this, sizeLabel, slider, preview, scale, large, medium, small, bold, largestPreview));
        b.a.w.f saveButton = app.createButtonNamed(app.localize("Save"));
        saveButton.O6(ResetListener.create(this, slider));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.localize("Change Text Size"), content, saveButton), 5);
    }

    /**
     * Converts slider position 0..4 back to -2..2 and stores it as a string; position 3, for
     * example, stores "1" (Large). The font scale is updated before the form is rebuilt, so every
     * row of the new form uses the new size.
     */
    final void saveTextSize(b.a.w.u0 slider) {
        app.settings.putString("TextSize", Integer.toString(slider.S6() - 2));
        app.updateFontScale();
        app.showFull(buildSettingsForm(), false, true, false, "SettingsForm");
    }

    /**
     * Runs on each slider change. The size name and the preview sample are rebuilt for the
     * position minus 2, and after preview.y7() the spacer from largestPreview is placed again so
     * the height stays the same. Nothing is written to settings here.
     */
    final void previewTextSize(b.a.w.g0 sizeLabel, b.a.w.u0 slider, b.a.w.q preview, double scale, String large, String medium, String small, String bold, b.a.w.q largestPreview) {
        sizeLabel.G6(app.localize(getTextSizeName(slider.S6() - 2)));
        preview.y7();
        preview.g6(4, buildTextSizePreview(app.fontScaleFor(slider.S6() - 2) * scale, large, medium, small, bold));
        preview.g6("West", Divider.verticalSpacer(largestPreview.x1()));
        b.a.w.i.h().I7();
    }

    /**
     * Sub-row keyed enableLocalNotifications. Its starting state comes from that key. It is not
     * made by createToggle; its only handler passes the toggle to applyLocalNotifications.
     */
    private b.a.w.q buildLocalNotificationsRow() {
        String label = enableLocallyLabel;
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.button.O6(DialogActionHandler.create(this, toggle));
        b.a.w.q row = buildSubToggleRow(toggle, label, "enableLocalNotifications", ThemeStyles.mediumText(app.textScale));
        b.a.w.k1.g rowStyle = row.K0();
        int smallPadding = app.unitSize;
        rowStyle.o1(0, 0, smallPadding, smallPadding);
        return row;
    }

    final void applyLocalNotifications(ToggleSwitch toggle) {
        // The notice about rebooting appears only when switching on and not on iOS.
        // The scheduler is updated in both directions, using 1 for on and 0
        // for off.
        if (toggle.isOn()) {
            if (!app.isIos) {
                app.navigator.showMessage("If you enable notifications locally, you won't have to be connected to internet to receive your reminders. However, if you reboot your phone, you will need to open Beautiful Mood afterward to start receiving notifications again.");
            }
        }
        NotificationManager scheduler = new NotificationManager();
        int enabled = toggle.isOn() ? 1 : 0;
        NumberUtils.boolToInt(enabled != 0);
        scheduler.setLocalNotifications(toggle, enabled, app);
    }

    private b.a.w.f buildLogOutButton() {
        b.a.w.f logOutButton = app.createButton(app.localize("Log Out"), ThemeStyles.greenCaption(app.textScale), app.spacing);
        logOutButton.O6(SettingsResetHandler.create(this));
        return logOutButton;
    }

    /**
     * Asks before logging out. Only the Yes button proceeds; dismissing the dialog leaves the
     * account fields untouched.
     */
    final void confirmLogOut() {
        b.a.w.f yesButton = app.createButtonNamed(app.localize("Yes"));
        yesButton.O6(SettingsFormRefreshListener.create(this));
        String message = app.localize("Are you sure that you want to log out? By logging out you will lose access to premium features, but none of your existing data will be changed.");
        String title = app.localize("Log Out");
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createTextRow(title, message, yesButton), 5);
    }

    /**
     * Clears the premium fields, then shows a freshly built form, because the premium card chose
     * its buttons from those fields when it was built.
     */
    final void logOut() {
        resetPremium();
        app.showForm(buildSettingsForm(), "SettingsForm");
    }

    /**
     * Month font row. The sample is the current month's name, drawn with monthFontStyle at
     * textScale times 4 in the accent color. leadButton is attached to previewHolder through T7,
     * and its handler gets the same sample and holder for the font chooser, which applyMonthFont
     * later refills.
     */
    private b.a.w.q buildMonthFontRow() {
        String sample = DateUtils.getMonthNameOf(new Date());
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k title = app.createSpanLabel(monthHeaderFontLabel, ThemeStyles.smallBoldText(app.textScale), app.spacing, 0);
        title.i8().i0(1);
        b.a.w.q previewRow = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.q previewHolder = new b.a.w.q(b.a.w.i1.b_2.p());
        b.a.w.w previewStyle = ThemeStyles.monthFontStyle(app.textScale, 4.0);
        int padding = app.spacing;
        b.a.w.n previewLabel = app.createPaddedLabel(sample, previewStyle, padding, padding);
        previewLabel.K0().N0(app.themes.accentColor);
        previewLabel.C1().j1(200);
        b.a.w.f leadButton = app.createButton();
        previewLabel.K0().i0(1);
        previewHolder.e6(previewLabel);
        // With useConstraintLayout true the holder goes "West"; otherwise constraint 4 is used.
        previewRow.g6(!useConstraintLayout ? Integer.valueOf(4) : "West", previewHolder);
        row.g6("North", title);
        row.g6("South", previewRow);
        previewHolder.T7(leadButton);
        leadButton.O6(NamedPaintCallback.create(this, sample, previewHolder));
        return row;
    }

    /**
     * Builds one button per font, pairing fontNames.get(i) with fontFiles.get(i). Both lists must
     * therefore keep the same order, and fontFiles must be at least as long as fontNames. Each
     * button shows the month sample in its font at textScale times 4 and passes its index i to
     * applyMonthFont.
     */
    final void showMonthFontDialog(String sample, b.a.w.q previewHolder) {
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.f.k description = app.createSpanLabel(getMonthFontDescription(), ThemeStyles.blackMedium(app.textScale), 0, app.spacing);
        description.i8().i0(4);
        content.e6(description);
        ArrayList<String> fontFiles = ThemeStyles.fontFileNames();
        ArrayList<String> fontNames = ThemeStyles.fontNames();
        for (int i = 0; i < fontNames.size(); i++) {
            b.a.w.w fontStyle = b.a.w.w.F(fontNames.get(i), fontFiles.get(i)).G((float) (app.textScale * 4.0), 0);
            b.a.w.f fontButton = app.createButton(sample, fontStyle, app.spacing);
            fontButton.O6(ColorListener.create(this, i, previewHolder, sample));
            content.e6(fontButton);
        }
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel("  " + app.localize("Choose Font") + "  ", content, null), 5);
    }

    /**
     * Stores the chosen index as a number under MonthFontType, then rebuilds the preview label.
     * The label is made only after the write, so monthFontStyle is called after the new value is
     * in the store. The styling calls repeat those in buildMonthFontRow.
     */
    final void applyMonthFont(int fontIndex, b.a.w.q previewHolder, String sample) {
        app.settings.putDouble("MonthFontType", fontIndex);
        previewHolder.y7();
        b.a.w.w style = ThemeStyles.monthFontStyle(app.textScale, 4.0);
        int pad = app.spacing;
        b.a.w.n label = app.createPaddedLabel(sample, style, pad, pad);
        label.K0().i0(1);
        label.K0().N0(app.themes.accentColor);
        label.C1().j1(200);
        previewHolder.e6(label);
        app.navigator.closeDialog();
    }

    final String getMonthFontDescription() {
        return app.localize("This is the font that appears above your mood themes with the name of the month, on the main mood page. You can change this font at any time!");
    }

    /**
     * Name row: a text field prefilled from the Name setting, using the same localized label as
     * its hint. The handler registered through b6 passes the field to saveName.
     */
    private b.a.w.q buildNameRow() {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k title = app.createSpanLabel(yourNameLabel, ThemeStyles.smallBoldText(app.textScale), app.spacing, 0);
        title.i8().i0(1);
        String hint = yourNameLabel;
        String name = app.settings.getSetting("Name");
        int padding = app.spacing;
        b.a.w.y0 nameField = app.createTextField(hint, name, 0, 1, -1, padding, padding, ThemeStyles.greenCaption(app.textScale));
        row.g6("North", title);
        row.g6(4, nameField);
        nameField.b6(OffsetChangeListener.create(this, nameField));
        return row;
    }

    /**
     * Saves the trimmed text, so "  abc  " is stored as "abc". Blank or all-space input is
     * ignored, which means this field can change the name but never clear it.
     */
    final void saveName(b.a.w.y0 nameField) {
        String newName = nameField.B6().trim();
        if (!nameField.B6().trim().equals("")) {
            app.settings.putString("Name", newName);
        }
    }

    private b.a.w.q buildNotificationsSection() {
        return buildNotificationSettings();
    }

    private b.a.w.q buildShowMoodWheelRow() {
        String label = this.openMoodWheelLabel;
        return buildToggleRow(createToggle("showMoodWheelByDefault"), label, "showMoodWheelByDefault");
    }

    /**
     * Partner program block; buildPremiumAccountSettings builds it only for an active login. With
     * no PartnerProgramCode stored, it offers Learn More, whose handler receives content so
     * openPartnerProgram can replace it. With a code stored, it shows the code row directly.
     */
    private b.a.w.q buildPartnerProgramSection() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(Divider.verticalSpacer(app.unitSize));
        section.e6(PanelFactory.createDefaultBackground());
        section.e6(Divider.verticalSpacer(app.unitSize));
        b.a.w.g0 title = app.createLabel(app.localize("Partner Program"), ThemeStyles.boldCaption(app.textScale));
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.f learnMoreButton = app.createButton(app.localize("Learn More"), ThemeStyles.greenCaption(app.textScale), app.spacing);
        if (app.settings.getSetting("PartnerProgramCode").equals("")) {
            content.e6(wrapWestItem(learnMoreButton));
        } else {
            content.e6(buildReferralCodeRow());
        }
        section.e6(title);
        section.e6(content);
        learnMoreButton.O6(KlPanelListener.create(this, content));
        return section;
    }

    /**
     * Asks the server first, and a false result shows a connection error. If a code is stored
     * after the check, content is replaced with the code row and a confirmation appears. Otherwise
     * the explanation dialog opens so a code can be chosen.
     */
    final void openPartnerProgram(b.a.w.q content) {
        app.showProgressIndicator();
        boolean checked = checkPartnerProgram();
        app.hideProgressIndicator();
        if (!checked) {
            app.navigator.showError(app.localize("Could not open partner program details. Please ensure you're connected to the internet and try again."));
            return;
        }
        if (!app.settings.getSetting("PartnerProgramCode").equals("")) {
            content.y7();
            content.e6(buildReferralCodeRow());
            app.navigator.closeAll(true);
            app.navigator.showTitledDialog(app.localize("Retrieved your referral code"), b.a.w.i.h());
            return;
        }
        showPartnerProgramDialog(content);
    }

    /**
     * Returns false at once when e.b.a.a_2.c() is false, and also on any status other than 200 and
     * on any exception. On 200, the trimmed body is stored as PartnerProgramCode only if it is
     * non-empty. An empty body therefore still returns true and leaves any stored code as it was.
     * Example: body "MOODY2002 " stores "MOODY2002".
     */
    final boolean checkPartnerProgram() {
        if (!e.b.a.a_2.c()) {
            return false;
        }
        try {
            b.a.l.a0.b_2 request = b.a.l.a0.d_2.b("https://backend.example/checkPartnerProgram");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.q();
            request.p("PremiumUserID", app.settings.getSetting("PremiumUserID"));
            b.a.l.a0.c_2<String> response = request.o();
            if (response.a() != 200) {
                return false;
            }
            String code = response.b().trim();
            if (!code.equals("")) {
                app.settings.putString("PartnerProgramCode", code);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Pin row. The toggle starts on only when PinCode is not "-1" and has exactly 4 characters:
     * "1234" shows on, while "-1", "123" and "" show off. Taps go to onPinLockToggled with the key
     * PinCode. Users who are not premium see the premium icon in place of the toggle.
     */
    private b.a.w.q buildPinLockRow() {
        String label = this.pinLockLabel;
        String pinCode = app.settings.getSetting("PinCode");
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.attach();
        if (!pinCode.equals("-1") && pinCode.length() == 4) {
            toggle.switchOn();
        } else {
            toggle.switchOff();
        }
        toggle.button.O6(QueryListener.create(this, toggle, "PinCode"));
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k title = app.createSpanLabel(label, ThemeStyles.greenCaption(app.textScale), app.spacing, 0);
        title.i8().i0(1);
        row.g6(4, title);
        if (PremiumGate.isPremium(app)) {
            row.g6("East", toggle.getView());
        } else {
            SettingsHolder options = new SettingsHolder(null);
            row.g6("East", app.wrapWithMargins(app.createPremiumIcon(options), 0, app.spacing));
        }
        return row;
    }

    final void onPinLockToggled(ToggleSwitch toggle, String settingKey) {
        // Turning on sets nothing here. The toggle is put back off, and the pin setup screen
        // is given the toggle. Turning off writes -1 to PinCode and clears pinEnabled
        // immediately.
        if (toggle.isOn()) {
            toggle.switchOff();
            PinEntry pinSetup = new PinEntry(app);
            pinSetup.pinCallback = toggle;
            app.navigator.showDismissable(pinSetup.newPinView(), false);
        } else {
            app.settings.putDouble(settingKey, -1.0);
            app.pinEnabled = false;
        }
    }

    /**
     * Shared final step of the confirmation dialogs: switch on, store 1.0 under the key and close
     * the dialog. The toggle is switched on here because the handler that opened the dialog had
     * switched it back off.
     */
    final void enableToggleSetting(ToggleSwitch toggle, String settingKey) {
        toggle.switchOn();
        app.settings.putDouble(settingKey, 1.0);
        app.navigator.closeDialog();
    }

    /**
     * Premium card. All buttons are built up front; which ones are placed depends on
     * PremiumGate.hasActiveLogin(app.animate). When signed in: the email, then Get Premium and
     * Restore Purchases only if not premium, then Log Out and Delete Account. When signed out: Get
     * Premium and Log In.
     */
    private b.a.w.q buildPremiumAccountSettings() {
        String premiumUserId = app.settings.getSetting("PremiumUserID");
        String premiumEmail = app.settings.getSetting("PremiumEmail");
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        app.createSpanLabel(this.premiumAccountLabel, ThemeStyles.smallBoldText(app.textScale), app.spacing, 0).i8().i0(1);
        b.a.w.w emailStyle = ThemeStyles.greenTitle(app.textScale);
        int spacing = app.spacing;
        b.a.w.g0 emailLabel = app.createPaddedLabel(premiumEmail, emailStyle, spacing, spacing);
        String logInText = app.localize("Log In To Existing Account");
        b.a.w.w logInStyle = ThemeStyles.greenCaption(app.textScale);
        int logInSpacing = app.spacing;
        b.a.f.j logInButton = app.createSpanButton(logInText, logInStyle, logInSpacing, logInSpacing);
        logInButton.i8().i0(1);
        String getPremiumText = app.localize("Get Premium");
        b.a.w.w getPremiumStyle = ThemeStyles.greenCaption(app.textScale);
        int getPremiumSpacing = app.spacing;
        b.a.w.f getPremiumButton = app.createPaddedButton(getPremiumText, getPremiumStyle, getPremiumSpacing, getPremiumSpacing);
        b.a.w.f deleteAccountButton = buildDeleteAccountButton(premiumEmail, premiumUserId);
        b.a.w.f logOutButton = buildLogOutButton();
        if (PremiumGate.hasActiveLogin(app.animate)) {
            section.e6(emailLabel);
            if (!PremiumGate.isPremium(app)) {
                section.e6(wrapWestItem(getPremiumButton));
                section.e6(wrapWestItem(buildRestorePurchasesButton()));
            }
            section.e6(wrapWestItem(logOutButton));
            section.e6(wrapWestItem(deleteAccountButton));
        } else {
            section.e6(wrapWestItem(getPremiumButton));
            section.e6(logInButton);
        }
        // Handlers are attached whether or not the button was placed, so the branch above alone
        // decides which buttons appear.
        logInButton.e8(SettingsPrimaryForwarder.create(this));
        getPremiumButton.O6(JoinActionHandler.create(this));
        if (PremiumGate.hasActiveLogin(app.animate)) {
            section.e6(buildPartnerProgramSection());
        }
        return section;
    }

    /**
     * NavAfterPayment is written before the plan chooser is shown, so the value is already stored
     * when the payment flow runs.
     */
    final void openPlanChooser() {
        app.settings.putString("NavAfterPayment", "Settings");
        PremiumScreen planChooser = new PremiumScreen(app, b.a.w.i.h(), new SettingsHolder(null));
        app.showForm(planChooser.buildScreen(), "PlanChooser");
    }

    /**
     * Shows a background built from the cool palette first, then passes it to PremiumGate, whose
     * login form is opened with true.
     */
    final void openPremiumLogIn() {
        b.a.w.b0 background = MainScreen.showDialog(MainScreen.coolPalette(), app);
        new PremiumGate(app, b.a.w.i.h(), null, background).openLoginForm(true);
    }

    private b.a.f.k createDescriptionLabel(String text) {
        b.a.f.k label = app.createSpanLabel(text, ThemeStyles.blackMedium(app.textScale), app.indent, 0);
        label.i8().i0(1);
        return label;
    }

    private b.a.w.q buildPremiumSection() {
        return buildPremiumAccountSettings();
    }

    private b.a.w.q buildAnimateMoodsRow() {
        String label = app.localize("Animate Moods After Entry");
        return buildToggleRow(createToggle("AnimateMoodsAfterEntry"), label, "AnimateMoodsAfterEntry");
    }

    /**
     * Referral code block: a title, the stored PartnerProgramCode uppercased in a label, and a
     * share control. The code is also passed to shareButton.s7, and shareButton is attached to the
     * icon holder through T7. Call this only after the code is stored, as setReferralCode and
     * openPartnerProgram do.
     */
    final b.a.w.q buildReferralCodeRow() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.g0 title = app.createLabel(app.localize("Referral Code"), ThemeStyles.blackMedium(app.textScale));
        b.a.w.q codeRow = new b.a.w.q(new b.a.w.i1.a_2());
        String code = app.settings.getSetting("PartnerProgramCode").toUpperCase();
        b.a.w.w codeStyle = ThemeStyles.greenCaption(app.textScale);
        int spacing = app.spacing;
        b.a.w.g0 codeLabel = app.createPaddedLabel(code, codeStyle, spacing, spacing);
        b.a.w.q shareHolder = new b.a.w.q(b.a.w.i1.b_2.r());
        b.a.w.f iconButton = app.createPaddedButton("", ThemeStyles.greenCaption(app.textScale), app.unitSize, 0);
        b.a.f.h shareButton = new b.a.f.h();
        shareButton.s7(code);
        b.a.w.x.r0(iconButton, '\ue80d', app.scaleByIpad(4));
        shareHolder.e6(iconButton);
        shareHolder.T7(shareButton);
        codeRow.g6("West", codeLabel);
        codeRow.g6("East", shareHolder);
        section.e6(Divider.verticalSpacer(app.spacing));
        section.e6(title);
        section.e6(codeRow);
        return section;
    }

    private b.a.w.q buildAnimatedMoodScreenRow() {
        String label = this.animateMoodSelectionLabel;
        return buildToggleRow(createToggle("AnimatedMoodScreen"), label, "AnimatedMoodScreen");
    }

    /**
     * The button passes itself to showRestoreOptions so the choice menu can be positioned from it.
     */
    private b.a.w.f buildRestoreFromBackupButton(JournalExporter exporter) {
        b.a.w.f restoreButton = createButtonFull(app.localize("Restore From Backup"));
        restoreButton.O6(LoadCallback.create(this, exporter, restoreButton));
        return restoreButton;
    }

    /**
     * Automatic backups are fetched only when e.b.a.a_2.c() is true and the user is premium;
     * otherwise the list stays empty. When BackupManager.hasBackups accepts the list, a two-item
     * menu (from file, from automatic backup) appears. Otherwise the file restore starts
     * immediately with runBackup(false).
     */
    final void showRestoreOptions(JournalExporter exporter, b.a.w.f restoreButton) {
        ArrayList<FullBackupPBO> backups = new ArrayList<>();
        if (e.b.a.a_2.c() && PremiumGate.isPremium(app)) {
            backups.addAll(BackupManager.fetchBackupList());
        }
        if (BackupManager.hasBackups(backups)) {
            b.a.w.f fromFileButton = app.createButton();
            fromFileButton.O6(ItemActionCallback.create(this, exporter));
            b.a.w.f fromAutomaticButton = app.createButton();
            fromAutomaticButton.O6(ListCallback.create(this, backups, exporter));
            CircleIconFactory iconFactory = new CircleIconFactory(app);
            b.a.w.q menu = new b.a.w.q(b.a.w.i1.b_2.q());
            b.a.w.q fromFileItem = iconFactory.createLabeledItemPadded(app.localize("From File"), fromFileButton, '\ue173', app.spacing).page;
            b.a.w.q fromAutomaticItem = iconFactory.createLabeledItemPadded(app.localize("From Automatic Backup"), fromAutomaticButton, '\ue1ba', app.spacing).page;
            menu.e6(fromFileItem);
            menu.e6(fromAutomaticItem);
            // Centers the menu horizontally and offsets it by half its height from the button's J0
            // value. Example: screen width 1080 and menu width 400 give x = 340.
            app.navigator.showAtPosition(app.screenWidth / 2 - menu.B1() / 2, restoreButton.J0() + menu.x1() / 2, menu, 225);
            return;
        }
        exporter.runBackup(false);
    }

    /**
     * Closes the menu, then checks that the stored encryption key fits the backups. If it does
     * not, BackupManager's restore dialog is shown with the list instead. Only a valid key leads
     * to runBackup(true).
     */
    final void restoreFromAutomaticBackup(ArrayList<FullBackupPBO> backups, JournalExporter exporter) {
        app.navigator.closeDialog();
        String backupName = BackupManager.getEncryptionKey();
        if (!BackupManager.isSecretKeyValid(app, backups, backupName)) {
            app.navigator.showWithDelay(BackupManager.buildRestoreDialog(app, null, backups), 5);
            return;
        }
        exporter.runBackup(true);
    }

    /**
     * File path: close the menu and call runBackup(false), the same call used when no automatic
     * backups exist.
     */
    final void restoreFromFile(JournalExporter exporter) {
        app.navigator.closeDialog();
        exporter.runBackup(false);
    }

    /**
     * Automatic Restore row, keyed AutoRefreshOnOpen, with the Restore In Foreground row as its
     * content. Taps go to onAutoRestoreToggled together with that row.
     */
    private b.a.w.q buildAutoRestoreRow() {
        b.a.w.q foregroundRow = buildRestoreInForegroundRow();
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.button.O6(SettingsScreenToggleCallback.create(this, toggle, foregroundRow, "AutoRefreshOnOpen"));
        return buildStyledToggleRow(toggle, app.localize("Automatic Restore"), "AutoRefreshOnOpen", foregroundRow, ThemeStyles.mediumText(app.textScale));
    }

    /**
     * Switching on never stores a value directly: the toggle is put back off and the confirmation
     * dialog decides. Switching off stores 0. In both cases foregroundRow.X4 receives true, then
     * b.a.w.i.h().I7() is called.
     */
    final void onAutoRestoreToggled(ToggleSwitch toggle, b.a.w.q foregroundRow, String settingKey) {
        if (toggle.isOn()) {
            foregroundRow.X4(true);
            toggle.switchOff();
            showEnableAutoRestoreDialog(toggle, settingKey, foregroundRow);
        } else {
            foregroundRow.X4(true);
            app.settings.putDouble(settingKey, 0.0);
        }
        b.a.w.i.h().I7();
    }

    private String getImportDescription() {
        return app.localize("Use this to import a backup file generated by Beautiful Mood. This will not affect any other moods you have entered.")
                + "\n";
    }

    /**
     * Sub-toggle keyed DoAutoRefreshInForeground. Its label is also handed to the handler so the
     * confirmation dialog can use it as its title.
     */
    private b.a.w.q buildRestoreInForegroundRow() {
        String label = app.localize("Restore In Foreground");
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.button.O6(StringPairCallback.create(this, toggle, "DoAutoRefreshInForeground", label));
        b.a.w.q row = buildSubToggleRow(toggle, label, "DoAutoRefreshInForeground", ThemeStyles.mediumText(app.textScale));
        b.a.w.k1.g rowStyle = row.K0();
        int smallPadding = app.unitSize;
        rowStyle.o1(0, 0, smallPadding, smallPadding);
        return row;
    }

    /**
     * Follows the same confirm-before-on rule as Automatic Restore: turning on is reverted and
     * showAutoRestoreOnOpenDialog decides, while turning off stores 0 immediately.
     */
    final void onRestoreInForegroundToggled(ToggleSwitch toggle, String settingKey, String label) {
        if (toggle.isOn()) {
            toggle.switchOff();
            showAutoRestoreOnOpenDialog(toggle, settingKey, label);
        } else {
            app.settings.putDouble(settingKey, 0.0);
        }
        b.a.w.i.h().I7();
    }

    private b.a.w.f buildRestorePurchasesButton() {
        b.a.w.f restoreButton = app.createButton(app.localize("Restore Purchases"), ThemeStyles.greenCaption(app.textScale), app.spacing);
        restoreButton.O6(UpdateCallback.create(this));
        return restoreButton;
    }

    /**
     * Automatic backups row. The toggle and details start from AutomaticBackupsEnabled, where any
     * nonzero value means on, and details.X4 receives !enabled. For users who are not premium, the
     * description is left out, the premium icon replaces the toggle, and details.X4 receives true.
     * The details hold the secret key, last backup and automatic restore rows.
     */
    private b.a.w.q buildAutomaticBackupsRow() {
        boolean premium = PremiumGate.isPremium(app);
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 title = app.createLabel(app.localize("Automatic Backups"), ThemeStyles.greenCaption(app.textScale));
        // AutomaticBackupsEnabled is stored as a number and converted to a flag through
        // NumberUtils.isNonZero.
        boolean enabled = NumberUtils.isNonZero(app.settings.getInt("AutomaticBackupsEnabled"));
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.attach();
        toggle.setSelected(enabled);
        String message = app.localize("By enabling automatic backups of your data you'll be able to recover your data if you ever switch, misplace or damage your device. Additionally, you'll be able to use Beautiful Mood across multiple devices. We will store your data in a way that makes it impossible for us to see what you've written.");
        b.a.w.q body = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q details = new b.a.w.q(b.a.w.i1.b_2.s());
        details.X4(!enabled);
        b.a.f.k description = app.createTextStyled(message, ThemeStyles.blackMedium(app.textScale));
        description.i8().i0(1);
        if (premium) {
            body.e6(description);
        }
        body.e6(details);
        body.e6(Divider.verticalSpacer(app.unitSize));
        body.e6(PanelFactory.createDefaultBackground());
        // This one keyLabel is shared by the secret key row, the edit dialog through
        // saveSecretKey, and the PanelHolder below.
        b.a.w.g0 keyLabel = app.createLabel(app.settings.getSetting("EncryptionPassword"), ThemeStyles.boldCaption(app.textScale));
        details.e6(buildSecretKeyRow(keyLabel));
        details.e6(buildLastBackupRow());
        details.e6(buildAutoRestoreRow());
        // The toggle, details and keyLabel are also handed to a new PanelHolder stored in
        // app.backAction, replacing whatever it held before.
        toggle.button.O6(KlDialogListener.create(this, toggle, "AutomaticBackupsEnabled", details));
        app.backAction = new PanelHolder(toggle, details, keyLabel);
        row.g6("West", title);
        row.g6("South", body);
        if (premium) {
            row.g6("East", toggle.getView());
        } else {
            row.g6("East", app.wrapWithMargins(app.createPremiumIcon(new SettingsHolder(null)), 0, app.spacing));
            details.X4(!premium);
        }
        b.a.w.k1.g rowStyle = row.K0();
        int smallPadding = app.unitSize;
        int padding = app.spacing;
        rowStyle.o1(0, smallPadding, padding, padding);
        return row;
    }

    /**
     * Switching on is reverted and left to BackupManager.showAutoBackupPrompt. Switching off
     * stores 0 and details.X4 receives true. b.a.w.i.h().I7() is called in both cases.
     */
    final void onAutomaticBackupsToggled(ToggleSwitch toggle, String settingKey, b.a.w.q details) {
        if (toggle.isOn()) {
            toggle.switchOff();
            BackupManager.showAutoBackupPrompt(b.a.w.i.h(), app);
        } else {
            app.settings.putDouble(settingKey, 0.0);
            details.X4(true);
        }
        b.a.w.i.h().I7();
    }

    private b.a.w.q buildRollToDosRow() {
        String label = this.defaultToDosLabel;
        return buildToggleRow(createToggle("RollToDos"), label, "RollToDos");
    }

    /**
     * CSV description; on iOS a note about emailing the file is added. The trailing newline leaves
     * a blank line before the next button.
     */
    private String getCsvDescription() {
        String description = app.localize("Generates a CSV file that can be opened with a spreadsheet program. This file cannot be imported back.");
        if (app.isIos) {
            return description + " " + app.localize("Like the backup file, you'll have to email it to yourself.") + "\n";
        }
        return description + "\n";
    }

    /**
     * Secret key row: the shared keyLabel "West" and two icon buttons "East". The edit button's
     * handler receives keyLabel for showEditSecretKeyDialog; the email button's handler is created
     * from this screen only.
     */
    private b.a.w.q buildSecretKeyRow(b.a.w.g0 keyLabel) {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 title = app.createLabel(app.localize("Secret Key"), ThemeStyles.greenMedium(app.textScale));
        b.a.w.q buttons = new b.a.w.q(b.a.w.i1.b_2.p());
        b.a.w.f emailButton = app.createButton("", ThemeStyles.greenCaption(app.textScale), app.spacing);
        b.a.w.f editButton = app.createButton("", ThemeStyles.greenCaption(app.textScale), app.spacing);
        b.a.w.x.r0(emailButton, '\ue0be', app.scaleByIpad(4));
        b.a.w.x.r0(editButton, '\ue3c9', app.scaleByIpad(4));
        buttons.e6(editButton);
        buttons.e6(emailButton);
        emailButton.O6(SettingsScreenActionForwarder.create(this));
        editButton.O6(SettingsActionHandler.create(this, keyLabel));
        row.g6("North", title);
        row.g6("West", keyLabel);
        row.g6("East", buttons);
        row.K0().n1(0, app.unitSize);
        return row;
    }

    private String getBackupDescription() {
        String description = app.localize("Generates a file that contains your mood data, which can be imported back to any device running Beautiful Mood.");
        if (app.isIos) {
            return description + " "
                    + app.localize("At the moment, you'll need to email this file to yourself and then place it somewhere your device can grab it when you want to do a restore. We're working on finding a better solution.")
                    + "\n";
        }
        return description + "\n";
    }

    /**
     * Collapsible card: a header with the title and two arrow buttons, then the content. At the
     * start, content and collapseButton each receive X4(true), the same values
     * setSectionExpanded(false, ...) gives them. The collapse button's handler receives both
     * buttons and the content so the state can be flipped. The finished card goes through
     * wrapCard.
     */
    private b.a.w.q buildCollapsibleSection(b.a.w.q content, int iconSize, String title) {
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 titleLabel = app.createPaddedLabel(title, ThemeStyles.boldCaption(app.textScale), 0, app.unitSize);
        b.a.w.q arrows = new b.a.w.q(b.a.w.i1.b_2.p());
        b.a.w.f expandButton = app.createButton("", ThemeStyles.greenCaption(app.textScale), app.spacing);
        b.a.w.f collapseButton = app.createButton("", ThemeStyles.greenCaption(app.textScale), app.spacing);
        float size = iconSize;
        b.a.w.x.r0(expandButton, '\ue5cf', size);
        b.a.w.x.r0(collapseButton, '\ue5ce', size);
        arrows.e6(expandButton);
        arrows.e6(collapseButton);
        collapseButton.X4(true);
        content.X4(true);
        collapseButton.O6(QueryCallback.create(this, expandButton, content, collapseButton));
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        header.g6("West", titleLabel);
        header.g6("East", arrows);
        section.e6(header);
        section.e6(content);
        header.T7(collapseButton);
        return wrapCard(section);
    }

    private String getTextExportDescription() {
        String description = app.localize("Generates a text file that can either have all of your data ordered by date, or just your journal prompts ordered by prompt type. This file cannot be imported back.");
        if (app.isIos) {
            return description + " " + app.localize("Like the backup file, you'll have to email it to yourself.") + "\n";
        }
        return description + "\n";
    }

    /**
     * Security card, with pin lock first and crash protection second.
     */
    private b.a.w.q buildSecuritySettings() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        section.e6(buildPinLockRow());
        section.e6(buildCrashProtectionRow());
        return section;
    }

    private b.a.w.q buildToggleRow(ToggleSwitch toggle, String label, String settingKey) {
        return buildToggleRowWithContent(toggle, label, settingKey, new b.a.w.q());
    }

    private b.a.w.q wrapCard(b.a.w.n component) {
        return PanelFactory.createNorthPanel(component, app);
    }

    private b.a.w.q buildToggleRowWithContent(ToggleSwitch toggle, String label, String settingKey, b.a.w.q content) {
        return buildStyledToggleRow(toggle, label, settingKey, content, ThemeStyles.greenCaption(app.textScale));
    }

    /**
     * Core of every toggle row. The stored value is read with getInt: -1 counts as off, and other
     * values go through NumberUtils.isNonZero, so 1 or 2 show on and 0 or -1 show off. A TagAction
     * handler receives content and toggle, and content.X4 is seeded with isOff(). Callers may
     * already have given the same toggle their own handlers, so a tap can run several.
     */
    private b.a.w.q buildStyledToggleRow(ToggleSwitch toggle, String label, String settingKey, b.a.w.q content, b.a.w.w labelStyle) {
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k title = app.createSpanLabel(label, labelStyle, app.spacing, 0);
        title.i8().i0(1);
        int storedValue = app.settings.getInt(settingKey);
        toggle.setSelected(NumberUtils.isNonZero(storedValue != -1 ? storedValue : 0));
        header.g6(4, title);
        header.g6("East", toggle.getView());
        toggle.attach();
        toggle.button.O6(TagAction.create(content, toggle));
        content.X4(toggle.isOff());
        row.e6(header);
        row.e6(content);
        return row;
    }

    /**
     * Top-level column. The header card comes first, then one collapsible card per category in the
     * order buildSettingsInfo describes them. The Line Tracker card is included only for internal
     * users. Every card uses the same arrow size, scaleByIpad(4).
     */
    private b.a.w.q buildSettingsCategories() {
        b.a.w.q categories = new b.a.w.q(b.a.w.i1.b_2.s());
        categories.K0().Z0(0, app.adjustForBar(0));
        categories.K0().n1(2, app.unitSize * 10);
        categories.Y7(true);
        categories.X7(false);
        int iconSize = app.scaleByIpad(4);
        categories.e6(wrapCard(buildSettingsHeader()));
        categories.e6(buildCollapsibleSection(buildNotificationsSection(), iconSize, app.localize("Notifications")));
        categories.e6(buildCollapsibleSection(buildPremiumSection(), iconSize, app.localize("Premium Account")));
        categories.e6(buildCollapsibleSection(buildDisplaySettings(), iconSize, app.localize("Display")));
        categories.e6(buildCollapsibleSection(buildCalendarSettings(), iconSize, app.localize("Calendar")));
        categories.e6(buildCollapsibleSection(buildSecuritySettings(), iconSize, app.localize("Security")));
        categories.e6(buildCollapsibleSection(getHabitsSection(), iconSize, app.localize("Habits")));
        categories.e6(buildCollapsibleSection(getDataManagementSection(), iconSize, app.localize("Data Management")));
        if (isInternalUser(app.settings)) {
            categories.e6(buildCollapsibleSection(buildLineTrackerSection(), iconSize, app.localize("Line Tracker")));
        }
        return categories;
    }

    private b.a.w.q buildSubToggleRow(ToggleSwitch toggle, String label, String settingKey, b.a.w.w labelStyle) {
        return buildStyledToggleRow(toggle, label, settingKey, new b.a.w.q(), labelStyle);
    }

    /**
     * Show Mood Selection row whose content is the Show Even If Tracked sub-row. Besides the
     * storing handler from createToggle, it gets one that calls onShowMoodEnteringToggled.
     */
    private b.a.w.q buildShowMoodEnteringRow() {
        String label = showMoodSelectionOnOpenLabel;
        ToggleSwitch toggle = createToggle("ShowMoodEnteringScreenWhenAppOpens");
        toggle.button.O6(SettingsSaveAction.create(this, toggle));
        return buildToggleRowWithContent(toggle, label, "ShowMoodEnteringScreenWhenAppOpens", buildShowMoodEnteringEvenRow());
    }

    /**
     * When the parent is switched off, the child setting is stored as 0 too. Switching the parent
     * back on does not restore the child's earlier value.
     */
    final void onShowMoodEnteringToggled(ToggleSwitch toggle) {
        if (toggle.isOff()) {
            app.settings.putDouble("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered", 0.0);
        }
    }

    /**
     * Makes a switch whose handler is created from this screen, the switch and the key, the same
     * arguments storeToggleSetting takes.
     */
    private ToggleSwitch createToggle(String settingKey) {
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.button.O6(SettingsScreenToggleForwarder.create(this, toggle, settingKey));
        return toggle;
    }

    /**
     * Writes 1.0 or 0.0 as a double. Readers such as buildStyledToggleRow read it back with
     * getInt.
     */
    final void storeToggleSetting(ToggleSwitch toggle, String settingKey) {
        if (toggle.isOn()) {
            app.settings.putDouble(settingKey, 1.0);
        } else {
            app.settings.putDouble(settingKey, 0.0);
        }
    }

    private b.a.w.q buildShowMoodEnteringEvenRow() {
        return buildSubSettingRow(showEvenIfTrackedLabel, "ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered");
    }

    /**
     * Calendar card: the week start and clock type rows built by TimeAndWeekSettings, which is
     * created with a null second argument.
     */
    private b.a.w.q buildCalendarSettings() {
        b.a.w.q section = new b.a.w.q(b.a.w.i1.b_2.s());
        TimeAndWeekSettings calendarSettings = new TimeAndWeekSettings(app, null);
        section.e6(calendarSettings.buildWeekStartScreen());
        section.e6(calendarSettings.buildClockTypeScreen());
        return section;
    }

    private b.a.w.q buildShowStreakRow() {
        String label = this.showStreakLabel;
        return buildToggleRow(createToggle("ShowStreak"), label, "ShowStreak");
    }

    /**
     * Crash protection gets two handlers: the storing one from createToggle, and one that passes
     * the toggle to onCrashProtectionToggled.
     */
    private b.a.w.q buildCrashProtectionRow() {
        String label = crashProtectionLabel;
        ToggleSwitch toggle = createToggle("enableCrashProtection");
        toggle.button.O6(SettingsToggleListener.create(this, toggle));
        return buildToggleRow(toggle, label, "enableCrashProtection");
    }

    final void onCrashProtectionToggled(ToggleSwitch toggle) {
        // Switching crash protection off also clears its stored state through
        // MoodEntryScreen.deleteTempEntries.
        if (toggle.isOff()) {
            MoodEntryScreen.deleteTempEntries(app.settings);
        }
    }

    private b.a.w.q buildShowMoodSliderRow() {
        String label = this.showMoodSliderLabel;
        return buildToggleRow(createToggle("ShowMoodSlider"), label, "ShowMoodSlider");
    }

    /**
     * Notifications card. timePicker starts from NotificationsTime, and the Time button shows that
     * value through formatTimeUsingSettings. The details hold the time row and the local
     * notifications row. This toggle is not made by createToggle, so a tap stores nothing
     * directly: toggle taps go to onNotificationsToggled, and the time button goes to
     * showNotificationTimePicker.
     */
    private b.a.w.q buildNotificationSettings() {
        String label = this.dailyNotificationsLabel;
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        NotificationManager scheduler = new NotificationManager();
        int notificationTime = app.settings.getInt("NotificationsTime");
        b.a.w.m1.k timePicker = new b.a.w.m1.k();
        timePicker.f8(2);
        timePicker.e8(notificationTime);
        b.a.w.q timeRow = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 timeLabel = app.createLabel(app.localize("Time"), ThemeStyles.mediumText(app.textScale));
        b.a.w.x.r0(timeLabel, '\ue425', app.scaleByIpad(3));
        b.a.w.f timeButton = app.createPaddedButton(DateUtils.formatTimeUsingSettings(notificationTime, app.settings), ThemeStyles.greenCaption(app.textScale), 0, app.spacing);
        timeRow.g6("West", timeLabel);
        timeRow.g6("East", timeButton);
        b.a.w.k1.g timeRowStyle = timeRow.K0();
        int smallPadding = app.unitSize;
        timeRowStyle.o1(0, 0, smallPadding, smallPadding);
        b.a.w.q details = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q localRow = buildLocalNotificationsRow();
        details.e6(timeRow);
        details.e6(localRow);
        timeButton.O6(SubmitClickListener.create(this, timePicker, timeButton, scheduler, toggle, timeRow));
        toggle.button.O6(SettingsScreenActionHandler.create(this, toggle, scheduler, timeRow, timePicker, timeButton));
        // The toggle's initial state comes from NotificationsEnabled, while turning notifications
        // on or off goes through NotificationManager.
        return buildToggleRowWithContent(toggle, label, "NotificationsEnabled", details);
    }

    /**
     * Switching on needs a push id. With an empty id, b.a.w.t.e0().r1() is called, the toggle is
     * put back off, and titleTapCount decides whether the help message appears. With an id,
     * notifications are scheduled for the stored NotificationsTime. Switching off passes the
     * toggle and time row to disableNotifications.
     */
    final void onNotificationsToggled(ToggleSwitch toggle, NotificationManager scheduler, b.a.w.q timeRow, b.a.w.m1.k timePicker, b.a.w.f timeButton) {
        if (toggle.isOn()) {
            if (NotificationManager.getPushId().equals("")) {
                b.a.w.t.e0().r1();
                toggle.switchOff();
                if (++titleTapCount > 1) {
                    titleTapCount = 0;
                    app.navigator.showMessage(app.localize("We're having trouble enabling notifications. Please check that you've allowed notifications for Beautiful Mood from your phone's Settings app."));
                }
            } else {
                scheduler.scheduleNotifications(app.settings.getInt("NotificationsTime"), toggle, timeRow, false, timePicker, timeButton, true);
            }
        } else {
            scheduler.disableNotifications(toggle, timeRow);
        }
    }

    /**
     * Time dialog seeded from timePicker.Q7(). OK leads to onNotificationTimeChosen with the
     * picker and the controls it updates. This dialog uses delay argument 2 instead of the usual
     * 5.
     */
    final void showNotificationTimePicker(b.a.w.m1.k timePicker, b.a.w.f timeButton, NotificationManager scheduler, ToggleSwitch toggle, b.a.w.q timeRow) {
        TimePickerBuilder picker = new TimePickerBuilder(app, timePicker.Q7());
        b.a.w.f okButton = app.createButtonNamed(app.localize("Ok"));
        okButton.O6(SettingsCallback4.create(this, timePicker, picker, timeButton, scheduler, toggle, timeRow));
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createCancelPanel(app.localize("Select Time"), picker.buildTimePicker(), okButton), 2);
    }

    /**
     * Without a push id, the chosen time is not applied and b.a.w.t.e0().r1() is called. With one,
     * a SettingsScreenTask carrying every argument, the same ones applyNotificationTime takes, is
     * passed to b.a.w.t.e0().n.
     */
    final void onNotificationTimeChosen(b.a.w.m1.k timePicker, TimePickerBuilder picker, b.a.w.f timeButton, NotificationManager scheduler, ToggleSwitch toggle, b.a.w.q timeRow) {
        if (NotificationManager.getPushId().equals("")) {
            b.a.w.t.e0().r1();
        } else {
            b.a.w.t.e0().n(SettingsScreenTask.create(this, timePicker, picker, timeButton, scheduler, toggle, timeRow));
        }
    }

    /**
     * Passes the chosen value to timePicker and to the button text, closes the dialog, then
     * reschedules. If enableLocalNotifications is exactly 1, the value goes to
     * HabitNotifications.scheduleDailyReminder. Any other value uses the scheduler, with true as
     * the fourth argument where onNotificationsToggled passes false.
     */
    final void applyNotificationTime(b.a.w.m1.k timePicker, TimePickerBuilder picker, b.a.w.f timeButton, NotificationManager scheduler, ToggleSwitch toggle, b.a.w.q timeRow) {
        timePicker.e8(picker.getHour());
        timeButton.G6(DateUtils.formatTimeUsingSettings(picker.getHour(), app.settings));
        app.navigator.closeDialog();
        if (app.settings.getInt("enableLocalNotifications") == 1) {
            HabitNotifications.scheduleDailyReminder(picker.getHour(), app);
        } else {
            scheduler.scheduleNotifications(picker.getHour(), toggle, timeRow, true, timePicker, timeButton, true);
        }
    }

    /**
     * Three sample rows, passed in the order small, medium, large. Each pairs the size word with
     * the bold word, and all are sized from the same scale, so only the scale differs between
     * previews.
     */
    final b.a.w.q buildTextSizePreview(double scale, String large, String medium, String small, String bold) {
        b.a.w.q preview = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q largeSample = buildTextSizeSample(large, bold, ThemeStyles.blackBody(scale), ThemeStyles.greenBody(scale));
        b.a.w.q mediumSample = buildTextSizeSample(medium, bold, ThemeStyles.mediumText(scale), ThemeStyles.greenCaption(scale));
        preview.e6(buildTextSizeSample(small, bold, ThemeStyles.blackMedium(scale), ThemeStyles.smallBoldText(scale)));
        preview.e6(mediumSample);
        preview.e6(largeSample);
        return preview;
    }

    /**
     * Daily prompt row with two child settings as its content. A shared handler from
     * SettingsScreenSharedListener.get() is added alongside the storing one.
     */
    private b.a.w.q buildDailyPromptRow() {
        String label = this.dailyPromptLabel;
        ToggleSwitch toggle = createToggle("DailyPromptEnabled");
        toggle.button.O6(SettingsScreenSharedListener.get());
        b.a.w.q options = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q showAtTopRow = buildSubSettingRow(app.localize("Show at Top of Journal Prompt List"), "ShowDailyPromptAtTop");
        b.a.w.q showPastRow = buildSubSettingRow(app.localize("Show Past Incomplete Prompts in Calendar"), "ShowPastUnenteredDailyPrompts");
        options.e6(showAtTopRow);
        options.e6(showPastRow);
        return buildToggleRowWithContent(toggle, label, "DailyPromptEnabled", options);
    }

    /**
     * Text size slider. Its own style and the thumb style both receive 0 through F0, and the thumb
     * uses the theme blue color with an icon sized by scaleByIpad(3). Example: textSize -1 starts
     * the slider at position 1.
     */
    private b.a.w.u0 createTextSizeSlider(int textSize) {
        b.a.w.u0 slider = new b.a.w.u0();
        slider.K0().F0(0);
        b.a.w.k1.g thumbStyle = new b.a.w.k1.g();
        thumbStyle.F0(0);
        thumbStyle.N0(app.themes.blueColor);
        slider.d7(0);
        slider.c7(4);
        slider.a7(1);
        // Slider positions 0..4 map to text sizes -2..2.
        slider.e7(textSize + 2);
        slider.g7(b.a.w.x.j0('\ue39e', thumbStyle, app.scaleByIpad(3)));
        return slider;
    }

    /**
     * Dark mode row. Its toggle comes from createDarkModeToggle, so a tap stores nothing; the
     * setting changes only in changeDarkMode.
     */
    private b.a.w.q buildDarkModeRow() {
        String label = app.localize("Dark Mode");
        return buildToggleRow(createDarkModeToggle("DarkMode"), label, "DarkMode");
    }

    /**
     * Confirmation for switching dark mode. enable picks both the question and the label of the
     * optional removal toggle: enabling offers Remove Light Images, disabling offers Remove Dark
     * Images. Yes passes enable, the removal toggle and the key to changeDarkMode.
     */
    final b.a.w.q buildDarkModeDialog(boolean enable, String settingKey) {
        String enableQuestion = app.localize("Are you sure that you want to enable Dark Mode?");
        String disableQuestion = app.localize("Are you sure that you want to disable Dark Mode?");
        String removeLight = app.localize("Remove Light Images");
        String removeDark = app.localize("Remove Dark Images");
        String explanation = app.localize("By changing light/dark mode, you'll need to download the other set of theme images - this will happen automatically.")
                + "\n\n"
                + app.localize("If you keep both sets of images downloaded, it will take up twice as much space. If you're tight on space, we recommend removing the current set of images. This won't affect any of your saved data.");
        // Example: with enable true, the message is the enable question, a space, then both
        // explanation paragraphs.
        String message = (enable ? "" + enableQuestion : "" + disableQuestion) + " " + explanation;
        String removeLabel = !enable ? removeDark : removeLight;
        b.a.f.k description = app.createTextStyled(message, ThemeStyles.mediumText(app.textScale));
        description.i8().i0(4);
        b.a.w.g0 removeTitle = app.createLabel(removeLabel, ThemeStyles.boldCaption(app.textScale));
        ToggleSwitch removeToggle = new ToggleSwitch(app, false);
        removeToggle.attach();
        b.a.w.q removeRow = new b.a.w.q(new b.a.w.i1.a_2());
        removeRow.g6("West", removeTitle);
        removeRow.g6("East", removeToggle.getView());
        removeRow.K0().n1(0, app.unitSize);
        b.a.w.q content = new b.a.w.q(b.a.w.i1.b_2.s());
        content.e6(description);
        content.e6(removeRow);
        b.a.w.k1.g contentStyle = content.K0();
        int spacing = app.spacing;
        contentStyle.o1(spacing, spacing, spacing, spacing);
        b.a.w.f yesButton = app.createButtonNamed(app.localize("Yes"));
        yesButton.O6(SettingsToggleListener2.create(this, enable, removeToggle, settingKey));
        return app.navigator.createCancelPanel(app.localize("Dark Mode"), content, yesButton);
    }

    /**
     * The order of steps matters: repair from fixed addresses, sync if rows are still missing, run
     * a final check that can abort, and only then remove images, store the value and switch the
     * theme. The abort applies only when enabling, so turning dark mode off is never blocked by
     * missing images.
     */
    final void changeDarkMode(boolean enable, ToggleSwitch removeToggle, String settingKey) {
        app.showProgressIndicator();
        // This first check decides whether the fixed addresses are written at all.
        if (hasMissingDarkImages()) {
            applyDarkImageUrls(app);
        }
        // Rows are still missing after the known URLs were applied. When enabling, LastUpdated
        // is zeroed for every row that the missing-image count looks at; both that count and
        // this UPDATE leave out RemoteID 30 and 31. selectedIndex (the last bujo sync time) is reset to -1 before the
        // download starts.
        if (hasMissingDarkImages() && enable && e.b.a.a_2.c()) {
            b.a.l.w.h("lastCheckForNewBujos", 0);
            app.settings.execute("UPDATE ObjectDefinitions SET LastUpdated = 0 WHERE RemoteID NOT IN (30, 31)");
            BujoSync downloader = new BujoSync();
            app.selectedIndex = -1;
            downloader.syncForCurrentLanguage(app);
        }
        // Third check, after both repair steps. If rows are still missing while enabling, an error
        // is shown, the progress indicator is hidden, and nothing is stored or removed.
        if (hasMissingDarkImages() && enable) {
            // The extra queries and the debug dump run only when PremiumUserID is 29.
            if (app.settings.getInt("PremiumUserID") == 29) {
                app.settings.query("SELECT COALESCE(RemoteID,-1), COALESCE(ObjectName,''), COALESCE(MainBujoURLdark, '') FROM ObjectDefinitions WHERE LENGTH(COALESCE(MainBujoURLdark, '')) < 5 AND remoteid not in (30, 31)");
                app.settings.query("SELECT COALESCE(RemoteID,-1), COALESCE(ObjectName,''), COALESCE(MainBujoURLdark, '') FROM ObjectDefinitions WHERE remoteid not in (30, 31)");
                AppController.dumpDebugInfo();
            }
            app.navigator.showError(app.localize("Could not enable dark mode. Please ensure that you are connected to the internet and try again."));
            app.hideProgressIndicator();
            return;
        }
        // Images are removed only if the dialog's removal toggle is on: deleteRawImages when
        // enabling, deleteKeyedImages when disabling.
        if (removeToggle.isOn()) {
            ImageCleaner cleaner = new ImageCleaner(app);
            if (enable) {
                cleaner.deleteRawImages();
            } else {
                cleaner.deleteKeyedImages();
            }
        }
        // The in-memory flag, the stored string "1" or "0" and the theme are set together. The
        // form is then rebuilt so every row uses the new theme values.
        app.darkMode = enable;
        String value = enable ? "1" : "0";
        app.settings.putString(settingKey, value);
        if (enable) {
            app.themes.applyDarkTheme();
        } else {
            app.themes.applyLightTheme();
        }
        app.showForm(buildSettingsForm(), "SettingsForm");
    }

    /**
     * Child toggle row in the black caption style, with app.unitSize as the last two o1 values. It
     * stores through createToggle like the top-level rows.
     */
    private b.a.w.q buildSubSettingRow(String label, String settingKey) {
        b.a.w.q row = buildSubToggleRow(createToggle(settingKey), label, settingKey, ThemeStyles.blackCaption(app.textScale));
        b.a.w.k1.g rowStyle = row.K0();
        int smallPadding = app.unitSize;
        rowStyle.o1(0, 0, smallPadding, smallPadding);
        return row;
    }

    /**
     * Dark mode switch. Its handler is created from this screen, the switch and the key, the same
     * arguments showDarkModeDialog takes.
     */
    private ToggleSwitch createDarkModeToggle(String settingKey) {
        ToggleSwitch toggle = new ToggleSwitch(app, false);
        toggle.button.O6(StringToggleCallback.create(this, toggle, settingKey));
        return toggle;
    }

    /**
     * Reads the switch after the tap, so its new position decides whether the dialog is for
     * enabling or disabling.
     */
    final void showDarkModeDialog(ToggleSwitch toggle, String settingKey) {
        boolean enable = toggle.isOn();
        app.navigator.showWithDelay(buildDarkModeDialog(enable, settingKey), 5);
    }

    /**
     * Text size row. TextSize defaults to 0 (Medium) when absent, and getTextSizeName turns the
     * value into the button text. The value read here is handed to showTextSizeDialog;
     * saveTextSize rebuilds the form, so the next row built reads the new value.
     */
    private b.a.w.q buildTextSizeRow() {
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.f.k title = app.createSpanLabel(app.localize("Text Size"), ThemeStyles.greenCaption(app.textScale), app.spacing, 0);
        title.i8().i0(1);
        int textSize = app.settings.getIntOrDefault("TextSize", 0);
        String sizeName = app.localize(getTextSizeName(textSize));
        b.a.w.w style = ThemeStyles.greenCaption(app.textScale);
        int spacing = app.spacing;
        b.a.w.f sizeButton = app.createPaddedButton(sizeName, style, spacing, spacing);
        sizeButton.K0().N0(app.themes.buttonTextColor);
        app.applyButtonColor(app.themes.buttonColor, sizeButton);
        sizeButton.O6(IndexedActionCallback.create(this, textSize));
        row.g6(4, title);
        row.g6("East", sizeButton);
        b.a.w.k1.g rowStyle = row.K0();
        int rowSpacing = app.spacing;
        rowStyle.o1(rowSpacing, rowSpacing, 0, 0);
        return row;
    }

    private b.a.w.f createButtonFull(String text) {
        b.a.w.w style = ThemeStyles.greenCaption(app.textScale);
        b.a.w.f button = app.createPaddedButton(text, style, app.indent, app.spacing);
        button.K0().i0(1);
        return button;
    }

    private b.a.w.q buildTimeOnMoodScreenRow() {
        String label = this.showTimeOnMoodScreenLabel;
        return buildToggleRow(createToggle("ShowTimeOnMoodScreenInsteadOfYourName"), label, "ShowTimeOnMoodScreenInsteadOfYourName");
    }

    private b.a.w.q getDataManagementSection() {
        return buildDataManagementSection();
    }

    /**
     * One sample line: the size word and the bold word, each padded by app.spacing, inside a b_2.q
     * b.a.w.q.
     */
    private b.a.w.q buildTextSizeSample(String text, String boldText, b.a.w.w style, b.a.w.w boldStyle) {
        b.a.w.q sample = new b.a.w.q(b.a.w.i1.b_2.q());
        sample.e6(app.createPaddedLabel(text, style, app.spacing, app.spacing));
        sample.e6(app.createPaddedLabel(boldText, boldStyle, app.spacing, app.spacing));
        return sample;
    }

    private b.a.w.f buildDeleteAccountButton(String email, String userId) {
        b.a.w.f deleteButton = app.createButton(app.localize("Delete Account"), ThemeStyles.greenCaption(app.textScale), app.spacing);
        deleteButton.O6(StringCallback.create(this, email, userId));
        return deleteButton;
    }

    /**
     * Asks before deleting. Only Yes reaches deleteAccount, with the same email and user id that
     * were captured when the card was built.
     */
    final void confirmDeleteAccount(String email, String userId) {
        b.a.w.f yesButton = app.createButtonNamed(app.localize("Yes"));
        yesButton.O6(SettingsActionHandler2.create(this, email, userId));
        String message = app.localize("Are you sure that you want to delete your account? By deleting your account you will lose access to premium features, and any backup stored remotely will be removed. This cannot be undone.");
        String title = app.localize("Delete Account");
        DialogBuilder navigator = app.navigator;
        navigator.showWithDelay(navigator.createTextRow(title, message, yesButton), 5);
    }

    /**
     * Sends the email and user id to the removal endpoint. Only on status 200 are the local
     * premium fields cleared; the success text is stored in app.pendingTarget and a fresh form is
     * shown. Any other status leaves local state unchanged and shows an error.
     */
    final void deleteAccount(String email, String userId) {
        app.navigator.closeDialog();
        app.showProgressIndicator();
        b.a.l.a0.b_2 request = b.a.l.a0.d_2.a("https://backend.example/removePremiumUser");
        request.p("X-API-KEY", "YOUR_API_KEY");
        request.p("premiumEmailAddress", email);
        request.p("premiumUserID", userId);
        b.a.l.a0.c_2<String> response = request.o();
        app.hideProgressIndicator();
        if (response.a() == 200) {
            resetPremium();
            app.pendingTarget = app.localize("Account deleted successfully");
            app.showForm(buildSettingsForm(), "SettingsForm");
        } else {
            app.navigator.showError(app.localize("Couldn't delete account, please ensure you are connected to the internet and try again."));
        }
    }

    /**
     * Flips a collapsible card: content receives !expanded, the expand button receives expanded,
     * and the collapse button receives !expanded, all through X4. Then b.a.w.i.h().I7() is called.
     */
    final void setSectionExpanded(boolean expanded, b.a.w.q content, b.a.w.f expandButton, b.a.w.f collapseButton) {
        content.X4(!expanded);
        expandButton.X4(expanded);
        collapseButton.X4(!expanded);
        b.a.w.i.h().I7();
    }

    /**
     * Builds a new form on every call. The labels are localized first, because the section
     * builders below read those fields. The background is a gradient from the current swatch
     * colors, and the back button sits in a circle icon placed with "auto auto 0 0". Any exception
     * while setting up the timer is only logged, and the form is still returned.
     */
    public b.a.w.y buildSettingsForm() {
        dailyNotificationsLabel = app.localize("Daily Notifications");
        displayActivityColorsLabel = app.localize("Display Activity Colors On Mood Screen");
        animateMoodSelectionLabel = app.localize("Animate Mood Selection Screen");
        showNextArrowLabel = app.localize("Show Next Arrow on Journal Screen");
        showMoodSelectionOnOpenLabel = app.localize("Show Mood Selection Screen When App Opens");
        app.localize("Show Future Prompts In Calendar");
        showEvenIfTrackedLabel = app.localize("Show Even If Mood Already Tracked For Day");
        enableLocallyLabel = app.localize("Enable locally");
        showMoodSliderLabel = app.localize("Show Mood Selection Slider");
        yourNameLabel = app.localize("Your Name");
        premiumAccountLabel = app.localize("Premium Account");
        app.localize("Data Management");
        monthHeaderFontLabel = app.localize("Month Header Font");
        defaultToDosLabel = app.localize("Default To Dos to Roll to Next Day");
        languageLabel = app.localize("Language");
        app.localize("Set Time Manually");
        showTimeOnMoodScreenLabel = app.localize("Show Time Instead of Name on Mood Selection Screen");
        showStreakLabel = app.localize("Show Mood Entering Streak");
        openMoodWheelLabel = app.localize("Open Mood Wheel Automatically When Selecting Specific Mood");
        pinLockLabel = app.localize("Pin Lock");
        crashProtectionLabel = app.localize("Crash Protection");
        dailyPromptLabel = app.localize("Daily Journal Prompt");
        app.localize("Week Starts on Monday");
        app.localize("Use 24 Hour Clock");
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y form = new b.a.w.y(layout);
        form.Y7(false);
        form.X7(false);
        form.la(false);
        b.a.w.b0 background = GradientUtils.renderGradientImage(new MoodRepository(app).getCurrentSwatchColors(), app);
        form.K0().C0(background, true);
        form.e6(buildSettingsCategories());
        b.a.w.f backButton = app.createButton();
        b.a.w.q backButtonHolder = new CircleIconFactory(app).createCircleIcon(backButton, '\ue317');
        layout.E(backButtonHolder, "auto auto 0 0");
        form.e6(backButtonHolder);
        backButton.O6(CloseAction.create(this));
        try {
            // Any earlier timer receives b() before the field is replaced. The new timer is
            // created with a runnable built from this screen and the new form, then started with
            // 5000 and true.
            b.a.w.p1.e_2 timer = this.refreshTimer;
            if (timer != null) {
                timer.b();
            }
            // Keeps the displayed time labels current while the settings form is open.
            (this.refreshTimer = new b.a.w.p1.e_2(SettingsRunnable.create(this, form))).c(5000, true, form);
        } catch (Exception ex) {
            b.a.l.q.i(ex.toString());
        }
        return form;
    }

    /**
     * Rewrites every label in timeLabels. Minutes always come from the current clock. The first
     * label also takes its hour and period from the clock in 12-hour form: hour 0 becomes 12 AM,
     * 12 stays 12 PM, and 13 to 23 lose 12 and become PM. Every later label keeps its own hours
     * (text before the first colon) and period (text after the last space). Example at 15:07: the
     * first label becomes "03:07 PM", and a later "09:30 AM" becomes "09:07 AM".
     */
    final void refreshTimeLabels(b.a.w.y form) {
        Date now = new Date();
        boolean firstLabel = true;
        // The hour is read from characters 11 and 12 and the minutes from characters 14
        // and 15 of this string. The output of formatIsoDate must keep the time at
        // exactly those positions.
        String dateTime = DateUtils.formatIsoDate(now, true);
        String minutes = TextUtils.padTwoDigits(Integer.parseInt(dateTime.substring(14, 16)));
        for (b.a.w.g0 timeLabel : timeLabels) {
            String currentText = timeLabel.h6();
            // Each label's currentText, read through h6, must contain a space and a colon;
            // otherwise these substring calls throw.
            String period = currentText.substring(currentText.lastIndexOf(" ")).trim();
            String hours = currentText.substring(0, currentText.indexOf(":")).trim();
            if (firstLabel) {
                int hour = Integer.parseInt(dateTime.substring(11, 13));
                if (hour == 0) {
                    period = "AM";
                    hour = 12;
                } else if (hour >= 12) {
                    if (hour > 12) {
                        hour -= 12;
                    }
                    period = "PM";
                } else {
                    period = "AM";
                }
                hours = TextUtils.padTwoDigits(hour);
            }
            String newText = hours + ":" + minutes + " " + period;
            // G6 is called only when the text changed. The form's I7 runs once, after the loop.
            if (!newText.equals(currentText)) {
                timeLabel.G6(newText);
            }
            firstLabel = false;
        }
        form.I7();
    }

    /**
     * With more than one history entry, this navigates back. Otherwise the history is emptied, a
     * single BujoForm entry stamped with the current time is added, and BujoMonthScreen is shown.
     */
    final void closeSettings() {
        if (app.history.size() > 1) {
            app.navigateBack();
        } else {
            ArrayList<NamedDate> history = app.history;
            history.removeAll(history);
            app.history.add(new NamedDate("BujoForm", new Date()));
            new BujoMonthScreen(app).show();
        }
    }

    /**
     * Maps -2..2 to untranslated size names, which callers pass to localize. Any other value gives
     * "", so 3, for example, yields an empty name.
     */
    final String getTextSizeName(int textSize) {
        if (textSize == -2) {
            return "Smallest";
        }
        if (textSize == -1) {
            return "Small";
        }
        if (textSize == 0) {
            return "Medium";
        }
        if (textSize == 1) {
            return "Large";
        }
        if (textSize == 2) {
            return "Largest";
        }
        return "";
    }
}
