/*
 * Central controller that the screens share. At construction it reads dark mode, language, PIN and
 * text-size settings, and derives layout units and text scale from the screen size. It builds
 * widgets styled with theme colours and clamped padding, and localizes strings through a phrase id
 * looked up by lowercase text and then a stored translation. It also keeps a navigation history of
 * screen names, each with the date shown. Every show method ends in showCore, which records the
 * title through pushHistory, and goBackWith pops that history and rebuilds the screen named below.
 * initialize must finish before any create method runs, since they read themes, fontScale and the
 * spacing fields.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppController {
    public static int START_TIMESTAMP = 1607990400;
    public static int END_TIMESTAMP = 1609459200;
    public static int DISPLAY_COLUMNS = 3;
    SettingsDatabase settings;
    DialogBuilder navigator;
    ColorTheme themes;
    public b.a.w.p1.d_2 themeRoot;
    double fontScale;
    float textScale;
    Date today;
    /**
     * Holds one callback per name from purchaseSubscription; takeCallback hands each one out once
     * and removes it.
     */
    Map<String, b.a.x.c_2> callbacks = new HashMap<String, b.a.x.c_2>();
    boolean pendingRefresh = false;
    /**
     * Navigation stack whose last element is the screen on top. Names come from the titles given
     * to showCore, and an empty name marks a screen pushHistory records without a name.
     */
    ArrayList<NamedDate> history = new ArrayList<NamedDate>();
    boolean darkMode = false;
    boolean firstRun = true;
    int screenWidth = 0;
    int screenHeight = 0;
    int bottomMargin = 0;
    int labelWidth = 0;
    int spacing = 0;
    int thirdSpacing = 0;
    int unitSize = 0;
    int halfUnit = 0;
    boolean isIos = false;
    boolean isIpad = false;
    /**
     * The date the current screen shows. pushHistory stamps it on entries and goBackWith restores
     * it from the entry it returns to.
     */
    Date currentDate = new Date();
    b.a.w.y0 calendarView = new b.a.w.y0();
    int languageId = 1;
    /**
     * Target shown through navigator.showGotIt on the next showCore call, then cleared so it shows
     * once.
     */
    String pendingTarget = "";
    boolean animate = true;
    boolean pinEnabled = false;
    boolean pinUnlocked = false;
    String pinCode = "";
    PanelHolder backAction = null;
    String deviceId = "";
    int lastIndex = -1;
    int selectedIndex = -1;
    /**
     * These hold the same objects as themes, navigator and settings, and the int fields below copy
     * the size fields, all assigned in initialize.
     */
    ColorTheme theme;
    DialogBuilder dialogs;
    SettingsDatabase db;
    int displayWidth = 0;
    int displayHeight = 0;
    int gapTiny = 0;
    int gapMedium = 0;
    int gapLarge = 0;
    int borderRadius = 0;
    int indent = 0;
    int smallSpacing = 0;
    boolean inBackground = false;
    boolean openedFromNotification = false;
    boolean promptOnOpen = true;
    boolean choosingTheme = false;
    /**
     * Records a named screen on top of history. Empty names are ignored, which is why showCore
     * calls made with a "" title leave history unchanged. Any exception is swallowed, leaving
     * history as far as it got.
     */
    private void pushHistory(String name) {
        try {
            if (!name.equalsIgnoreCase("")) {
                String prevForm = "";
                long lastDate = 0;
                if (history.size() > 0) {
                    prevForm = history.get(history.size() - 1).name;
                    lastDate = monthStartMillis(history.get(history.size() - 1).date);
                }
                // When moving to a different screen, duplicates of the top name directly below it
                // are dropped. For example, [A, B, B] followed by pushing C leaves [A, B] before C
                // is added. The first comparison ignores case and the second does not.
                while (history.size() > 1) {
                    if (prevForm.equalsIgnoreCase(history.get(history.size() - 2).name) && !prevForm.equals(name)) {
                        removeHistoryAt(history.size() - 2);
                    } else {
                        break;
                    }
                }
                // Leaving a screen re-stamps every entry with currentDate, so going back later
                // restores the date last shown rather than the one at push time.
                if (!prevForm.equals(name)) {
                    for (NamedDate d : history) {
                        d.date = currentDate;
                    }
                }
                // These two names are stored with an empty name, and goBackWith treats an empty
                // entry by dropping it and stepping back once more.
                if (name.equalsIgnoreCase("MoodSelectionForm") || name.equalsIgnoreCase("ThemeChooserForm")) {
                    history.add(new NamedDate("", currentDate));
                } else if (!name.equalsIgnoreCase(prevForm) || monthStartMillis(currentDate) != lastDate) {
                    // the same form is only pushed again when the shown month changed
                    history.add(new NamedDate(name, currentDate));
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Returns midnight on the first of d's month, in milliseconds, after DateUtils.clearTime. Any
     * two dates in the same month therefore give the same value, which lets pushHistory tell a
     * month change from a same-month revisit.
     */
    private long monthStartMillis(Date d) {
        Calendar cal = DateUtils.toCalendar(d);
        DateUtils.clearTime(cal);
        cal.set(Calendar.DATE, 1);
        return DateUtils.toDate(cal).getTime();
    }
    /**
     * Phrase ids are keyed by the lowercased text, so "Back" and "back" share one id. A missing
     * entry gives -1, which callers treat as untranslated.
     */
    public static int phraseId(String text) {
        String lower = text.toLowerCase();
        return PreferenceStore.getInt(lower, -1);
    }
    /**
     * Static variant that reads LanguageID from a new SettingsDatabase on every call instead of
     * using the languageId field. Language 1 or lower, or no phrase id, returns the text
     * unchanged.
     */
    public static String localize(String original) {
        SettingsDatabase s = new SettingsDatabase();
        int language = s.getInt("LanguageID");
        if (language <= 1) {
            return original;
        }
        int id = phraseId(original);
        if (id <= 0) {
            return original;
        }
        return lookupPhrase(original, language, id);
    }
    public String translate(String original) {
        return localizeText(original);
    }
    public int iconSize(int size) {
        return scaleByIpad(size);
    }
    public void applyBackground(b.a.w.q outer) {
        styleBackground(outer);
    }
    public void applyButtonColor(int color, b.a.w.f btn) {
        applyIconStyle(color, btn);
    }
    public ArrayList getMoodIcons() {
        return moodIcons();
    }
    public void beforeLanguageChange() {
        new ProgressIndicator(this).showProgress();
    }
    /**
     * The stored translation is keyed only by the decimal id, and languageId takes no part in the
     * key. A missing value or any exception falls back to the original text.
     */
    public static String lookupPhrase(String original, int languageId, int id) {
        try {
            String translated = SettingsStore.get(Integer.toString(id), null);
            if (translated != null) {
                return SettingsDatabase.unescapeJava(translated);
            }
        } catch (Exception ex) {
        }
        return original;
    }
    public AppController() {
        initialize();
    }
    /**
     * Subtracted from screen height in initialize's ratio and added to top in adjustForBar.
     */
    private int bottomBarHeight() {
        return b.a.w.t.e0().V(new b.a.w.g1.h()).k();
    }
    /**
     * Treats the device as iOS-like when the platform value equals "ios" or the model starts with
     * "iPhone"; a model starting with "iPad" also sets isIpad. An iOS-like device that is not yet
     * an iPad still counts as one when width/height lies between 0.65 and 0.76, as 768/1024 = 0.75
     * does. The local width and height shadow the int fields, which stay unchanged.
     */
    private boolean detectDevice(String platform) {
        boolean iosLike = false;
        if (b.a.w.t.e0().h0().equalsIgnoreCase("ios")) {
            iosLike = true;
        } else if (platform.length() >= 6 && platform.substring(0, 6).equalsIgnoreCase("iPhone")) {
            iosLike = true;
        }
        if (platform.length() >= 4 && platform.substring(0, 4).equalsIgnoreCase("iPad")) {
            iosLike = true;
            isIpad = true;
        }
        if (iosLike && !isIpad) {
            double screenWidth = b.a.w.t.e0().W();
            double screenHeight = b.a.w.t.e0().U();
            double ratio = screenWidth / screenHeight;
            if ((ratio >= 0.65) && (ratio <= 0.76)) {
                isIpad = true;
            }
        }
        return iosLike;
    }
    /**
     * Clears the entry's date and name before removing it. A bad index throws inside the try and
     * is swallowed, so nothing is removed.
     */
    private void removeHistoryAt(int index) {
        try {
            history.get(index).date = null;
            history.get(index).name = "";
            history.remove(index);
        } catch (Exception ex) {
        }
    }
    /**
     * Reads the stored log bytes as a String and appends a second text block when that call
     * succeeds. It then posts them as from, to, subject and text form fields to a mail API
     * endpoint and logs the reply. Any failure is swallowed, so callers never see an error.
     */
    public static void sendLogs() {
        try {
            byte[] logBytes = b.a.l.y.F(b.a.l.x.g().a("CN1Log__$"));
            String logs = new String(logBytes);
            try {
                logs = logs + "\n\n" + d.a.a.a.a_2.a();
            } catch (Exception ex1) {
            }
            b.a.l.a0.b_2 con = b.a.l.a0.d_2.c("https://api.mailgun.net/v3/sample-app.example/messages");
            con.r("from", "Sample App <noreply@sample-app.example>");
            con.r("to", "developer@sample-app.example");
            con.r("subject", "Logs");
            con.r("text", logs);
            con.f("api", "YOUR_MAILGUN_API_KEY");
            String ret = (String) con.o().b();
            b.a.l.q.i("" + ret);
        } catch (Exception ex) {
        }
    }
    /**
     * Negative margin and padding clamp to 0. margin fills the first two o1 arguments and
     * textPadding the last two, the same order createTitleAt and createTextArea use.
     */
    public b.a.w.g0 createLabel(String text, b.a.w.w style, int textPadding, int margin) {
        b.a.w.g0 l = new b.a.w.g0(text);
        if (style != null) {
            l.K0().P0(style);
        }
        l.K0().N0(themes.grayColor);
        l.K0().y1((byte)0);
        if (margin < 0) margin = 0;
        if (textPadding < 0) textPadding = 0;
        l.K0().o1(margin, margin, textPadding, textPadding);
        l.K0().a1(0, 0, 0, 0);
        return l;
    }
    /**
     * Builds a fresh style with the given colour and the same fixed settings and installs it on
     * the button's K0 style through H0. applyIconStyleNav repeats this body for the other button
     * type.
     */
    public void applyIconStyle(int color, b.a.w.f btn) {
        b.a.w.k1.g s = btn.K0();
        b.a.w.k1.e_2 style = b.a.w.k1.e_2.u0();
        style.z0(true);
        style.t0(color);
        style.I0(0);
        style.G0(new b.a.w.v0(0.0f, 1, 1, 3.0f));
        s.H0(style);
    }
    public b.a.f.j createTitle(String text, b.a.w.w style) {
        return createTitleAt(text, style, 0, 0);
    }
    public void applyIconStyleNav(int color, b.a.w.n btn) {
        b.a.w.k1.g s = btn.K0();
        b.a.w.k1.e_2 style = b.a.w.k1.e_2.u0();
        style.z0(true);
        style.t0(color);
        style.I0(0);
        style.G0(new b.a.w.v0(0.0f, 1, 1, 3.0f));
        s.H0(style);
    }
    /**
     * Two style objects are set. The one from i8 gets zero on both o1 and a1, while the one from
     * K0 gets the clamped margin and padding.
     */
    public b.a.f.j createTitleAt(String text, b.a.w.w style, int textPadding, int margin) {
        b.a.f.j hl = new b.a.f.j(text);
        if (style != null) {
            hl.i8().P0(style);
        }
        hl.i8().N0(themes.tealColor);
        hl.i8().y1((byte)0);
        hl.i8().o1(0, 0, 0, 0);
        hl.i8().a1(0, 0, 0, 0);
        hl.K0().y1((byte)0);
        if (margin < 0) margin = 0;
        if (textPadding < 0) textPadding = 0;
        hl.K0().o1(margin, margin, textPadding, textPadding);
        hl.K0().a1(0, 0, 0, 0);
        hl.K0().F0(0);
        hl.C1().j1(200);
        return hl;
    }
    /**
     * Order matters here. themes must exist before any widget is built, checkDevice must set
     * isIpad before updateFontScale reads it in baseFontSize, and the size fields must be set
     * before their aliases copy them.
     */
    public final void initialize() {
        b.a.w.t.e0().Y0(true);
        themeRoot = b.a.w.k1.j.q("/theme");
        settings = new SettingsDatabase();
        navigator = new DialogBuilder(this);
        // Runs an SQL expression that yields 16 random bytes as lowercase hex, so deviceId is new
        // on every construction.
        deviceId = settings.queryString("SELECT lower(hex(randomblob(16)))");
        if (b.a.l.w.e("DarkMode", "0").equalsIgnoreCase("1")) {
            darkMode = true;
        }
        themes = new ColorTheme(darkMode);
        today = DateUtils.getStartOfToday();
        // The smaller screen side gives the width units. For a width of 1080: halfUnit 4, unitSize
        // ends at 9 (1080/120), thirdSpacing 13 (13.5 truncated), spacing 18, labelWidth 26 and
        // bottomMargin 36.
        screenWidth = ExtremeValues.minimum();
        screenHeight = ExtremeValues.maximum();
        halfUnit = screenWidth / 240;
        unitSize = screenWidth / 180;
        int u2 = screenWidth / 120;
        unitSize = u2;
        thirdSpacing = (int) (u2 * 1.5d);
        spacing = u2 * 2;
        labelWidth = thirdSpacing * 2;
        bottomMargin = spacing * 2;
        // the screens name the same theme, dialogs, database and sizes differently
        theme = themes;
        dialogs = navigator;
        db = settings;
        displayWidth = screenWidth;
        displayHeight = screenHeight;
        gapTiny = halfUnit;
        gapMedium = spacing;
        gapLarge = bottomMargin;
        borderRadius = unitSize;
        indent = labelWidth;
        smallSpacing = thirdSpacing;
        checkDevice();
        int screenW = screenWidth;
        // textScale starts at width/2048 and is reduced when width over usable height exceeds
        // 0.63. For 1080 by 1920 with no bar, 0.527 stays as it is and rounds to 0.53. For 1536 by
        // 2048, 0.75 is multiplied by 1 - 0.12 and gives 0.66.
        double baseScale = (double) screenW / 2048.0d;
        double ratio = (double) screenW / (double) (screenHeight - bottomBarHeight());
        if (ratio > 0.63d) {
            baseScale *= 1.0d - (ratio - 0.63d);
        }
        textScale = (float) NumberUtils.roundToDecimals(baseScale, 2).doubleValue();
        updateFontScale();
        try {
            int langID = settings.getInt("LanguageID");
            if (langID > 0) {
                languageId = langID;
            }
        } catch (Exception ex) {
        }
        // The PIN lock turns on only when the stored code is not "-1", PremiumGate allows it and
        // the code has exactly four characters.
        pinCode = settings.getSetting("PinCode");
        if (!pinCode.equals("-1") && PremiumGate.isPremium(this)) {
            if (pinCode.length() == 4) {
                pinEnabled = true;
            }
        }
    }
    public b.a.f.k createSpanLabel(String text) {
        return createTextStyled(text, null);
    }
    public b.a.f.k createTextStyled(String text, b.a.w.w style) {
        return createTextArea(text, style, 0, 0);
    }
    /**
     * Multiplies baseFontSize by the TextSize factor, where a missing setting reads as 0 and gives
     * 1.0. With a base of 2.0 on a phone and TextSize 2, fontScale becomes 2.8. It must run again
     * after TextSize changes, because the create methods read fontScale when they build a widget.
     */
    public void updateFontScale() {
        fontScale = baseFontSize();
        int sizeSetting = settings.getInt("TextSize", 0);
        fontScale *= fontScaleFor(sizeSetting);
    }
    public b.a.f.k createTextArea(String text, b.a.w.w style, int textPadding, int margin) {
        b.a.f.k html = new b.a.f.k(new String(text));
        if (style != null) {
            html.i8().P0(style);
        }
        html.i8().N0(themes.grayColor);
        html.K0().y1((byte)0);
        if (margin < 0) margin = 0;
        if (textPadding < 0) textPadding = 0;
        html.K0().o1(margin, margin, textPadding, textPadding);
        html.K0().a1(0, 0, 0, 0);
        html.C1().j1(200);
        return html;
    }
    /**
     * Only stores the callback under its name, replacing any earlier one; takeCallback retrieves
     * it later.
     */
    public void purchaseSubscription(String name, b.a.x.c_2 cb) {
        callbacks.put(name, cb);
    }
    public b.a.w.m1.k createHeader(b.a.w.w style) {
        return createHeaderAt(style, spacing, 0);
    }
    /**
     * These checks test currentFormName, which is the screen below the top of history, not the one
     * showing.
     */
    public boolean useMonthView() {
        return currentFormName().equalsIgnoreCase("BujoForm");
    }
    public b.a.w.m1.k createHeaderAt(b.a.w.w style, int textPadding, int horizontalMargin) {
        b.a.w.m1.k time = new b.a.w.m1.k();
        time.f8(4);
        if (style != null) {
            time.K0().P0(style);
        }
        time.K0().N0(themes.tealColor);
        time.K0().H0(null);
        time.K0().F0(0);
        time.C1().j1(200);
        time.K0().y1((byte)0);
        if (horizontalMargin < 0) horizontalMargin = 0;
        if (textPadding < 0) textPadding = 0;
        time.K0().o1(horizontalMargin, horizontalMargin, textPadding, textPadding);
        time.K0().a1(0, 0, 0, 0);
        return time;
    }
    public boolean returnToCalendar() {
        return currentFormName().equalsIgnoreCase("CalendarForm");
    }
    public b.a.w.y0 createHeaderText(String text) {
        return createNamedHeader(text, "");
    }
    /**
     * The "Reports" prefix test is case-sensitive, and names shorter than seven characters return
     * false.
     */
    public boolean returnToSummary() {
        String title = currentFormName();
        if (title.length() < 7) {
            return false;
        }
        if (!title.substring(0, 7).equals("Reports")) {
            return false;
        }
        return true;
    }
    public b.a.w.y0 createMonthHeader(String id, int margin) {
        return createCellHeader(id, "", 0, 1, -1, margin);
    }
    public b.a.w.y0 createNamedHeader(String id, String label) {
        return createNamedHeaderAt(id, label, 0);
    }
    public b.a.w.y0 createNamedHeaderAt(String id, String label, int left) {
        b.a.w.y0 timeline = createRowHeader(id, label, left, 1);
        return timeline;
    }
    public b.a.w.y0 createRowHeader(String id, String label, int left, int alignment) {
        b.a.w.y0 timeline = createRowHeaderAt(id, label, left, alignment, -1);
        return timeline;
    }
    public b.a.w.y0 createRowHeaderAt(String id,
        String label,
        int left,
        int alignment,
        int width) {
        return createCellHeader(id, label, left, alignment, width, 0);
    }
    public b.a.w.y0 createCellHeader(String id,
        String label,
        int left,
        int alignment,
        int width,
        int padding) {
        return createCellHeaderAt(id, label, left, alignment, width, padding, 0);
    }
    public b.a.w.y0 createCellHeaderAt(String id,
        String label,
        int left,
        int alignment,
        int width,
        int padding,
        int margin) {
        b.a.w.w style = ThemeStyles.blackCaption(fontScale);
        return createCellHeaderStyled(id, label, left, alignment, width, padding, margin, style);
    }
    /**
     * A width of -1 leaves the field's own width. Colour, alignment and caption style go to both
     * the field and its t6 component. Here padding fills the first two o1 arguments and margin the
     * last two.
     */
    public b.a.w.y0 createCellHeaderStyled(String id,
        String label,
        int left,
        int alignment,
        int width,
        int padding,
        int margin,
        b.a.w.w captionStyle) {
        b.a.w.y0 otherMonths = new b.a.w.y0(label, id);
        otherMonths.d7(left);
        if (width != -1) otherMonths.c7(width);
        otherMonths.K0().N0(themes.blackColor);
        otherMonths.t6().K0().N0(themes.silverColor);
        otherMonths.K0().i0(alignment);
        otherMonths.t6().K0().i0(alignment);
        otherMonths.K0().P0(captionStyle);
        otherMonths.t6().K0().P0(captionStyle);
        otherMonths.K0().H0(null);
        otherMonths.K0().F0(0);
        otherMonths.K0().y1((byte)0);
        otherMonths.K0().i1((byte)0);
        otherMonths.t6().K0().y1((byte)0);
        otherMonths.t6().K0().i1((byte)0);
        if (padding < 0) padding = 0;
        if (margin < 0) margin = 0;
        otherMonths.K0().o1(padding, padding, margin, margin);
        otherMonths.t6().K0().o1(padding, padding, margin, margin);
        otherMonths.K0().a1(0, 0, 0, 0);
        otherMonths.t6().K0().a1(0, 0, 0, 0);
        otherMonths.a6(SyncCompletionCallback.create(this, otherMonths));
        return otherMonths;
    }
    /**
     * Five glyph characters in a fixed order; callers index moods by position in this list.
     */
    public ArrayList moodIcons() {
        ArrayList<Character> icons = new ArrayList<Character>();
        icons.add('\ue814');
        icons.add('\ue811');
        icons.add('\ue812');
        icons.add('\ue813');
        icons.add('\ue815');
        return icons;
    }
    /**
     * On iPad a size becomes twice itself minus one, so 3 becomes 5; other devices keep it.
     */
    public int scaleByIpad(int width) {
        if (isIpad) return width * 2 - 1;
        return width;
    }
    /**
     * Divides the value returned for 10 by 10 to get a per-unit factor, then multiplies it by 1.5
     * on iPad.
     */
    public double baseFontSize() {
        double density = (double) b.a.w.t.e0().v(10, true) / 10.0;
        if (isIpad) density *= 1.5;
        return density;
    }
    /**
     * Adds the difference between statusHeight and the two padding values to top, and clamps a
     * negative result to 0.
     */
    public int adjustForStatusBar(int top) {
        b.a.w.g1.h padding = b.a.w.t.e0().V(new b.a.w.g1.h());
        int statusHeight = b.a.w.i.i();
        int gap = statusHeight - padding.g() - padding.k();
        top += gap;
        if (top < 0) return 0;
        return top;
    }
    public int adjustForBar(int top) {
        int barHeight = bottomBarHeight();
        top += barHeight;
        if (top < 0) return 0;
        return top;
    }
    /**
     * The panel holds a single title label, with bottomMargin passed to n1.
     */
    public b.a.w.q createPanel(String text) {
        b.a.w.q holder = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.g0 title = createPanelLabel(text);
        holder.K0().n1(0, bottomMargin);
        holder.e6(title);
        return holder;
    }
    public void showHome() {
        b.a.w.y home = b.a.w.i.h();
        showScreen(home);
    }
    public b.a.w.g0 createPanelLabel(String text) {
        b.a.w.w style = ThemeStyles.blackTitle(fontScale);
        b.a.w.g0 panelTitle = createLabelStyled(text, style);
        panelTitle.K0().i0(4);
        return panelTitle;
    }
    public void showScreen(b.a.w.y form) {
        showScreenOpt(form, true);
    }
    /**
     * Every button from createButtonRaw already has its ScreenControllerAction listener. This adds
     * a second O6 listener that opens the premium screen for the holder.
     */
    public b.a.w.f createPremiumButton(SettingsHolder holder) {
        String title = " " + localizeText("Premium");
        b.a.w.w txtthemes = ThemeStyles.blackCaption(fontScale);
        b.a.w.f premiumBtn = createButtonFull(title, txtthemes, bottomMargin, spacing);
        premiumBtn.K0().N0(themes.white);
        b.a.w.x.r0(premiumBtn, '\ueb4c', scaleByIpad(3));
        applyIconStyle(themes.blueColor, premiumBtn);
        premiumBtn.O6(AppControllerCallback2.create(this, holder));
        return premiumBtn;
    }
    /**
     * The NavAfterPayment value depends on the holder. It is ThemeChooser when the holder has a
     * parent; otherwise it is BujoDisplay for a default holder and Settings for any other.
     */
    final void openPremiumScreen(SettingsHolder holder) {
        // remembers where to go once the payment is done
        if (holder.parent == null) {
            if (holder.isDefault) {
                settings.setSetting("NavAfterPayment", "BujoDisplay");
            } else {
                settings.setSetting("NavAfterPayment", "Settings");
            }
        } else {
            settings.setSetting("NavAfterPayment", "ThemeChooser");
        }
        showWithLabel(new PremiumScreen(this, b.a.w.i.h(), holder).buildScreen(), "PlanChooser");
    }
    public void showScreenOpt(b.a.w.y form, boolean isHome) {
        showWithTitle(form, isHome, "");
    }
    /**
     * Centers horizontally, so a content width of 400 in a parent of 1000 gives a left of 300.
     * Content wider than the parent clamps to 0.
     */
    public b.a.w.q createCenteredPanel(b.a.w.f innerContent, int parentWidth) {
        int width = innerContent.x1();
        int left = (parentWidth - width) / 2;
        if (left < 0) left = 0;
        return createPanelAt(innerContent, bottomMargin, left);
    }
    /**
     * isHome selects showProgressOn, while any other value shows the progress in a layer on the
     * form.
     */
    public void showWithTitle(b.a.w.y form, boolean isHome, String title) {
        ProgressIndicator indicator = new ProgressIndicator(this);
        indicator.caption = title;
        if (isHome) {
            indicator.showProgressOn(form);
        } else {
            indicator.showProgressInLayer(form);
        }
    }
    public b.a.w.q createPanelAt(b.a.w.f innerContent, int top, int left) {
        b.a.w.q holder = new b.a.w.q(b.a.w.i1.b_2.p());
        holder.e6(innerContent);
        if (top < 0) top = 0;
        if (left < 0) left = 0;
        holder.K0().o1(left, left, top, top);
        return holder;
    }
    public void showForm(String title) {
        b.a.w.y home = b.a.w.i.h();
        showWithTitle(home, true, title);
    }
    /**
     * Walks down from the second-to-last entry and returns the first name that differs from the
     * top entry, ignoring case. Two names that both start with "Reports" count as the same, so
     * [Calendar, ReportsWeekly, ReportsMonthly] returns Calendar. With fewer than two entries the
     * result is "". If no entry differs, the bottom entry's name is returned.
     */
    public String currentFormName() {
        if (history.size() <= 1) return "";
        String searchFor = "";
        String cur = "";
        try {
            cur = history.get(history.size() - 1).name;
            for (int i = 2; i <= history.size(); i++) {
                searchFor = history.get(history.size() - i).name;
                if (!cur.equalsIgnoreCase(searchFor)) {
                    if ((searchFor.length() >= 7) && (searchFor.substring(0, 7).equals("Reports")) &&
                         (cur.length() >= 7) && (cur.substring(0, 7).equals("Reports"))) {
                        continue;
                    }
                    return searchFor;
                }
            }
        } catch (Exception ex) {
        }
        return searchFor;
    }
    /**
     * Skipped while the lock is off or unlocked, and when the form is already titled PinLock, so
     * the lock never stacks on itself. The PIN view sits centered under a padding panel with a
     * Close button.
     */
    public void showPinLock(b.a.w.y form) {
        if (!pinEnabled || pinUnlocked || navigator.getTextOf(form).equalsIgnoreCase("PinLock")) return;
        if (pinCode.length() != 4) return;
        b.a.w.q btnContainer = new b.a.w.q(b.a.w.i1.b_2.u());
        PinEntry entry = new PinEntry(this);
        btnContainer.e6(entry.enterPinView());
        b.a.w.f backBtn = createButtonAt("Close", ThemeStyles.blackCaption(fontScale), bottomMargin);
        applyIconStyle(themes.lightBackground, backBtn);
        backBtn.O6(ScheduleListener.create(this));
        b.a.w.q fix = new b.a.w.q(new b.a.w.i1.a_2(2));
        fix.g6(4, btnContainer);
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.i());
        container.e6(navigator.createPaddingPanel(250));
        container.e6(fix);
        navigator.showWithTitleInHost(container, false, true, "PinLock", form);
    }
    /**
     * Sets pinUnlocked before closing, so the showPinLock call made on later forms returns at
     * once.
     */
    final void closePinLock() {
        pinUnlocked = true;
        navigator.closeCurrent();
    }
    public String localizeWithId(int langId, String original) {
        return localizeFull(original, -1, langId);
    }
    public void showWithLabel(b.a.w.y form, String label) {
        showAnimated(form, false, label);
    }
    public String localizeText(String original) {
        return localizeWithInt(original, -1);
    }
    public void showAnimated(b.a.w.y form, boolean withSwitch, String title) {
        showFull(form, false, false, withSwitch, title);
    }
    public String localizeWithInt(String original, int id) {
        return localizeFull(original, id, languageId);
    }
    public void showFull(b.a.w.y form, boolean isHome, boolean isReload, boolean withSwitch, String title) {
        showCore(form, isHome, isReload, withSwitch, title, false);
    }
    /**
     * An id of -1 asks for a lookup by text. An id still 0 or below after that is logged and the
     * text returned as is, and language 1 or below skips translation entirely.
     */
    public String localizeFull(String original, int id, int langId) {
        if (langId <= 1) {
            return original;
        }
        if (id == -1) {
            id = phraseId(original);
        }
        if (id <= 0) {
            b.a.l.q.i("phraseID:" + id + " " + original);
            return original;
        }
        return lookupPhrase(original, langId, id);
    }
    /**
     * Any progress indicator is removed first. A reload gets the o(1) transition on both the
     * outgoing and the new form, and other calls get t(0, isHome, 200). A Back command is added
     * only when the form has none and the device is not iOS.
     */
    public void showCore(b.a.w.y form, boolean isHome, boolean isReload, boolean withSwitch, String title, boolean skipPendingReset) {
        ProgressIndicator progress = new ProgressIndicator(this);
        progress.removeProgress();
        if (isReload) {
            b.a.w.i.h().xa(b.a.w.e1.d_2.o(1));
            form.wa(b.a.w.e1.d_2.o(1));
        } else {
            b.a.w.i.h().xa(b.a.w.e1.d_2.t(0, isHome, 200));
        }
        form.O7(true);
        if ((form.Q8() == null) && !isIos) {
            form.fa(createBackAction(this));
        }
        // History is updated before the title is set. goBackWith calls here with an empty title,
        // which pushHistory ignores, so going back does not push again.
        pushHistory(title);
        form.e5(title);
        form.Aa();
        if (!skipPendingReset && !pendingTarget.equals("")) {
            navigator.showGotIt(pendingTarget, form);
            pendingTarget = "";
        }
        System.gc();
    }
    /**
     * Each named callback is handed out once. When none is registered, a fallback is returned that
     * logs the error message and throwable on failure and ignores success.
     */
    public b.a.x.c_2 takeCallback(String name) {
        b.a.x.c_2 cb = callbacks.get(name);
        if (cb == null) {
            cb = new b.a.x.c_2() {

                @Override
                public void a(Object o, Throwable t, int i, String string) {
                    b.a.l.q.i(string);
                    b.a.l.q.b(t);
                }

                @Override
                public void b(Object o) {
                }

            }
            ;
        } else {
            callbacks.remove(name);
        }
        return cb;
    }
    /**
     * The returned command always calls goBack on this controller when triggered.
     */
    public b.a.w.m createBackAction(final AppController app) {
        return new b.a.w.m("Back") {

            @Override
            public void p(b.a.w.f1.a_2 cb) {
                AppController.this.goBack();
            }

        };
    }
    /**
     * first is added directly to outer, and second goes into a nested middle container with
     * constraint 4.
     */
    public b.a.w.q createSplitPanel(b.a.w.g0 first, b.a.w.g0 second) {
        b.a.w.q outer = new b.a.w.q(new b.a.w.i1.i());
        b.a.w.q middle = new b.a.w.q(new b.a.w.i1.a_2(2));
        middle.g6(4, second);
        outer.e6(first);
        outer.e6(middle);
        b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.p());
        panel.e6(outer);
        return panel;
    }
    public b.a.w.f createButton() {
        return createButtonNamed("");
    }
    public b.a.w.f createButtonNamed(String text) {
        return createButtonStyled(text, null);
    }
    /**
     * When the count read through d9().U6() on the current form is zero, it steps back through
     * history; otherwise it asks navigator to close all.
     */
    public void goBack() {
        b.a.w.y parent = b.a.w.i.h();
        if (parent.d9().U6() == 0) {
            goBackDefault();
        } else {
            navigator.closeAll(false);
        }
    }
    public b.a.w.f createButtonStyled(String title, b.a.w.w style) {
        return createButtonAt(title, style, 0);
    }
    public void goBackDefault() {
        goBackWith(true);
    }
    public b.a.w.f createButtonAt(String title, b.a.w.w style, int margin) {
        return createButtonFull(title, style, margin, margin);
    }
    /**
     * Pops the top entry, restores currentDate from the entry below and rebuilds that screen by
     * name, leaving its entry on top. BujoForm and ThemeChooserForm render themselves and return.
     * Matching names ignore case.
     */
    public void goBackWith(boolean withSwitch) {
        try {
            if (history.size() > 1) {
                NamedDate cur = history.get(history.size() - 2);
                String currentForm = history.get(history.size() - 1).name;
                boolean sameForm = cur.name.equalsIgnoreCase(currentForm);
                history.remove(history.size() - 1);
                currentDate = cur.date;
                b.a.w.y current;

                if (cur.name.equalsIgnoreCase("CalendarForm")) {
                    CalendarForm c = new CalendarForm(this, DateUtils.getDayOfMonth(currentDate));
                    current = c.buildView();
                } else if (cur.name.equalsIgnoreCase("BujoForm")) {
                    BujoMonthScreen b = new BujoMonthScreen(this);
                    b.render(true, false);
                    return;
                } else if (cur.name.equalsIgnoreCase("ThemeChooserForm")) {
                    ThemeChooser ct = new ThemeChooser(this);
                    ct.open();
                    return;
                } else if (cur.name.equalsIgnoreCase("MoodSelectionForm")) {
                    MoodEntryScreen me = new MoodEntryScreen(this, true);
                    current = me.buildPastDayForm();
                } else if ((cur.name.length() > 7) && (cur.name.substring(0, 7).equalsIgnoreCase("Reports"))) {
                    // The text after "Reports" picks the period. Anything other than Yearly or
                    // Monthly, including an empty suffix, gives a weekly page.
                    String period = cur.name.substring(7);
                    ReportPage r = new ReportPage(this);
                    r.resetTimeWindow();
                    if (period.equalsIgnoreCase("Yearly")) {
                        r.yearly = true;
                    } else if (period.equalsIgnoreCase("Monthly")) {
                        r.monthly = true;
                    } else {
                        r.weekly = true;
                    }
                    current = r.buildPage();
                } else {
                    // An empty marker is dropped and a further back step follows, which pops one
                    // more entry. For example, [A, B, "", X] ends showing A with history [A].
                    if (cur.name.equalsIgnoreCase("")) {
                        history.remove(history.size() - 1);
                        goBackDefault();
                    }
                    current = null;
                }
                if (current != null) {
                    // A return to an entry with the same name as the popped one counts as a reload
                    // and gets the reload transition. withSwitch is passed on as isHome.
                    showFull(current, withSwitch, sameForm, false, "");
                }
            } else {
                b.a.w.t.e0().a1();
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Negative paddings clamp to 0. borderPadding fills the first two o1 arguments and textPadding
     * the last two.
     */
    public b.a.w.f createButtonFull(String title, b.a.w.w style,
            int textPadding, int borderPadding) {
        b.a.w.f back = createButtonRaw(title);
        if (style != null) {
            back.K0().P0(style);
        }
        back.K0().N0(themes.tealColor);
        back.K0().y1((byte)0);
        back.K0().i1((byte)0);
        if (borderPadding < 0) borderPadding = 0;
        if (textPadding < 0) textPadding = 0;
        back.K0().o1(borderPadding, borderPadding, textPadding, textPadding);
        back.K0().a1(0, 0, 0, 0);
        back.K0().F0(0);
        back.C1().j1(200);
        return back;
    }
    public b.a.w.f createEmptyButton() {
        return createButtonRaw("");
    }
    /**
     * Returns false for devices that are not iOS-like and true for iPads. For an iPhone it sets
     * isIos and checks the model number. Any exception in the first block also returns true.
     * initialize ignores the result, so only the isIos and isIpad fields matter there.
     */
    public boolean checkDevice() {
        String apiModelName;
        boolean fix15Radius;
        try {
            apiModelName = b.b.a.a_2.b();
            if (apiModelName == null) {
                apiModelName = "";
            }
            b.a.l.q.i(apiModelName);
            boolean result = detectDevice(apiModelName);
            if (!result) return false;
            isIos = true;
            if (isIpad) return true;
            fix15Radius = apiModelName.contains(",");
        } catch (Exception ex) {
            b.a.l.q.i(ex.toString());
            return true;
        }
        // false for older iPhone model identifiers
        try {
            if (fix15Radius) {
                // For a model such as "iPhone10,3" this parses major 10 and minor 3 and returns
                // true, while "iPhone10,1" returns false and "iPhone12,1" returns true. Parse
                // failures fall through to true.
                String modelNumbers = apiModelName.substring(6);
                int sepPos = modelNumbers.indexOf(",");
                int major = Integer.parseInt(modelNumbers.substring(0, sepPos));
                int minor = Integer.parseInt(modelNumbers.substring(sepPos + 1));
                if ((major == 10) && (minor != 6) && (minor != 3)) {
                    return false;
                }
                if (major < 10) {
                    return false;
                }
            } else if (apiModelName.contains("iPhone")
                    && Integer.parseInt(apiModelName.substring(apiModelName.indexOf("iPhone") + 6)) <= 9) {
                return false;
            }
        } catch (Exception ex) {
        }
        return true;
    }
    /**
     * Every button gets the ScreenControllerAction listener here, and callers may add more
     * listeners through O6.
     */
    public b.a.w.f createButtonRaw(String text) {
        b.a.w.f btn = new b.a.w.f(text);
        btn.O6(ScreenControllerAction.create(this));
        return btn;
    }
    public b.a.w.m1.k createDateHeader(b.a.w.w style) {
        return createDateHeaderAt(style, spacing);
    }
    /**
     * Uses the date pattern "EEE MMM dd, yyyy" with the same colour and clamped padding on all
     * four sides.
     */
    public b.a.w.m1.k createDateHeaderAt(b.a.w.w style, int padding) {
        b.a.w.m1.k dateLabel = new b.a.w.m1.k();
        b.a.m.f fmt = new b.a.m.f("EEE MMM dd, yyyy");
        dateLabel.b8(fmt);
        dateLabel.f8(1);
        if (style != null) {
            dateLabel.K0().P0(style);
        }
        dateLabel.K0().N0(themes.tealColor);
        dateLabel.K0().H0(null);
        dateLabel.K0().F0(0);
        dateLabel.K0().y1((byte)0);
        if (padding < 0) padding = 0;
        dateLabel.K0().o1(padding, padding, padding, padding);
        dateLabel.K0().a1(0, 0, 0, 0);
        dateLabel.C1().j1(200);
        return dateLabel;
    }
    public b.a.w.m1.k createDateView(Date date, b.a.w.w style) {
        b.a.w.m1.k label = createDateHeader(style);
        label.Z7(date);
        return label;
    }
    public b.a.w.m1.k createDateViewAt(Date date, b.a.w.w style, int padding) {
        b.a.w.m1.k label = createDateHeaderAt(style, padding);
        label.Z7(date);
        return label;
    }
    public b.a.w.g0 createBlankLabel() {
        return createLabelBlank("");
    }
    public void closeDialogs() {
        ProgressIndicator progress = new ProgressIndicator(this);
        progress.removeProgress();
    }
    public b.a.w.g0 createLabelBlank(String text) {
        return createLabelStyled(text, null);
    }
    public b.a.w.g0 createLabelStyled(String text, b.a.w.w style) {
        return createLabel(text, style, 0, 0);
    }
    /**
     * Sets the paleColor theme value and passes 255 to F0, where the other builders pass 0.
     */
    public void styleBackground(b.a.w.q outer) {
        outer.K0().z0(themes.paleColor);
        outer.K0().F0(255);
    }
    /**
     * Overloads from here on forward to the builders and show methods above, so the same widgets
     * are reachable under either set of names.
     */
    public b.a.w.f createButton(String text) {
        return createButtonNamed(text);
    }
    public b.a.w.f createButton(String title, b.a.w.w style) {
        return createButtonStyled(title, style);
    }
    public b.a.w.f createButton(String title, b.a.w.w style, int margin) {
        return createButtonAt(title, style, margin);
    }
    public b.a.w.f createPaddedButton(String title, b.a.w.w style, int textPadding, int borderPadding) {
        return createButtonFull(title, style, textPadding, borderPadding);
    }
    public b.a.w.f createIconButton() {
        return createButton();
    }
    public b.a.w.g0 createIconLabel() {
        return createBlankLabel();
    }
    public b.a.w.g0 createLabel(String text, b.a.w.w style) {
        return createLabelStyled(text, style);
    }
    public b.a.w.g0 createPaddedLabel(String text, b.a.w.w style, int textPadding, int margin) {
        return createLabel(text, style, textPadding, margin);
    }
    public b.a.f.k createSpanLabel(String text, b.a.w.w style) {
        return createTextStyled(text, style);
    }
    public b.a.f.k createSpanLabel(String text, b.a.w.w style, int textPadding, int margin) {
        return createTextArea(text, style, textPadding, margin);
    }
    public b.a.f.j createSpanButton(String text, b.a.w.w style, int textPadding, int margin) {
        return createTitleAt(text, style, textPadding, margin);
    }
    public b.a.w.m1.k createPicker(b.a.w.w style) {
        return createHeader(style);
    }
    public b.a.w.y0 createTextField(String hint, int margin) {
        return createMonthHeader(hint, margin);
    }
    public b.a.w.y0 createTextField(String hint, String text, int left, int alignment, int width, int padding, int margin, b.a.w.w style) {
        return createCellHeaderStyled(hint, text, left, alignment, width, padding, margin, style);
    }
    public b.a.w.f createPremiumIcon(SettingsHolder holder) {
        return createPremiumButton(holder);
    }
    public b.a.w.q wrapWithMargins(b.a.w.f innerContent, int top, int left) {
        return createPanelAt(innerContent, top, left);
    }
    public void showForm(b.a.w.y form, String label) {
        showWithLabel(form, label);
    }
    public void showForm(b.a.w.y form, boolean withSwitch, String title) {
        showAnimated(form, withSwitch, title);
    }
    public void showForm(b.a.w.y form, boolean isHome, boolean isReload, boolean withSwitch, String title) {
        showFull(form, isHome, isReload, withSwitch, title);
    }
    public b.a.w.e1.d_2 defaultTransition() {
        return b.a.w.e1.d_2.t(0, false, 200);
    }
    /**
     * The form gets the given transition first, then is shown under the name currentFormName
     * reports.
     */
    public void showFormWithTransition(b.a.w.y form, b.a.w.e1.d_2 transition) {
        // shown again under the name of the screen it returns to
        form.wa(transition);
        showWithLabel(form, currentFormName());
    }
    public void finalizeForm(b.a.w.y form) {
        showPinLock(form);
    }
    /**
     * The flag is consumed on the first call, so only one refresh is skipped per notification
     * open.
     */
    public void refreshForm(b.a.w.y form) {
        // A screen opened from a notification on this resume stays in front of the saved form.
        if (openedFromNotification) {
            openedFromNotification = false;
            return;
        }
        form.Aa();
    }
    /**
     * Builds a new month screen on every call instead of going through history.
     */
    public void goHome() {
        new BujoMonthScreen(this).show();
    }
    public void navigateBack() {
        goBack();
    }
    /**
     * Shows the current form again with a home transition through showHome; it creates no progress
     * indicator itself.
     */
    public void showProgressIndicator() {
        showHome();
    }
    public void showWorking(b.a.w.y form) {
        showScreen(form);
    }
    public void startForegroundRefresh() {
        showScreenOpt(b.a.w.i.h(), false);
    }
    /**
     * Removes any progress indicator through closeDialogs.
     */
    public void hideProgressIndicator() {
        closeDialogs();
    }
    public static void dumpDebugInfo() {
        sendLogs();
    }
    /**
     * Maps TextSize -2, -1, 1 and 2 to 0.8, 0.9, 1.2 and 1.4. Any other value, including 0, gives
     * 1.0.
     */
    public double fontScaleFor(int naturalSize) {
        if (naturalSize == -2) {
            return 0.8d;
        } else if (naturalSize == -1) {
            return 0.9d;
        } else  if (naturalSize == 1) {
            return 1.2d;
        } else if (naturalSize == 2) {
            return 1.4d;
        }
        return 1d;
    }
}
