/*
 * Builds and runs the month theme picker. createChooserPanel assembles a title header and a theme
 * list read from the settings database, sorting themes into New, Free and Premium grids by their
 * free, new and suggested flags and by premium status. Each grid is cut into pages of 32 tiles
 * laid out two per row; its arrow buttons get the same values turnPage takes, and turnPage keeps
 * each grid's page in an identity map while reusing the shared pageIndex field. createThemePreview
 * shows a sample month with random swatch colors. applyTheme records the chosen theme for the
 * current month and moves on. createChooserPanel must run before a preview is built, because it
 * sets themePanel, the screen the preview returns to.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Random;

public class ThemeChooser
{
    AppController host; // Reference to my main app.
    /**
     * Set by createChooserPanel to its overlay and read by the preview's back button, back command
     * and sample month, so it stays null until a chooser panel has been built.
     */
    b.a.w.y themePanel;
    /**
     * Together with showHeader, decides in applyTheme whether the intro tour can start; showHeader
     * also makes createChooserPanel add the top bar.
     */
    boolean paywallSkipped = false;
    boolean showHeader = false;
    /**
     * Only read in createChooserPanel, where it also makes the top bar appear.
     */
    boolean showBanner = false;
    boolean fromOnboarding = false;
    // Set when opened from the theme prompt for a chosen month.
    boolean fromPrompt = false;
    boolean forMonth = false;
    /**
     * Page shown by whichever paged grid was turned last; turnPage reloads it from pageIndices
     * before each turn because every grid shares this one field.
     */
    int pageIndex = 0;
    // Page reached in each paged grid, keyed by that grid's pages.
    private final IdentityHashMap<ArrayList<ArrayList<ObjectDefinition>>, Integer> pageIndices = new IdentityHashMap<>();
    public ThemeChooser(AppController host){
        this.host = host;
    }
    void showIntro(){
        // Builds a fresh welcome screen on each call instead of keeping one.
        b.a.w.y welcome = new MainScreen(host, true).buildWelcomeScreen();
        host.showFull(welcome, true, false, false, "");
    }
    void dismissPanel(){    host.navigator.closeCurrent();}
    /**
     * Puts one tile per item into rows made with new b.a.w.i1.g(2) and starts a new row each time
     * the current one's U6() reaches 2. For five items, the loop completes two full rows and
     * leaves a row holding the fifth tile for the final step. An empty list returns before
     * parent.y7() runs.
     */
    private void buildSwatchRows(b.a.w.q parent, ArrayList<ObjectDefinition> items) {
        if (items.isEmpty()) {
            return;
        }
        parent.y7();
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.g(2));
        for (ObjectDefinition entry : items) {
            // The tile's badge is the extraText that buildThemeList set from the theme's category.
            b.a.w.q cell = buildThemeTile(entry, entry.extraText);
            row.e6(cell);
            if (row.U6() == 2) {
                parent.e6(row);
                row = new b.a.w.q(new b.a.w.i1.g(2));
            }
        }
        // Hands over the last row, which may be partial, unless parent.B6 returns true for it.
        if (!parent.B6(row)) {
            parent.e6(row);
        }
    }
    /**
     * Resets both arrows to 255 first, so an arrow dimmed on an earlier page becomes full again.
     * Then it dims the arrows at the ends to 50. With a single page, both are dimmed.
     */
    private void updateArrowAlpha(b.a.w.f nextArrow, b.a.w.f prevArrow, ArrayList<ArrayList<ObjectDefinition>> pages) {
        nextArrow.K0().j1(255);
        prevArrow.K0().j1(255);
        if (pageIndex == 0)              { prevArrow.K0().j1(50); }
        if (pageIndex == pages.size()-1) { nextArrow.K0().j1(50); }
    }
    /**
     * Redraws one dot per page, using the filled glyph for pageIndex, so it must run after
     * pageIndex has been updated.
     */
    private void buildPageDots(b.a.w.q container, ArrayList<ArrayList<ObjectDefinition>> pages) {
        container.y7();
        int iconSize = host.scaleByIpad(1);
        for (int index = 0; index < pages.size(); index++) {
            b.a.w.g0 dot = host.createBlankLabel();
            if (index == pageIndex) { b.a.w.x.r0(dot, '\ue3fa', iconSize); }
            else { b.a.w.x.r0(dot, '\ue40c', iconSize); }
            container.e6(dot);
        }
    }
    /**
     * Moves one page forward or back within the grid identified by pages. Example with three
     * pages: saved index 1 and forward gives 2, which is stored; a later forward finds 2 == size-1
     * and returns without rebuilding. With no saved entry, the grid is taken to be on page 0.
     */
    final void turnPage(boolean forward, b.a.w.f nextArrow, b.a.w.f prevArrow,
                        ArrayList<ArrayList<ObjectDefinition>> pages,
                        b.a.w.q grid, b.a.w.q dots, b.a.w.q scrollPane) {
        Integer saved = pageIndices.get(pages);
        pageIndex = saved == null ? 0 : saved;
        if (forward && pageIndex == pages.size() - 1) { return; }
        if (!forward && pageIndex == 0) { return; }
        pageIndex += forward ? 1 : -1;
        pageIndices.put(pages, pageIndex);
        // Any exception while building the rows is swallowed, so the arrows and dots are still
        // updated to the new index.
        try { buildSwatchRows(grid, pages.get(pageIndex)); }
        catch (Exception ignored) {}
        updateArrowAlpha(nextArrow, prevArrow, pages);
        buildPageDots(dots, pages);
        // Revalidate the current form, then scroll the given
        // component into view.
        b.a.w.i.h().I7();
        // scrollPane is the section header for the Premium grid and null for the New and Free
        // grids.
        b.a.w.i.h().N7(scrollPane);
    }
    final void promptUpdate(){
        // Syncs only when both the online check and isRefreshDue pass; showChooser has already
        // called isRefreshDue, and this repeats it.
        boolean online = e.b.a.a_2.c();
        if (!online || !isRefreshDue()) { return; }
        BujoSync updater = new BujoSync();
        updater.syncForCurrentLanguage(host);
    }
    /**
     * True when at least 60*60 has passed on the computeTimestamp scale since host.selectedIndex,
     * or when host is null. Example: selectedIndex 1000 is due from 4600 on.
     */
    final boolean isRefreshDue(){
        int nowStamp = DateUtils.computeTimestamp(new Date(), true);
        int oneHour = 60 * 60;
        return host == null || nowStamp >= host.selectedIndex + oneHour;
    }
    /**
     * Checks storage by file name first. A hit, or dark mode, returns that answer directly.
     * Otherwise it looks under themeRoot for "<clientId>_<dimension>.png"; for example clientId 42
     * with dimension 3 gives "42_3.png". Any exception counts as not found. applyTheme passes 3
     * for the bottom image and 2 for the top one.
     */
    public static boolean hasThemeImage(String fileName, int dimension, int clientId, AppController host){
        b.a.l.x storage = b.a.l.x.g();
        boolean found = storage.e(fileName);
        if (found || host.darkMode){ return found; }
        try {
            String path = clientId + "_" + dimension + ".png";
            if (host.themeRoot.o(path) == null) {
                found = false;
            } else {
                found = true;
            }
        } catch (Exception ignored) {
            found = false;
        }
        return found;
    }
    private b.a.w.q buildHeaderBar(boolean addBackButton){
         b.a.w.f closeButton = host.createButton();
         // The listener receives the same flag that closeChooser branches on.
         closeButton.O6(ToggleListener2.create(this, addBackButton));
         CircleIconFactory factory = new CircleIconFactory(host);
         b.a.w.q icon = factory.createCircleIcon(closeButton, '\ue317');
         return icon;
    }
    /**
     * With the flag set, returns to the intro screen. Otherwise it goes back only when there are
     * at least two history entries and the first is not named BujoForm, in any case. Any other
     * case opens a fresh month screen.
     */
    final void closeChooser(boolean addBackButton) {
        if (addBackButton) {
            showIntro();
        } else if (host.history.size() > 1
                && !host.history.get(0).name.equalsIgnoreCase("BujoForm")) {
            host.goBack();
        } else {
            new BujoMonthScreen(host).render(true, false);
        }
    }
    /**
     * Returns an empty pager for zero or one page, so single-page grids get no arrows or dots.
     */
    private b.a.w.q buildPager(ArrayList<ArrayList<ObjectDefinition>> groups, b.a.w.q grid, b.a.w.q scrollPane) {
        b.a.w.i1.b_2 outerLayout = b.a.w.i1.b_2.q();
        b.a.w.q pager = new b.a.w.q(outerLayout);
        if (groups.size() <= 1) {
            return pager;
        }
        b.a.w.f nextArrow = buildIconButton('\ue409');
        b.a.w.f prevArrow = buildIconButton('\ue408');
        b.a.w.i1.b_2 dotsLayout = b.a.w.i1.b_2.q();
        b.a.w.q dots = new b.a.w.q(dotsLayout);
        buildPageDots(dots, groups);
        // Uses whatever pageIndex currently holds, since no page has been turned for this new grid
        // yet.
        updateArrowAlpha(nextArrow, prevArrow, groups);
        // The forward and back buttons capture the same seven values that turnPage takes.
        nextArrow.O6(MultiQueryCallback.create(this, nextArrow, prevArrow, groups, grid, dots, scrollPane));
        prevArrow.O6(ThemeChooserListener2.create(this, nextArrow, prevArrow, groups, grid, dots, scrollPane));
        pager.e6(prevArrow);
        pager.e6(dots);
        pager.e6(nextArrow);
        b.a.w.k1.g style = pager.K0();
        int navMargin = host.bottomMargin;
        // Only the first two margin values are set; the last two are zero.
        style.o1(navMargin, navMargin, 0, 0);
        return pager;
    }
     /**
      * Rows come back in the order [ColorSwatchID, Color, ColorID], sorted by ColorID, so callers
      * read the color from index 1.
      */
     private Object[][] queryColorSwatch(int swatchId) {
         StringBuilder query = new StringBuilder(
                 "SELECT ColorSwatchID, Color, ColorID FROM ColorSwatchDetails WHERE ColorSwatchID = "
                         + swatchId + " ORDER BY ColorID ASC");
         return host.settings.query(query.toString());
     }
     /**
      * Builds a swatch from each row's Color and ColorID, parsed from their string form; a
      * non-numeric value throws NumberFormatException before the rows are released. Zero rows give
      * a swatch with no entries.
      */
     private ColorSwatch loadSwatch(int swatchId) {
         ArrayList<ColorEntry> entries = new ArrayList<>();
         Object[][] rows = queryColorSwatch(swatchId);
         for (int idx = 0; idx < rows.length; idx++) {
             ColorEntry entry = new ColorEntry(
                     Integer.parseInt(rows[idx][1].toString()),
                     Integer.parseInt(rows[idx][2].toString()));
             entries.add(entry);
         }
         ColorSwatch swatch = new ColorSwatch(swatchId, entries);
         ResultSets.releaseRows(rows);
         return swatch;
     }
    /**
     * Non-premium users with animate on see a premium button in place of the selectable icon for
     * paid themes. thumb is built on a separate button only so that its x1() can size the centered
     * premium panel.
     */
    private b.a.w.q buildThumbnail(ObjectDefinition obj) {
        b.a.w.f imgButton = host.createButton();
        imgButton.O6(ThemeChooserCallback2.create(this, obj));
        CircleIconFactory circleFactory = new CircleIconFactory(host);
        b.a.w.n thumb = circleFactory.createCircleIcon(host.createButton(), '\ue5ca');
        b.a.w.q star;
        if (!PremiumGate.isPremium(host) && host.animate && !obj.isFree) {
            int thumbSize = thumb.x1();
            SettingsHolder payload = new SettingsHolder(obj);
            star = host.createCenteredPanel(host.createPremiumButton(payload), thumbSize);
        } else {
            star = circleFactory.createCircleIcon(imgButton, '\ue5ca');
        }
        return star;
    }
    // Stores the chosen theme for the current month, downloads missing
    // theme images and moves on to the next screen.
    void applyTheme(ObjectDefinition obj) {
        DateRange month = new DateRange(host.currentDate, "Month");
        StringBuilder delete = new StringBuilder("DELETE FROM ColorHistory WHERE StartEpoch = " + month.start);
        host.settings.execute(delete.toString());
        StringBuilder insert = new StringBuilder("INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) VALUES (1, "
                + obj.defaultSwatchId + ", " + month.start + ", " + month.end + ", " + obj.objectId + ")");
        host.settings.execute(insert.toString());
        // Downloads the bottom image only when its target name is neither blank nor the text
        // "null", when no copy is found by hasThemeImage, and when its source URL is also neither
        // blank nor "null". The top image below follows the same rule.
        if (!obj.bottomHowUrl.trim().equals("") && !hasThemeImage(obj.bottomHowUrl, 3, obj.remoteId, host)
                && !obj.bottomHowUrl.trim().equals("null")
                && !obj.bottomUrl.trim().equals("") && !obj.bottomUrl.trim().equals("null")) {
            b.a.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
            b.a.l.y.m(obj.bottomUrl, obj.bottomHowUrl, true);
        }
        if (!obj.topHowUrl.trim().equals("") && !hasThemeImage(obj.topHowUrl, 2, obj.remoteId, host)
                && !obj.topHowUrl.trim().equals("null")
                && !obj.topUrl.trim().equals("") && !obj.topUrl.trim().equals("null")) {
            b.a.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
            b.a.l.y.m(obj.topUrl, obj.topHowUrl, true);
        }
        MainScreen mainScreen = new MainScreen(host, fromOnboarding);
        // The tour starts only when the paywall was not skipped, no header is shown and the main
        // screen wants a mood entry. Otherwise the month screen opens and choosingTheme is
        // cleared.
        if (!paywallSkipped && !showHeader && mainScreen.shouldShowMoodEntry()) {
            new IntroTour(host, true).start();
        } else {
            new BujoMonthScreen(host).show();
            host.choosingTheme = false;
        }
    }
    private b.a.w.q buildCreditRow(ObjectDefinition obj) {
        String handle = obj.createdBy;
        String empty = "";
        if (!handle.trim().equalsIgnoreCase(empty)) {
            // A blank handle gets no '@', so the blank check further down still matches it.
            handle = '@' + handle;
        }
        b.a.w.i1.b_2 creditLayout = b.a.w.i1.b_2.r();
        b.a.w.q row = new b.a.w.q(creditLayout);
        b.a.w.g0 creditLabel = host.createLabelStyled(host.localizeText("By"), ThemeStyles.blackMedium(host.fontScale));
        b.a.w.w creditStyle = ThemeStyles.greenMedium(host.fontScale);
        b.a.w.f creator = host.createButtonFull(handle, creditStyle, host.unitSize, host.spacing);
        row.e6(creditLabel);
        row.e6(creator);
        row.T7(creator);
        // Passes false to creator.R4 and to row.G5 when there is no creator handle.
        if (handle.trim().equals(empty)) {
            creator.R4(false);
            row.G5(false);
        }
        // Built from the raw createdBy value, so the link has no '@' even when the label shows
        // one.
        String profileUrl = "https://www.instagram.com/" + obj.createdBy + '/';
        creator.O6(ThemeChooserEventForwarder.create(profileUrl));
        return row;
    }
    private b.a.w.q buildIntroPanel(){
        b.a.w.i1.b_2 layout = b.a.w.i1.b_2.s();
        b.a.w.q panel = new b.a.w.q(layout);
         // A prefix character goes before the greeting only when languageId is 3. The greeting
         // then uses the "Name" setting.
         String salutation = ((host.languageId == 3) ? "\u00a1" : "");
         b.a.w.n greeting = host.createLabelStyled(salutation + host.localizeText("Hello") + " " +
         host.settings.getSetting("Name") + '!', ThemeStyles.greenBody(host.fontScale));
        greeting.K0().i0(4);
         b.a.f.k instructions = host.createTextStyled('\n' + host.localizeText("Before you can track your moods, you'll need to choose a theme for the current month.") + "\n\n" + host.localizeText("When you enter in your moods they will fill in the theme's picture.") + '\n', ThemeStyles.blackCaption(host.fontScale));
        instructions.i8().i0(4);
        b.a.w.f continueBtn = host.createButtonNamed(host.localizeText("Let's do it!"));
        b.a.w.q btnBar = PanelFactory.createHeaderPanel(continueBtn, host);
        continueBtn.O6(ThemeChooserCallback.create(this));
        panel.e6(greeting);
        panel.e6(instructions);
        panel.e6(btnBar);
        return panel;
    }
    private b.a.w.q buildSectionHeader(String title) {
        b.a.w.g0 heading = host.createLabelStyled(title, ThemeStyles.greenTitle(host.fontScale));
        b.a.w.q row = new b.a.w.q(new b.a.w.i1.a_2());
        row.g6("West", heading);
        // Margins are passed as spacing, unitSize, labelWidth and 0.
        row.K0().o1(host.spacing, host.unitSize, host.labelWidth, 0);
        return row;
    }
    private b.a.w.q buildBackButton(b.a.w.y destination) {
        CircleIconFactory circleFactory = new CircleIconFactory(host);
        b.a.w.f backBtn = host.createButton();
        backBtn.O6(ThemeChooserActionHandler.create(this, destination));
        return circleFactory.createCircleIcon(backBtn, '\ue317');
    }
    private b.a.w.q buildTitleHeader() {
        b.a.w.i1.b_2 headerLayout = b.a.w.i1.b_2.u();
        b.a.w.q row = new b.a.w.q(headerLayout);
        b.a.w.n title = host.createLabelStyled(host.localizeText("Select Theme"), ThemeStyles.blackTitle(host.fontScale));
        title.K0().i0(4);
        title.K0().N0(host.themes.tealColor);
        b.a.w.n monthLabel = host.createLabelStyled(DateUtils.formatMonthYear(host.currentDate), ThemeStyles.blackMedium(host.fontScale));
        monthLabel.K0().i0(4);
        monthLabel.K0().N0(host.themes.accentColor);
        row.e6(title);
        row.e6(monthLabel);
        // The top margin is adjusted by host.adjustForBar, while the bottom margin uses
        // bottomMargin unchanged.
        int topMargin = host.adjustForBar(host.bottomMargin);
        row.K0().o1(topMargin, host.bottomMargin, 0, 0);
        return row;
    }
    /**
     * Builds a named tile whose picture is the theme image at ceil(768 × textScale) pixels; for
     * example, textScale 1.5 gives 1152. badge is drawn as a chip only when it is not empty.
     */
    private b.a.w.q buildThemeTile(ObjectDefinition obj, String badge) {
        b.a.w.n name = host.createLabelStyled(obj.name, ThemeStyles.blackCaption(host.fontScale));
        name.K0().i0(4);
        b.a.w.q picture = new b.a.w.q(b.a.w.i1.b_2.q());
        try {
            float scale = host.textScale;
            double scaleD = scale;
            int imgSize = NumberUtils.ceilToInt(768.0 * scaleD);
            String userAgent = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0";
            b.a.l.g.L0(userAgent);
            b.a.w.v background = b.a.w.v.q0(b.a.w.b0.j(imgSize, imgSize, host.themes.tileBackground), false);
            b.a.f.c_2 imageHolder = new b.a.f.c_2();
            boolean loadedFromCache = false;
            // In light mode it first tries "<remoteId>.png" under themeRoot. A failure, or dark
            // mode, leaves loadedFromCache false.
            if (!host.darkMode) {
                try {
                    String fileName = obj.remoteId + ".png";
                    imageHolder.s6(host.themeRoot.o(fileName).Z(imgSize));
                    loadedFromCache = true;
                } catch (Exception ignored) {
                    loadedFromCache = false;
                }
            }
            if (!loadedFromCache) {
                String icon = obj.iconImage;
                String url = obj.iconUrl;
                // The fallback is given the tile-colored square background along with the icon
                // name and URL.
                imageHolder.s6(b.a.w.c1.K0(background, icon, url, b.a.w.c1.K));
            }
            b.a.w.i1.i overlay = new b.a.w.i1.i();
            b.a.w.q wrapper = new b.a.w.q(overlay);
            wrapper.e6(imageHolder);
            String defaultText = "";
            if (!badge.equals(defaultText)) {
                b.a.w.f chip = host.createButtonRaw(badge);
                chip.R4(false);
                chip.K0().y1((byte) 0);
                chip.K0().i1((byte) 0);
                b.a.w.k1.g chipStyle = chip.K0();
                int chipPad = host.unitSize;
                int inset = host.spacing;
                chipStyle.o1(chipPad, chipPad, inset, inset);
                chip.K0().N0(host.themes.badgeTextColor);
                b.a.w.w textStyle = ThemeStyles.greenMedium(host.fontScale);
                chip.K0().P0(textStyle);
                // Paid themes color the chip with accentColor, and free themes with freeColor.
                if (!obj.isFree) {
                    int iconStyle = host.themes.accentColor;
                    host.applyIconStyle(iconStyle, chip);
                } else {
                    int iconStyle = host.themes.freeColor;
                    host.applyIconStyle(iconStyle, chip);
                }
                wrapper.e6(chip);
                // Anchors the chip with spacing on its second and third sides and auto on the
                // other two.
                String anchor = "auto " + host.spacing + ' ' + host.spacing + " auto";
                overlay.E(chip, anchor);
            }
            picture.e6(wrapper);
        } catch (Exception fallback) {
            // On any failure in the picture block, obj.iconImage goes to b.a.l.x.g().c. The tile
            // still gets its name, its click target and its margins below.
            b.a.l.x.g().c(obj.iconImage);
        }
        b.a.w.f tileButton = host.createButton();
        picture.T7(tileButton);
        tileButton.O6(ThemeChooserListener.create(this, obj));
        b.a.w.q tile = new b.a.w.q(b.a.w.i1.b_2.s());
        tile.e6(name);
        tile.e6(picture);
        b.a.w.k1.g tileStyle = tile.K0();
        int margin = host.spacing;
        tileStyle.o1(margin, margin, margin, margin);
        return tile;
    }
    final void openThemePreview(ObjectDefinition obj) {
        // Calls b.a.f.d_2().d6() first when the theme has no ObjectInnerOutlines rows, then shows
        // the preview either way.
        if (host.settings.queryInt("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + obj.objectId) == 0) {
            new b.a.f.d_2().d6();
        }
        host.showForm(createThemePreview(obj), "");
    }
    /**
     * Fills days 1 to 31, each with a color from a random row among the swatch's first five rows.
     * It returns an empty list when the swatch has no rows.
     */
    private ArrayList<Habit> loadDayEntries(int swatchId) {
        ArrayList<Habit> days = new ArrayList<>();
        Random random = new Random();
        Object[][] rows = queryColorSwatch(swatchId);
        if (rows.length != 0) {
            int dayCount = 31;
            for (int day = 1; day <= dayCount; day++) {
                Habit habit = new Habit();
                int colorRow = random.nextInt(5);
                habit.color = Integer.parseInt(rows[colorRow][1].toString());
                habit.position = day;
                days.add(habit);
            }
        }
        ResultSets.releaseRows(rows);
        return days;
    }
    private b.a.w.f buildIconButton(char iconChar) {
        int iconSize = host.scaleByIpad(5);
        b.a.w.f btn = host.createButton();
        b.a.w.k1.g style = btn.K0();
        int pad = host.spacing;
        style.o1(pad, pad, pad, pad);
        b.a.w.x.r0(btn, iconChar, iconSize);
        return btn;
    }
    private b.a.w.q buildPremiumSection(ArrayList<ObjectDefinition> entries) {
        b.a.w.i1.b_2 sectionLayout = b.a.w.i1.b_2.s();
        b.a.w.q section = new b.a.w.q(sectionLayout);
        b.a.w.q label = buildSectionHeader(host.localizeText("Premium"));
        section.e6(label);
        // Passes the section header as the scroll target, so a page turn in this grid ends by
        // scrolling to the header.
        b.a.w.q grid = buildPagedGrid(entries, label);
        section.e6(grid);
        b.a.w.k1.g style = section.K0();
        int navScrollMargin = host.bottomMargin;
        style.a1(navScrollMargin, 0, navScrollMargin, navScrollMargin);
        return section;
    }
    private b.a.w.q buildThemeList(){
        b.a.w.i1.b_2 outerLayout = b.a.w.i1.b_2.s();
        b.a.w.q scrollPane = new b.a.w.q(outerLayout);
        String query = ObjectDefinition.buildAllObjectsQuery();
        Object[][] data = host.settings.query(query);
        ArrayList<ObjectDefinition> freeThemes = new ArrayList<>();
        ArrayList<ObjectDefinition> purchased = new ArrayList<>();
        ArrayList<ObjectDefinition> newDrops = new ArrayList<>();
        ArrayList<ObjectDefinition> featured = new ArrayList<>();
        // The checks run in order: isFree, then isNew, then isSuggested. A free theme that is also
        // new therefore lands only with the free ones. Premium users get free themes in the main
        // list with no new badge text, while others see them tagged "Free".
        for (int i = 0; i < data.length; i++) {
            ObjectDefinition obj = new ObjectDefinition(data, i, host.darkMode);
            if (obj.isFree) {
                if (PremiumGate.isPremium(host)) {
                    purchased.add(obj); }
                else {
                    obj.extraText = host.localizeText("Free");
                    freeThemes.add(obj);
                }
            } else if (obj.isNew) {
                obj.extraText = host.localizeText("New");
                newDrops.add(obj);
            } else if (obj.isSuggested) {
                obj.extraText = host.localizeText("Suggested");
                featured.add(obj);
            } else {
                obj.extraText = host.localizeText("");
                purchased.add(obj);
            }
        }
        ArrayList<ObjectDefinition> combined = new ArrayList<>();
        // Non-premium users get new themes in their own "New (Premium)" section, so those themes
        // are left out of the combined Premium list to avoid showing them twice.
        if (PremiumGate.isPremium(host)) { combined.addAll(newDrops); }
        combined.addAll(featured);
        combined.addAll(purchased);
        if (PremiumGate.isPremium(host)) {
            // Premium users see one section holding new, suggested and other themes, in that
            // order.
            b.a.w.q premiumRow = buildPremiumSection(combined);
            scrollPane.e6(premiumRow);
        } else {
            b.a.w.q newSection = new b.a.w.q(b.a.w.i1.b_2.s());
            b.a.w.q newHeader = buildSectionHeader(host.localizeText("New (Premium)"));
            newSection.e6(newHeader);
            b.a.w.q newGrid = buildPagedGrid(newDrops, null);
            newSection.e6(newGrid);
            b.a.w.k1.g newStyle = newSection.K0();
            int newMargin = host.bottomMargin;
            newStyle.a1(0, newMargin, newMargin, newMargin);
            scrollPane.e6(newSection);
            b.a.w.q freeSection = new b.a.w.q(b.a.w.i1.b_2.s());
            b.a.w.q freeHeader = buildSectionHeader(host.localizeText("Free"));
            freeSection.e6(freeHeader);
            b.a.w.q freeGrid = buildPagedGrid(freeThemes, null);
            freeSection.e6(freeGrid);
            b.a.w.k1.g freeStyle = freeSection.K0();
            int freeMargin = host.bottomMargin;
            freeStyle.a1(0, freeMargin, freeMargin, freeMargin);
            scrollPane.e6(freeSection);
            b.a.w.q premiumRow = buildPremiumSection(combined);
            scrollPane.e6(premiumRow);
        }
        scrollPane.Y7(true);
        // Releases the query rows only after every ObjectDefinition has been built from them.
        scrollPane.K0().n1(2, host.bottomMargin * 8);
        ResultSets.releaseRows(data);
        return scrollPane;
    }
    /**
     * Splits items into pages of 32. For 70 items, pages are closed at counts 32, 64 and 70,
     * giving sizes 32, 32 and 6. When the size is an exact multiple, both conditions are true on
     * the last item, but the page is still added once. Empty input gives no pages and an empty
     * grid. Only page 0 is built here; later pages are built by turnPage.
     */
    private b.a.w.q buildPagedGrid(ArrayList<ObjectDefinition> items, b.a.w.q outerScroll) {
        b.a.w.i1.b_2 innerLayout = b.a.w.i1.b_2.s();
        b.a.w.q grid = new b.a.w.q(innerLayout);
        ArrayList<ArrayList<ObjectDefinition>> groups = new ArrayList<>();
        ArrayList<ObjectDefinition> page = new ArrayList<>();
        int pageSize = 32;
        int count = 0;
        for (ObjectDefinition item : items) {
            if (count % pageSize == 0) { page = new ArrayList<>(); }
            page.add(item);
            count++;
            if (count % pageSize == 0 || count == items.size()) { groups.add(page); }
        }
        if (!groups.isEmpty()) { buildSwatchRows(grid, groups.get(0)); }
        b.a.w.i1.b_2 wrapLayout = b.a.w.i1.b_2.s();
        b.a.w.q wrapper = new b.a.w.q(wrapLayout);
        int wrapGap = host.spacing;
        wrapper.e6(PanelFactory.wrapWithRoundRectOptions(grid, host.themes.tileBackground, wrapGap, true));
        b.a.w.q pager = buildPager(groups, grid, outerScroll);
        wrapper.e6(pager);
        return wrapper;
    }
    private b.a.w.q buildColorPanel(ObjectDefinition obj) {
        b.a.w.i1.a_2 cardLayout = new b.a.w.i1.a_2();
        b.a.w.q card = new b.a.w.q(cardLayout);
        ArrayList icons = host.moodIcons();
        BoardPanelBuilder boardFactory = new BoardPanelBuilder(host);
        int activeId = 4;
        // Icons use base size 5 when languageId is 4 and 7 otherwise, before scaleByIpad.
        int iconSize = (host.languageId == activeId) ? 5 : 7;
        ColorSwatch swatch = loadSwatch(obj.defaultSwatchId);
        int checkStyle = host.themes.paleColor;
        int computedSize = host.scaleByIpad(iconSize);
        b.a.w.f dummyCheck = host.createButton();
        boolean empty = false;
        boolean remote = false;
        // The board shows the theme's default swatch with a throwaway button and both flags false.
        b.a.w.q boardPanel = boardFactory.buildPanelWithChars(swatch, 0, checkStyle, icons, computedSize, dummyCheck, empty, remote);
        b.a.w.q editRow = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.f editBtn = host.createButtonStyled(host.localizeText("Edit"), ThemeStyles.greenMedium(host.fontScale));
        editRow.e6(editBtn);
        b.a.w.k1.g editStyle = editRow.K0();
        int editInset = host.spacing;
        editStyle.o1(0, 0, editInset, editInset);
        editBtn.O6(ChatSendAction.create(this, obj));
        b.a.w.n caption = host.createLabelStyled(host.localizeText("Theme Colors"), ThemeStyles.blackMedium(host.fontScale));
        caption.K0().i0(1);
        card.g6("North", caption);
        card.g6(4, boardPanel);
        card.g6("East", editRow);
        card.T7(editBtn);
        card.K0().n1(0, host.bottomMargin);
        return card;
    }
    final void editThemeColors(ObjectDefinition obj) {
        // The palette screen gets the current form and this chooser.
        host.showForm(new PaletteScreen(host).createForSelection(b.a.w.i.h(), obj, this), "");
    }
    /**
     * Builds the preview body: a header with the credit row, a 31-day sample month at 90% of
     * textScale (1.0 gives 0.9), and the color panel.
     */
    private b.a.w.q buildPreviewPanel(ObjectDefinition obj, b.a.w.y destination) {
        b.a.w.i1.b_2 outerLayout = b.a.w.i1.b_2.s();
        b.a.w.q wrapper = new b.a.w.q(outerLayout);
        b.a.w.q header = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.g0 previewLabel = host.createLabelStyled(host.localizeText("Preview"), ThemeStyles.blackMedium(host.fontScale));
        header.g6("West", previewLabel);
        b.a.w.q creditRow = buildCreditRow(obj);
        header.g6("East", creditRow);
        wrapper.e6(header);
        BujoMonthScreen preview = new BujoMonthScreen(host);
        // Uses random sample colors from the default swatch, not the user's real entries.
        ArrayList<Habit> sampleData = loadDayEntries(obj.defaultSwatchId);
        preview.colorEntries = sampleData;
        preview.activityColor = obj.defaultSwatchId;
        int mockDayCount = 31;
        double scale = host.textScale;
        double reduced = 0.9;
        double finalScale = scale * reduced;
        b.a.w.f confirmButton = host.createButtonNamed(host.localizeText("Got it!"));
        confirmButton.O6(ThemeChooserActionForwarder.create(this));
        // themePanel is passed in, so it must already be set by createChooserPanel.
        b.a.w.q tile = preview.buildThemeScreen(obj, mockDayCount, (float)finalScale, destination, confirmButton,
                themePanel);
        b.a.w.i1.b_2 centerLayout = b.a.w.i1.b_2.q();
        b.a.w.q center = new b.a.w.q(centerLayout);
        center.e6(tile);
        wrapper.e6(center);
        b.a.w.q colorPanel = buildColorPanel(obj);
        wrapper.e6(colorPanel);
        b.a.w.k1.g style = wrapper.K0();
        int side = host.spacing;
        int bottom = host.bottomMargin;
        style.o1(side, side, bottom, bottom);
        return wrapper;
    }
     public b.a.w.y createThemePreview(ObjectDefinition obj){
         // Loads the theme's outlines before the layout is built, so they are ready when the
         // preview is drawn.
         new BujoSync().loadOutlines(obj.remoteId, obj.objectId);
         b.a.w.i1.i layout = new b.a.w.i1.i();
         b.a.w.y dialog = new b.a.w.y(layout);
         dialog.Y7(false);
         host.styleBackground(dialog);
         b.a.w.k1.g container = dialog.K0();
         int topMargin = host.adjustForBar(0);
         container.n1(0, topMargin);
         b.a.w.q previewSection = host.createPanel(host.localizeText("Use This Theme?"));
         b.a.w.q preview = buildPreviewPanel(obj, dialog);
         // Both the back button and the back command return to themePanel, the chooser built
         // earlier.
         b.a.w.n backBtn = buildBackButton(themePanel);
         b.a.w.q thumbnail = buildThumbnail(obj);
         b.a.w.m backCmd = new b.a.w.m("Back_ThemeSpecific") {
             @Override
             public void p(b.a.w.f1.a_2 ev) {
                 host.showFull(themePanel, true, false, false, "");
             }
         };
         String anchor = "auto 0 0 auto";
         layout.E(thumbnail, anchor);
         anchor = "auto auto 0 0";
         layout.E(backBtn, anchor);
         dialog.fa(backCmd);
         String msg = host.localizeText("This is a paid theme. To see subscription options, click the Premium button below.") + "\n\n" + host.localizeText("If you're not ready to subscribe, you can go back and select one of the 2 free themes. You'll still be able to use the full mood tracking and journaling functionality.") ;
         b.a.w.w msgStyle = ThemeStyles.greenMedium(host.fontScale);
         int width = host.bottomMargin * 4;
         b.a.f.k notice = host.createTextArea(msg, msgStyle, width, 0);
         notice.i8().i0(4);
         b.a.w.i1.b_2 bodyLayout = b.a.w.i1.b_2.s();
         b.a.w.q body = new b.a.w.q(bodyLayout);
         body.Y7(true);
         body.e6(previewSection);
         body.e6(preview);
         // The subscription notice and spacer are added only for a paid theme viewed by a
         // non-premium user. The value passed to Z0 is the back button's x1() minus three bottom
         // margins.
         if (PremiumGate.isPremium(host) == false && obj.isFree == false){
             body.e6(notice);
             body.e6(Divider.verticalSpacer(host.bottomMargin * 4));
             int backWidth = backBtn.x1();
             int shrink = backWidth - host.bottomMargin * 3;
             body.K0().Z0(2, shrink);
         }
         dialog.e6(body);
         dialog.e6(backBtn);
         dialog.e6(thumbnail);
         return dialog;
     }
    public void open(){
        openChooser(false);
    }


    public void openChooser(boolean addBackButton){
        b.a.w.t display = b.a.w.t.e0();
        // The work is wrapped in a ThemeChooserTask that captures this chooser and the flag, then
        // handed to display.n.
        display.n(ThemeChooserTask.create(this, addBackButton));
    }
    final void showChooser(boolean addBackButton) {
        // When a refresh is due, it goes home, may start a sync and closes dialogs before showing
        // the chooser form named "ThemeChooserForm".
        if (isRefreshDue()) {
            host.showHome();
            promptUpdate();
            host.closeDialogs();
        }
        host.showForm(createChooserPanel(addBackButton), "ThemeChooserForm");
    }
    public b.a.w.y createChooser(){
        return createChooserPanel(false);
    }
    public b.a.w.y createChooserPanel(boolean addBackButton) {
        b.a.w.i1.i layout = new b.a.w.i1.i();
        b.a.w.y mainOverlay = new b.a.w.y(layout);
        mainOverlay.Y7(false);
        host.styleBackground(mainOverlay);
        // Stored before any preview is built, because previews return to this panel.
        themePanel = mainOverlay;
        b.a.w.i1.b_2 pageLayout = b.a.w.i1.b_2.s();
        b.a.w.q page = new b.a.w.q(pageLayout);
        b.a.w.q headerSection = buildTitleHeader();
        page.e6(headerSection);
        b.a.w.q listSection = buildThemeList();
        page.e6(listSection);
        mainOverlay.e6(page);
        // The top bar appears when any of showHeader, addBackButton or showBanner is set.
        boolean needsTopBar = showHeader || addBackButton || showBanner;
        if (needsTopBar) {
            b.a.w.n topBar = buildHeaderBar(addBackButton);
            // Anchors the bar by its top edge at screenHeight minus the bar's x1().
            int topMargin = host.screenHeight - topBar.x1();
            String anchor = topMargin + " auto auto 0";
            layout.E(topBar, anchor);
            mainOverlay.e6(topBar);
        }
        if (addBackButton) {
            // With the flag set, the intro panel is shown in a dialog over the chooser.
            b.a.w.q welcome = buildIntroPanel();
            boolean full = true;
            boolean scroll = false;
            boolean weak = true;
            b.a.w.q frame = host.navigator.wrapSouth(welcome, full, scroll, weak);
            host.navigator.showInDialog(frame, mainOverlay);
            b.a.w.m goBack = new b.a.w.m("Back_FirstTheme") {
                @Override
                public void p(b.a.w.f1.a_2 ev) {
                    // The back command calls dismissPanel when mainOverlay.d9().U6() is not 0, and
                    // otherwise returns to the intro screen.
                    if (mainOverlay.d9().U6() != 0) {
                        dismissPanel();
                    } else {
                        showIntro();
                    }
                }
            };
            mainOverlay.fa(goBack);
        }
        return mainOverlay;
    }

    /**
     * Unlike the one-argument constructor, sets fromOnboarding, which applyTheme passes on to
     * MainScreen.
     */
    public ThemeChooser(AppController host, boolean fromOnboarding) {
        this.host = host;
        this.fromOnboarding = fromOnboarding;
    }

}
