/*
 * Builds two pieces of share UI from one AppController and three panels. buildIconRow returns a
 * row of two icon buttons whose listeners are created from this object, and the static handlers
 * showHelpScreen and showShareDialog open a help screen or a freshly built share dialog.
 * buildShareDialog stacks an intro text, three layout options and a streak toggle, plus a
 * year-export block in month 12. Each option panel carries a ShareButton holding its layout mode,
 * the shared streak toggle and this object's panels.
 */
package com.mycompany.beautifulmood;

/**
 * The purpose of this is creating a ux for users to share their color themes on social media
 */
public class ShareOptionsPanel {

    AppController context;
    b.a.w.q headerPanel;
    /**
     * containerPanel is read only in buildIconRow, for the row's margin.
     */
    b.a.w.q containerPanel;
    b.a.w.q mainPanel;

    public ShareOptionsPanel(AppController context, b.a.w.q headerPanel, b.a.w.q headerMainPanel, b.a.w.q containerPanel) {
        this.context = context;
        this.headerPanel = headerPanel;
        this.containerPanel = containerPanel;
        // headerMainPanel is kept as mainPanel. createOption hands it to each ShareButton as
        // mainPanel, and headerPanel as previewPanel.
        this.mainPanel = headerMainPanel;
    }

    /**
     * Builds a button with empty text and the given icon char, styled with the theme's white and
     * blue colours.
     */
    private b.a.w.f createIcon(char icon) {

        b.a.w.f tmpGButton = context.createButtonAt("", ThemeStyles.greenCaption(context.textScale), context.thirdSpacing);
        tmpGButton.K0().N0(context.themes.white);

        b.a.w.x.r0(tmpGButton, icon, context.scaleByIpad(4));
        context.applyIconStyle(context.themes.blueColor, tmpGButton);

        return tmpGButton;
    }

    private b.a.w.q wrapInPanel(b.a.w.f button) {
        b.a.w.q buttonPanel = new b.a.w.q(b.a.w.i1.b_2.q());
        buttonPanel.e6(button);

        b.a.w.k1.g buttonPanelStyle = buttonPanel.K0();
        buttonPanelStyle.o1(0, 0, context.unitSize, context.unitSize);

        return buttonPanel;
    }

    final b.a.w.q buildShareDialog() {
        int streak = StreakManager.countStreak();
        ToggleSwitch includeStreak = new ToggleSwitch(context, false);
        // Preselected only when currentDate falls in the current month and the streak is above
        // zero. A streak of 3 in a past month starts unselected.
        includeStreak.setSelected(DateUtils.isCurrentMonth(context.currentDate) ? streak > 0 : false);

        b.a.w.q streakPanel = new b.a.w.q(new b.a.w.i1.a_2());
        // The count is shown even when zero, as "Include Streak (0 days)" before localization.
        b.a.w.g0 streakNumber = context.createLabel(context.localizeText("Include Streak")
                + " (" + streak + " " + context.localizeText("days").toLowerCase() + ")",
                ThemeStyles.blackCaption(context.textScale), context.spacing, 0);

        streakPanel.g6("West", includeStreak.getView());
        streakPanel.g6(4, streakNumber);

        streakPanel.K0().o1(context.bottomMargin, context.bottomMargin, context.spacing, context.spacing);

        streakPanel.T7(includeStreak.button);

        b.a.w.q sharePanel = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.q shareQuestionsPanel = new b.a.w.q(b.a.w.i1.b_2.s());

        b.a.f.k shareThemeMessage = context.createTextArea(
                context.localizeText("Click one of the options below to share your mood theme. Be sure to tag us @beautifulmoodapp if you share to Insta or FB!")
                + "\n", ThemeStyles.altGreenMedium(context.textScale), context.spacing, context.unitSize);
        shareThemeMessage.i8().i0(4);
        shareQuestionsPanel.e6(shareThemeMessage);

        // Options are added as original, long, then square, which carry layout modes 0, 2 and 1.
        shareQuestionsPanel.e6(createOriginalOption(includeStreak));

        shareQuestionsPanel.e6(createLongOption(includeStreak));

        // Only the square option uses context.spacing as its gap; the other two use bottomMargin.
        b.a.w.q squareOption = createSquareOption(1, '\ue3c6', TextUtils.capitalizeWords(context.localizeText("Square")),
                context.localizeText("Only includes the theme picture and can't include streak. Formatted for sharing to Instagram feed."),
                includeStreak);
        shareQuestionsPanel.e6(squareOption);

        shareQuestionsPanel.e6(streakPanel);
        
        // the year export option is only offered for December
        if (DateUtils.getMonth(context.currentDate) == 12) {

            b.a.w.q partial = new b.a.w.q(b.a.w.i1.b_2.s());

            b.a.w.n confirmButton = context.createButtonStyled(context.localizeText("Export Entire Year!"),
                    ThemeStyles.greenTitle(context.textScale));
            
            // A new ShareThemeView is made on each build and attached to the whole block through
            // T7.
            ShareThemeView shareTheme = new ShareThemeView(context);

            b.a.f.k text = context.createTextArea(
                    context.localizeText("That's right, you can combine all 12 of your mood themes for the year into one picture! Click here to do the export."),
                    ThemeStyles.altGreenMedium(context.textScale), context.spacing, context.spacing);

            confirmButton.K0().i0(4);
            text.i8().i0(4);

            partial.e6(confirmButton);
            partial.e6(text);
            partial.e6(Divider.verticalSpacer(context.bottomMargin));
            partial.e6(PanelFactory.createDefaultBackground());

            partial.K0().o1(context.bottomMargin, context.bottomMargin, 0, 0);
            partial.T7(shareTheme);
            
            sharePanel.e6(partial);
           
        }
        sharePanel.e6(shareQuestionsPanel);

        sharePanel.Y7(true);
        return sharePanel;
    }

    private b.a.w.q createSquareOption(int layoutNumber, char typeIcon, String lblContent, String lblDesc, ToggleSwitch buttonLayoutSettings) {
        return createOption(layoutNumber, typeIcon, lblContent, lblDesc, buttonLayoutSettings, context.spacing);
    }

    /**
     * All three options share this path. Each call makes its own ShareButton but passes the same
     * ToggleSwitch, so every ShareButton holds one toggle instance.
     */
    private b.a.w.q createOption(int layoutNumber, char typeIcon, String lblContent, String lblDesc, ToggleSwitch buttonLayoutSettings, int gapPadding) {
        ShareButton shareButton = new ShareButton(context);
        shareButton.mainPanel = this.mainPanel;
        shareButton.previewPanel = this.headerPanel;
        shareButton.layoutMode = layoutNumber; // 0: original, 1: square, 2: long
        shareButton.layoutSettings = buttonLayoutSettings;

        b.a.w.q colorOption = createPreviewPanel(context, typeIcon, lblContent, lblDesc, gapPadding);

        colorOption.T7(shareButton);

        return colorOption;
    }

    public static b.a.w.q createPreviewPanel(AppController appCtx, char typeIcon, String lblContent, String lblDesc, int gapPadding) {
        b.a.w.k1.g typeIconStyle = new b.a.w.k1.g();
        typeIconStyle.N0(appCtx.themes.tealColor);

        b.a.w.b0 typeImage = b.a.w.x.j0(typeIcon, typeIconStyle, appCtx.scaleByIpad(6));

        b.a.w.g0 flg = appCtx.createLabel(lblContent, ThemeStyles.greenCaption(appCtx.textScale), appCtx.unitSize, appCtx.spacing);
        flg.g(typeImage.R(typeIcon == '\ue165' ? 0 : 90));
        b.a.f.k slg = appCtx.createTextStyled(lblDesc, ThemeStyles.blackMedium(appCtx.textScale));

        b.a.w.q mainOptionPanel = new b.a.w.q(new b.a.w.i1.i());

        b.a.w.g0 originalLabelStyle = appCtx.createLabel("Original" + "  ", ThemeStyles.greenCaption(appCtx.textScale), appCtx.unitSize, appCtx.spacing);
        originalLabelStyle.g(typeImage.R(90));
        originalLabelStyle.G5(false);

        mainOptionPanel.e6(originalLabelStyle);
        mainOptionPanel.e6(flg);

        b.a.w.q optionPanel = new b.a.w.q(new b.a.w.i1.a_2());
        optionPanel.g6("West", mainOptionPanel);
        optionPanel.g6(4, slg);

        // A negative gap is clamped to 0 before it becomes the first two o1 values; zero and
        // positive gaps pass through.
        if (gapPadding < 0) {
            gapPadding = 0;
        }

        optionPanel.K0().o1(gapPadding, gapPadding, 0, 0);
        return optionPanel;
    }

    // Action handler used by the icon row listeners
    static void showHelpScreen(ShareOptionsPanel panel, b.a.w.f1.a_2 event) {
        new ShareHelpScreen(panel.context).show();
    }

    // Action handler used by the icon row listeners
    static void showShareDialog(ShareOptionsPanel panel, b.a.w.f1.a_2 event) {
        AppController context = panel.context;
        DialogBuilder dialogBuilder = context.navigator;
        dialogBuilder.showWithDelay(dialogBuilder.createCancelPanel(context.localizeText("Share"), panel.buildShareDialog(), null), 5);
    }

    public b.a.w.q createLongOption(ToggleSwitch buttonLayoutSettings) {
        return createOption(2, '\ue3c0', context.localizeText("Long"),
                context.localizeText("Includes month name, theme picture and color legend. Formatted for sharing to Instagram stories."),
                buttonLayoutSettings, context.bottomMargin);
    }

    public b.a.w.q createOriginalOption(ToggleSwitch buttonLayoutSettings) {
        return createOption(0, '\ue3bf', context.localizeText("Original"),
                context.localizeText("Includes month name, theme picture and color legend. Good for sharing to Facebook, or saving to your device."),
                buttonLayoutSettings, context.bottomMargin);
    }

    public b.a.w.q buildIconRow() {
        b.a.w.q iconPanel = new b.a.w.q(b.a.w.i1.b_2.q());

        b.a.w.f helpScreenButton = createIcon('\ue65f');
        b.a.w.f exportImageButton = createIcon('\ue80d');

        // The export button is added to the row before the help button.
        iconPanel.e6(wrapInPanel(exportImageButton));
        iconPanel.e6(wrapInPanel(helpScreenButton));

        helpScreenButton.O6(ShareOptionsEventForwarder.create(this));
        exportImageButton.O6(ReminderActionHandler.create(this));

        // Margin is half the difference of the container's and the row's x1() values. For example,
        // 400 and 120 give 140, and a larger row value gives a negative result, clamped to 0
        // below.
        int calculatedMargin = (containerPanel.x1() - iconPanel.x1()) / 2;

        if (calculatedMargin < 0) {
            calculatedMargin = 0;
        }

        iconPanel.K0().n1(2, calculatedMargin);

        return iconPanel;
    }

}
