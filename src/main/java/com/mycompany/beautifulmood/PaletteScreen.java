/*
 * Builds a palette-picking screen: it reads color groups and their swatches from the settings
 * database, gathers the rows into one list of swatches per group, and lays each group out as a
 * titled panel with a button per swatch. One instance works in one of three modes, chosen by the
 * entry method used: editing a palette (the palette field is set), choosing colors for a theme, or
 * recoloring a report page. Swatch selection and back navigation check the palette field before
 * anything else, so once createForPalette sets it they take the editor path. Premium status gates
 * creating new palettes.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class PaletteScreen {
/**
 * Set only by createForPalette; non-null means editor mode, in which picking a swatch copies its
 * colors into this editor instead of changing a theme or report.
 */
MoodPaletteEditor palette;
AppController context;

	public PaletteScreen(AppController ac)
	{
	    context = ac;
	}
    
    /**
     * Returns one list per color group, in group ID order, each holding that group's swatches;
     * every inner list holds at least one swatch, which buildPaletteList relies on when it reads
     * group.get(0).title. A group with no swatch rows still comes back, as a single swatch with ID
     * 0 holding one entry of color 0 and color ID 0, because the LEFT JOIN and COALESCE turn its
     * missing columns into zeros. An empty result gives an empty list.
     */
    private ArrayList<ArrayList<ColorSwatch>> buildSwatchGroups() {
        String SQLStr = "SELECT "
                + "COALESCE(ColorSwatchID, 0), COALESCE(Color, 0), COALESCE(ColorID, 0), CG.ColorGroupID, COALESCE(OrderNumber, 0), CG.GroupName "
                + "FROM ColorGroups CG "
                + " LEFT JOIN ColorSwatchDetails CSD ON CG.ColorGroupID = CSD.ColorGroupID AND OrderNumber IS NOT NULL "
                + "ORDER BY CG.ColorGroupID, OrderNumber, ColorID ";

        // Each row holds swatch ID, color, color ID, group ID, order number and group name, in the
        // column order parsed below.
        Object[][] colorSwatches = context.settings.queryArray(SQLStr);
        ArrayList<ColorEntry> colorDetails = new ArrayList();
        ArrayList<ColorSwatch> colorSwatchRow = new ArrayList();
        ArrayList<ArrayList<ColorSwatch>> allGroups = new ArrayList();

        int iColorGroup = -1,
                iLastSwatchID = -1,
                iLastOrderNo = -1;
        String strColorBoardTitle = "";

        // Worked trace, rows (swatch, group) = (5,1),(5,1),(7,1),(0,2): rows one and two fill
        // swatch 5, row three closes swatch 5 and starts 7, row four closes 7, hands group 1's row
        // to allGroups and starts group 2, whose lone ID-0 swatch is closed by the last-row check.
        // Result: group 1 with swatches 5 and 7, group 2 with swatch 0.
        for (int iRowNum = 0; iRowNum < colorSwatches.length; iRowNum++) {
            int iSwatchID = Integer.parseInt(colorSwatches[iRowNum][0].toString()),
                    iColor = Integer.parseInt(colorSwatches[iRowNum][1].toString()),
                    iColorID = Integer.parseInt(colorSwatches[iRowNum][2].toString()),
                    iColorGroupID = Integer.parseInt(colorSwatches[iRowNum][3].toString()),
                    iOrderNo = Integer.parseInt(colorSwatches[iRowNum][4].toString());
            String strNewColorBoardTitle = com.mycompany.beautifulmood.SettingsDatabase.unescapeJava(colorSwatches[iRowNum][5].toString());

            // Rows arrive sorted by group, then OrderNumber, then ColorID, so the rows of one
            // swatch are expected to be contiguous. A change of swatch ID or of group closes the
            // previous swatch, so two groups without swatches (both ID 0) stay apart. This runs
            // before the group check below, so a finished swatch goes into the row of the group
            // it came from.
            if (iSwatchID != iLastSwatchID || iColorGroupID != iColorGroup) {
                if (!colorDetails.isEmpty()) {
                    // The title is still the previous group's here because the group switch below
                    // has not run yet.
                    colorSwatchRow.add(new ColorSwatch(iLastSwatchID, colorDetails, iColorGroupID, iLastOrderNo, strColorBoardTitle));
                }
                colorDetails = new ArrayList();
                iLastSwatchID = iSwatchID;
                iLastOrderNo = iOrderNo;
            }

            if (iColorGroupID != iColorGroup) {
                if (!colorSwatchRow.isEmpty()) {
                    allGroups.add(colorSwatchRow);
                }
                colorSwatchRow = new ArrayList();
                iColorGroup = iColorGroupID;
                strColorBoardTitle = strNewColorBoardTitle;
            }
			
            colorDetails.add(new ColorEntry(iColor, iColorID));
			
            // The last row has no following row to trigger the closes above, so its swatch and
            // group are flushed here.
            if (iRowNum == (colorSwatches.length - 1)) {
                colorSwatchRow.add(new ColorSwatch(iLastSwatchID, colorDetails, iColorGroupID, iLastOrderNo, strColorBoardTitle));
                allGroups.add(colorSwatchRow);
            }
        }
        ResultSets.releaseRows(colorSwatches);
		
        return allGroups;
    }

    private b.a.w.q createContentPanel() {
        b.a.w.q ret = new b.a.w.q(b.a.w.i1.b_2.s());
        ret.Y7(true);
        b.a.w.k1.g retStyle = ret.K0();
        retStyle.o1(0, context.bottomMargin * 8, 0, 0);
        return ret;
    }
    
    /**
     * Wraps the palette list in a page with a titled top bar, a floating add button and a Back
     * command; previousPage1 is both the add button's dialog and the Back target, and is null in
     * editor mode, where returnToScreen does not use it.
     */
    private b.a.w.y buildPage(b.a.w.q mainPanel, final b.a.w.y previousPage1) {
        b.a.w.i1.i page = new b.a.w.i1.i();
        b.a.w.y ret = new b.a.w.y(page);
        ret.Y7(false);
        context.styleBackground(ret);
        
		b.a.w.q topBar = new b.a.w.q(new b.a.w.i1.a_2());
		topBar.g6("North", context.createPanel(context.localizeText("Select Colors")));
        topBar.g6(4, mainPanel);
        topBar.K0().n1(0, context.adjustForBar(0));
        ret.e6(topBar);
        
        b.a.w.q addButton = buildAddButton(previousPage1);
        page.E(addButton, "auto auto 0 0");
        ret.e6(addButton);
        
        ret.fa(new b.a.w.m("Back_ThemeSpecific") {
            @Override
            public void p(b.a.w.f1.a_2 evt) {                
                returnToScreen(previousPage1);
            }
        });
        
        return ret;
    }

    /**
     * themeInfo and themeChooser are set only for theme selection and reportPage only for report
     * mode; all four go to each swatch's button handler and bind call, and selectSwatch picks its
     * path by which are set.
     */
    private b.a.w.q buildPaletteList(b.a.w.y dialog, ObjectDefinition themeInfo, ThemeChooser themeChooser, ReportPage reportPage) {
        ArrayList<ArrayList<ColorSwatch>> allGroups = buildSwatchGroups();
        // Five times bottomMargin, e.g. a margin of 10 gives 50; used for the swatch button width
        // and the size of the mood-icon row.
        int moodButtonSize = context.bottomMargin * 5;
        b.a.w.q ret = createContentPanel();
        if (reportPage != null) {
            String warningMessage = context.localizeText("Please note that you are temporarily changing your colors for the Reports page only. If you want to change colors for your entire theme, you'll need to do that from the theme selection page.");
            b.a.f.k warningLabel = context.createTextArea(warningMessage, ThemeStyles.altGreenMedium(context.fontScale), context.spacing, context.spacing);
            warningLabel.i8().i0(4);
            ret.e6(warningLabel);
        }
        for (ArrayList<ColorSwatch> group : allGroups) {
            // Compared case-insensitively with the unescaped group name, so "your palettes" also
            // matches.
            boolean isYourPalette = group.get(0).title.equalsIgnoreCase("Your Palettes");
            b.a.w.q groupPanel = buildGroupHeader(group.get(0).title, moodButtonSize);
            for (final ColorSwatch swatch : group) {
                BoardPanelBuilder moodPanelBuilder = new BoardPanelBuilder(context);
                final b.a.w.f moodButton = context.createButton();
                moodButton.O6(ActionForwarder2.create(this, moodPanelBuilder, swatch, reportPage, themeInfo, themeChooser));
                swatch.bind(dialog, themeInfo, themeChooser, reportPage);
                // The last argument reduces to isYourPalette && palette == null: true only for the
                // user's own palettes outside editor mode, false for them while editing and for
                // every other group. The width is the button size less the empty panel's B1()
                // value.
                b.a.w.q moodPanel = moodPanelBuilder.buildPanelForWidth(swatch, moodButtonSize - moodPanelBuilder.createEmptyPanel().B1(), moodButton, !isYourPalette, isYourPalette && palette != null ? false : isYourPalette);
                b.a.w.q moodCenter = new b.a.w.q(new b.a.w.i1.a_2());
                moodCenter.g6(4, moodPanel);
                // ID 0 marks the placeholder swatch of a group with no swatches, so such a group
                // shows its header and icon row but no buttons.
                if (swatch.swatchId != 0) {
                    groupPanel.e6(moodCenter);
                }
            }
            // The create-palette row is offered only in the user's own group and only outside
            // editor mode.
            if (isYourPalette && palette == null) {
                groupPanel.e6(buildCreatePaletteRow(dialog, themeInfo, themeChooser, reportPage));
            }
            ret.e6(groupPanel);
		}
		return ret;
    }

    /**
     * Editor mode is checked before reportPage and themeInfo because createForPalette passes null
     * for both; in theme mode themeInfo must be non-null.
     */
    final void selectSwatch(BoardPanelBuilder moodPanelBuilder, ColorSwatch swatch, ReportPage reportPage, ObjectDefinition themeInfo, ThemeChooser themeChooser) {
        if (palette != null) {
            copyPaletteColors(moodPanelBuilder, swatch);
            context.showWithLabel(palette.buildCreateScreen(), "");
            return;
        }
        if (reportPage == null) {
            themeInfo.colors = swatch.colors;
            // the preview and applyTheme take the theme's palette from its swatch id
            themeInfo.defaultSwatchId = swatch.swatchId;
            context.showWithLabel(themeChooser.createThemePreview(themeInfo), "");
            return;
        }
        // The report keeps the swatch ID and gets a new ColorSwatch built from that ID as its
        // colorScale, then its page is rebuilt to show the change.
        int swatchId = reportPage.colorSwatchId = swatch.swatchId;
        reportPage.colorScale = new ColorSwatch(swatchId);
        context.showWithLabel(reportPage.buildPage(), reportPage.getPageName());
    }
    
    private b.a.w.q buildPaletteListForSelection(b.a.w.y dialog, ObjectDefinition themeInfo, ThemeChooser themeChooser)
    {
        return buildPaletteList(dialog, themeInfo, themeChooser, null);
    }
    
    private b.a.w.q buildPaletteListForTarget(b.a.w.y dialog, ReportPage reportPage)
    {
        return buildPaletteList(dialog, null, null, reportPage);
    }
    
    private b.a.w.q buildCreatePaletteRow(b.a.w.y dialog, ObjectDefinition themeInfo, ThemeChooser themeChooser, ReportPage reportPage) {
        String createPaletteText = " " + context.localizeText("Create New Palette");
        b.a.w.f createPaletteButton = context.createButtonFull(createPaletteText, ThemeStyles.blackCaption(context.fontScale), context.bottomMargin, context.spacing);
        createPaletteButton.K0().N0(context.themes.buttonTextColor);
        // Non-premium users still see the button, with an extra glyph on it; openPaletteEditor
        // then answers them with a message instead of the editor.
        if (!PremiumGate.isPremium(context)) {
            b.a.w.x.r0(createPaletteButton, '\ueb4c', context.scaleByIpad(3));
        }
        context.applyIconStyle(context.themes.blueColor, createPaletteButton);
        createPaletteButton.O6(SyncCallback.create(this, dialog, themeInfo, themeChooser, reportPage));
        b.a.w.q ret = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.k1.g paletteStyle = ret.K0();
        paletteStyle.o1(context.bottomMargin, context.bottomMargin, 0, 0);
        ret.e6(createPaletteButton);
        return ret;
    }

    /**
     * The premium check repeats here so a non-premium tap ends in the explanatory message rather
     * than the editor.
     */
    final void openPaletteEditor(b.a.w.y dialog, ObjectDefinition themeInfo, ThemeChooser themeChooser, ReportPage reportPage) {
        if (!PremiumGate.isPremium(context)) {
            showPremiumMessage();
            return;
        }
        MoodPaletteEditor editor = new MoodPaletteEditor(context);
        // The editor gets the same dialog, theme and report references this screen was built with.
        editor.setContext(dialog, themeInfo, themeChooser, reportPage);
        context.showWithLabel(editor.buildCreateScreen(), "");
    }
    
    private b.a.w.q buildAddButton(b.a.w.y dialog) {
        CircleIconFactory circlePanelBuilder = new CircleIconFactory(context);
        b.a.w.f addButton = context.createButton();
        addButton.O6(ToggleHandler.create(this, dialog));
        b.a.w.q ret = circlePanelBuilder.createCircleIcon(addButton, '\ue317');
        return ret;
    }

    private b.a.w.q buildGroupHeader(String title, int moodButtonSize) {
        b.a.w.q ret = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.k1.g paletteStyle = ret.K0();
        paletteStyle.o1(context.bottomMargin, context.bottomMargin, 0, 0);
        b.a.w.n lblTitle = context.createLabelStyled(context.localizeText(title), ThemeStyles.altGreenCaption(context.fontScale));
        lblTitle.K0().i0(4);
        ret.e6(lblTitle);
        ret.e6(buildSwatchRow(moodButtonSize));
        return ret;
    }
    
    private b.a.w.q buildSwatchRow(int moodButtonSize) {
        // One gray glyph cell per entry of context.moodIcons(); the row sits in the group header
        // under the title.
        b.a.w.q swatchRow = new b.a.w.q(new b.a.w.i1.g(1, 5));
        ArrayList<Character> emotionCharacters = context.moodIcons();
        for (int i = 0; i < emotionCharacters.size(); i++) {
            b.a.w.q emotionPanel = new b.a.w.q(new b.a.w.i1.e_2());
            b.a.w.g0 emotionLabel = context.createBlankLabel();
            emotionLabel.K0().N0(context.themes.grayColor);
            b.a.w.x.r0(emotionLabel, emotionCharacters.get(i), context.scaleByIpad(4));
            emotionPanel.e6(emotionLabel);
            swatchRow.e6(emotionPanel);
        }
        b.a.w.q floodPanel = PanelFactory.wrapWithDefaultRadius(context, swatchRow);
        b.a.w.q ret = new b.a.w.q(new b.a.w.i1.a_2());
        ret.g6(4, floodPanel);
        // Clamps to zero so a negative size, e.g. from a negative bottomMargin, never reaches o1.
        int side = Math.max(0, moodButtonSize);
        ret.K0().o1(0, 0, side, side);
        return ret;
    }

    /**
     * In editor mode p is null, since createForPalette passes none, so Back rebuilds the editor's
     * create screen instead.
     */
    final void returnToScreen(b.a.w.y p) {
        if (palette != null) {
            context.showFull(palette.buildCreateScreen(), true, false, false, "");
        } else {
            context.showFull(p, true, false, false, "");
        }
    }
    
    /**
     * Copies a swatch's first five colors into the editor's five mood slots; when the builder is
     * flipped the order is reversed, so swatch color 0 lands in slot 4 and color 4 in slot 0.
     */
    final void copyPaletteColors(BoardPanelBuilder moodPanelBuilder, ColorSwatch moodButtonBinding) {
        try {
            // Slots are filled in the order written, so a flipped three-color swatch fills slots
            // 4, 3 and 2 and leaves 1 and 0 as they were.
            if (moodPanelBuilder.flipped) {
                palette.moodColors.set(4, moodButtonBinding.colors.get(0).color);
                palette.moodColors.set(3, moodButtonBinding.colors.get(1).color);
                palette.moodColors.set(2, moodButtonBinding.colors.get(2).color);
                palette.moodColors.set(1, moodButtonBinding.colors.get(3).color);
                palette.moodColors.set(0, moodButtonBinding.colors.get(4).color);
            } else {
                palette.moodColors.set(0, moodButtonBinding.colors.get(0).color);
                palette.moodColors.set(1, moodButtonBinding.colors.get(1).color);
                palette.moodColors.set(2, moodButtonBinding.colors.get(2).color);
                palette.moodColors.set(3, moodButtonBinding.colors.get(3).color);
                palette.moodColors.set(4, moodButtonBinding.colors.get(4).color); 
            }

        } catch (Exception err) {
            // a swatch with fewer than five colors is copied only as far as it goes
        }
    }

    final void showPremiumMessage() {
        // Two localized paragraphs joined by a blank line.
        String messageText = context.localizeText("If you have a premium subscription, you can create your own color palettes. Between unlimited color choices and many premium themes, the customization options are endless!") + "\n\n";
        messageText = messageText + context.localizeText("To learn more about premium features or to subscribe, go back to the theme chooser and select a premium theme.");
        context.navigator.showMessage(messageText);
    }
    
    /**
     * Stores the editor on this instance, which puts selection and Back into editor mode for the
     * instance's lifetime; with no dialog, theme or report passed, no warning appears and no
     * create row is offered.
     */
    public b.a.w.y createForPalette(MoodPaletteEditor palette) {
        this.palette = palette;
        return buildPage(this.buildPaletteList(null, null, null, null), null);
    }
    
    public b.a.w.y createForSelection(b.a.w.y dialog, ObjectDefinition themeInfo, ThemeChooser themeChooser) {
        // dialog is both bound to each swatch and used as the Back target.
        return buildPage(this.buildPaletteListForSelection(dialog, themeInfo, themeChooser), dialog);
    }
    
    public b.a.w.y createForTarget(b.a.w.y dialog, ReportPage reportPage) {
        return buildPage(this.buildPaletteListForTarget(dialog, reportPage), dialog);
    }
 
};
