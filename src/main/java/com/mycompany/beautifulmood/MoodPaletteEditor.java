/*
 * Runs the palette editor for five mood colors: a create screen with one swatch button per mood,
 * and an edit screen where hue, saturation and brightness sliders plus a hex field choose one
 * mood's color. moodColors is the state the two screens share; the edit screen works on the hue,
 * saturation and brightness fields and writes the result into one slot of moodColors in
 * saveSelectedColor. Each slider sits on a strip image of the colors it can reach, so changing one
 * component rebuilds the strips that depend on it and the preview. Saving checks for default and
 * duplicate colors, then inserts or updates five ColorSwatchDetails rows; deleting also points
 * ColorHistory rows at each theme's default palette.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Editor for creating and modifying mood palettes. Features HSV color sliders
 * and palette persistence in the ColorSwatchDetails table.
 */
public class MoodPaletteEditor {

    private AppController screen;

    /**
     * Resets the HSV fields before building, so the next edit starts from hue 0, saturation 100,
     * brightness 100 unless buildEditScreen loads a stored color.
     */
    void showCreateScreen() {
        resetHsv();
        screen.showFull(buildCreateScreen(), true, false, false, "");
    }

    /**
     * baseSwatch from setContext decides the form: null gives the selection form built from panel,
     * palettes and history, otherwise the form for that base swatch. isBase is passed to showFull
     * unchanged.
     */
    void showPaletteScreen(boolean isBase) {
        PaletteScreen scr = new PaletteScreen(screen);
        if (baseSwatch == null) {
            screen.showFull(scr.createForSelection(panel, palettes, history), isBase, false, false, "");
        } else {
            screen.showFull(scr.createForTarget(panel, baseSwatch), isBase, false, false, "");
        }
    }

    /**
     * One icon per mood, read by position: slot i of moodColors is drawn with emojis.get(i), so
     * mood number 1 uses the first icon.
     */
    ArrayList<Character> emojis;
    /**
     * Returns true as soon as any slot still holds the theme's default color, which the
     * constructor puts in every slot; savePalette warns on it before saving.
     */
    boolean hasDefaultColor() {
        for (int c : moodColors) {
            if (c == screen.themes.defaultColor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares every ordered pair of slots, which is 20 comparisons for five slots; the first
     * equal pair returns true. intValue() is needed because == on two Integer objects compares
     * references, so equal colors outside the small Integer cache would not match.
     */
    boolean hasDuplicateColors() {
        try {
            for (int i = 0; i < moodColors.size(); i++) {
                for (int j = 0; j < moodColors.size(); j++) {
                    if (i != j && moodColors.get(i).intValue() == moodColors.get(j).intValue()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Color swatch picker fields
    ArrayList<Integer> moodColors;
    /**
     * 1-based mood number being edited; saveSelectedColor writes slot selectedIndex - 1.
     */
    int selectedIndex;
    /**
     * Icon drawn in the edit preview; it keeps its previous value if the lookup in buildEditScreen
     * fails.
     */
    char selectedEmoji;

    // HSV state
    int hue = 0;
    int saturation = 100;
    int brightness = 100;
    /**
     * While false, updateHexField rewrites the hex text and onHexChanged returns at once; the
     * slider handlers clear it around their updates so text written by the code is not parsed back
     * as user input.
     */
    boolean ready = true;

    /**
     * -1 means no stored palette is loaded, so saving inserts a new one; any other value is the
     * ColorSwatchID that saving updates and deleting removes, and it swaps the create screen's
     * title for the edit header.
     */
    int paletteId = -1;
    b.a.w.y panel;
    ObjectDefinition palettes;
    ThemeChooser history;
    ReportPage baseSwatch;

    // Editor UI components
    b.a.w.q hueStrip;
    /**
     * Each strip container, hueStrip included, is emptied and refilled by its refresh method; they
     * are created in buildEditScreen, so the refresh methods need that screen built first.
     */
    b.a.w.q saturationStrip;
    b.a.w.q brightnessStrip;
    b.a.w.q colorPreview;
    /**
     * Holds the current color as uppercase hex digits; the 0x prefix is a separate label in
     * createHexInputRow.
     */
    b.a.w.y0 hexField;

    /**
     * Height of each strip image: screen height divided by 65, e.g. 1300 gives 20.
     */
    int swatchSize;

    public MoodPaletteEditor(AppController app) {
        this.screen = app;
        swatchSize = app.screenHeight / 65;
        emojis = app.moodIcons();

        // Five slots start at the default color, so a fresh palette counts as all-default in
        // allMoodsAtDefault and the base-off option is offered.
        moodColors = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            moodColors.add(app.themes.defaultColor);
        }
    }

    /**
     * Builds 101 colors for saturation 0 through 100 at hue h and the current brightness, so this
     * strip changes with hue or brightness but not with saturation.
     */
    ArrayList<Integer> saturationColors(int h) {
        ArrayList<Integer> swatches = new ArrayList<>();
        for (int s = 0; s <= 100; s++) {
            int c = hsvToRgb(h, s, brightness);
            swatches.add(c);
        }
        return swatches;
    }

    b.a.w.u0 createSaturationSlider(b.a.w.b0 strip) {
        b.a.w.u0 slider = createSlider(strip);
        slider.e7(saturation);
        slider.O6(IntPairBinder.create(this, slider));
        return slider;
    }

    /**
     * Saturation does not feed the saturation strip, so only the brightness strip, drawn at the
     * current saturation, is rebuilt here along with the preview.
     */
    void onSaturationChanged(b.a.w.u0 slider) {
        saturation = slider.S6();
        ready = false;
        updateHexField();
        refreshBrightnessSlider();
        refreshPreview();
        b.a.w.i.h().I7();
        ready = true;
    }

    b.a.w.q createPreviewFrame() {
        b.a.w.q p = new b.a.w.q(b.a.w.i1.b_2.s());
        b.a.w.g0 ico = screen.createBlankLabel();
        b.a.w.x.r0(ico, '\ue39e', screen.scaleByIpad(3));
        // The margin is a twentieth of screen width minus half the icon width: width 1000 and a
        // 30-pixel icon give 50 - 15 = 35; a wider icon clamps it to 0.
        int m = (screen.screenWidth / 20) - (ico.B1() / 2);
        if (m < 0) {
            m = 0;
        }
        b.a.w.k1.g con = p.K0();
        con.o1(screen.spacing, screen.spacing, m, m);
        return p;
    }

    /**
     * Builds 101 colors for brightness 0 through 100 at hue h and the current saturation.
     */
    ArrayList<Integer> brightnessColors(int h) {
        ArrayList<Integer> swatches = new ArrayList<>();
        for (int v = 0; v <= 100; v++) {
            int c = hsvToRgb(h, saturation, v);
            swatches.add(c);
        }
        return swatches;
    }

    b.a.w.u0 createBrightnessSlider(b.a.w.b0 strip) {
        b.a.w.u0 slider = createSlider(strip);
        slider.e7(brightness);
        slider.O6(TargetIntCallback.create(this, slider));
        return slider;
    }

    /**
     * Brightness feeds the saturation strip, so that one is rebuilt; the brightness strip depends
     * only on hue and saturation.
     */
    void onBrightnessChanged(b.a.w.u0 slider) {
        brightness = slider.S6();
        ready = false;
        updateHexField();
        refreshSaturationSlider();
        refreshPreview();
        b.a.w.i.h().I7();
        ready = true;
    }

    private static int hsvToRgb(int h, int s, int v) {
        // Scales degrees and percents to fractions of 1; e.g. (180, 50, 100) becomes (0.5, 0.5,
        // 1.0).
        return hsvToRgbFloat(h / 360.0f, s / 100.0f, v / 100.0f);
    }

    private static int hsvToRgbFloat(float h, float s, float v) {
        float r, g, b;

        // i picks one of six 60-degree sectors and f is the position inside it; for h = 0.5, h * 6
        // is 3.0, so i = 3 and f = 0.
        int i = (int) (h * 6);
        final float f = h * 6 - i;
        // p, q and t are the levels of the channels below the maximum; with v = 1, s = 0.5 and f =
        // 0 they are 0.5, 1 and 0.5.
        final float p = v * (1 - s);
        final float q = v * (1 - f * s);
        final float t = v * (1 - (1 - f) * s);

        // Hue 360 gives h = 1.0 and i = 6 with f = 0; folding it to sector 0 yields pure red, the
        // same as hue 0.
        if (i >= 6) {
            i = 0;
        }

        // The example above lands in sector 3: r = 0.5, g = 1, b = 1, which packRgb turns into
        // 0x7FFFFF.
        switch (i) {
            case 0:
                r = v;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = t;
                g = p;
                b = v;
                break;
            case 5:
                r = v;
                g = p;
                b = q;
                break;
            default:
                throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + h + ", " + s + ", " + v);
        }

        return packRgb(r, g, b);
    }

    private void applyGlyphStyle(b.a.w.k1.g g, b.a.w.b0 sc) {
        g.x0((byte) 24);
        g.H0(b.a.w.k1.a_2.p());
        g.B0(sc);
    }

    void showWarning(String message) {
        // The warning's Save button saves the palette anyway and opens the palette screen; nothing
        // is written unless it is pressed.
        b.a.w.f yes = screen.createButtonNamed(screen.localizeText("Save"));
        yes.O6(evt -> {
            saveMoods();
            showPaletteScreen(false);
        });

        screen.navigator.showWithDelay(screen.navigator.createTextRow(screen.localizeText("Color Warning"), message, yes), 5);
    }

    void refreshAll() {
        // Builds all three strips; the hue strip never changes but is built here because
        // buildEditScreen and onHexChanged rely on this to fill the containers.
        refreshSaturationAndBrightness();
        refreshHueSlider();
    }

    void refreshPreview() {
        colorPreview.y7();
        // Draws the selected mood's icon on a blank label colored with the current HSV color,
        // replacing the previous preview.
        b.a.w.g0 ico = screen.createBlankLabel();
        ico.K0().N0(currentColor());
        char e = selectedEmoji;
        b.a.w.x.r0(ico, e, screen.scaleByIpad(15));
        colorPreview.e6(ico);
    }

    void refreshHueSlider() {
        hueStrip.y7();
        hueStrip.e6(wrapInPanel(createHueSlider(buildHueStrip())));
    }

    void saveMoods() {
        // A known paletteId updates the existing rows; otherwise a new palette is inserted.
        if (paletteId != -1) {
            updatePaletteColors();
        } else {
            try {
                int c1 = moodColors.get(0);
                int c2 = moodColors.get(1);
                int c3 = moodColors.get(2);
                int c4 = moodColors.get(3);
                int c5 = moodColors.get(4);
                // The GUID is 16 random bytes from SQLite as lowercase hex, 32 characters, shared
                // by all five inserted rows; slot 0 becomes ColorID 1 and so on.
                String guid = screen.settings.queryString("SELECT lower(hex(randomblob(16)))");
                insertPalette(screen.settings, guid, c1, c2, c3, c4, c5);
            } catch (Exception e) {
            }
        }
    }

    void refreshBrightnessSlider() {
        brightnessStrip.y7();
        brightnessStrip.e6(wrapInPanel(createBrightnessSlider(buildBrightnessStrip())));
    }

    void setColorFromRgb(int color) {
        // Masks out the red, green and blue bytes, so anything above the low 24 bits is ignored:
        // 0x7FFFFF gives 127, 255, 255.
        float[] hsv = rgbToHsv(
                (0x00FF0000 & color) >> 16,
                (0x0000FF00 & color) >> 8,
                (0x000000FF & color) >> 0);

        // Values are truncated, not rounded: 0x7FFFFF converts to hue 180, saturation 50 (from
        // 0.502) and brightness 100, so a round trip can lose up to one unit per component.
        hue = (int) (hsv[0] * 360);
        saturation = (int) (hsv[1] * 100);
        brightness = (int) (hsv[2] * 100);
    }

    /**
     * Creates the "Base off another palette" option button shown when all moods
     * are at default color (fresh palette).
     */
    b.a.w.q createBaseOffPaletteOption() {
        String lbl = screen.localizeText("Base off another palette");
        b.a.w.w te = ThemeStyles.greenCaption(screen.fontScale);
        b.a.w.f btn = screen.createButtonFull(lbl, te, screen.bottomMargin, screen.spacing);
        b.a.w.k1.g con = (b.a.w.k1.g) btn.K0();
        con.N0(screen.themes.buttonColor);
        screen.applyIconStyle(screen.themes.blueColor, btn);
        b.a.w.q con2 = new b.a.w.q(b.a.w.i1.b_2.q());
        con2.e6(btn);
        b.a.w.k1.g con3 = (b.a.w.k1.g) con2.K0();
        con3.o1(screen.bottomMargin, 0, 0, 0);

        btn.O6(ActionForwarder.bind(this));

        return con2;
    }

    void showBaseOffPalettes() {
        // Opens the palette form that createForPalette builds with this editor passed in.
        screen.showForm(new PaletteScreen(screen).createForPalette(this), "");
    }

    void updateHexField() {
        // Writes only while ready is false, that is during a slider change or the error path of
        // onHexChanged; otherwise the user's text is left alone.
        if (!ready) {
            hexField.o7(hexString());
        }
    }

    int currentColor() {
        return hsvToRgb(hue, saturation, brightness);
    }

    b.a.w.u0 createSlider(b.a.w.b0 sc) {
        // Sets up what all three sliders share; createHueSlider repeats the two range calls with 0
        // and 360 in place of 0 and 100, and the same strip image goes to four styles before the
        // thumb icon is added.
        b.a.w.u0 slider = new b.a.w.u0();
        slider.Z6(true);
        slider.d7(0);
        slider.c7(100);
        applyGlyphStyle(slider.T6(), sc);
        applyGlyphStyle(slider.U6(), sc);
        applyGlyphStyle(slider.V6(), sc);
        applyGlyphStyle(slider.W6(), sc);

        addSliderIcon(slider);
        return slider;
    }

    b.a.w.b0 createStrip(ArrayList<Integer> colors) {
        b.a.w.q pc = new b.a.w.q(b.a.w.i1.b_2.p());
        TileFactory kf = new TileFactory(screen);
        // Each color becomes one tile, so the hue strip holds 361 tiles and the others 101, laid
        // out in one row.
        for (Integer c : colors) {
            pc.e6(kf.createTile(c, 1, swatchSize, c));
        }
        b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
        container.g6("West", pc);
        b.a.w.q container2 = new b.a.w.q(new b.a.w.i1.a_2());
        container2.g6("North", container);

        // Lay the strip out off-screen so it can be captured as an image
        screen.navigator.showInHost(container2);
        b.a.w.i.h().I7();
        b.a.w.b0 sc = pc.R5();

        double w = screen.screenWidth;
        // Resized to 90 percent of screen width by swatchSize: width 1000 gives a 900 by
        // swatchSize image.
        sc = sc.V((int) (w * 0.9), swatchSize);
        // The host closes only after the image is taken, so the layout exists while it is
        // captured.
        screen.navigator.closeCurrent();

        return sc;
    }

    private void addSliderIcon(b.a.w.u0 slider) {
        b.a.w.k1.g sb = new b.a.w.k1.g();
        sb.F0(0);
        sb.N0(screen.themes.blueColor);
        slider.g7(b.a.w.x.j0('\ue39e', sb, screen.scaleByIpad(3)));
    }

    public b.a.w.y buildEditScreen(int index, int currentColor) {
        this.selectedIndex = index;
        // A slot still at the default color keeps whatever HSV is current instead, e.g. 0, 100,
        // 100 after resetHsv.
        if (currentColor != screen.themes.defaultColor) {
            setColorFromRgb(currentColor);
        }

        // The containers and hexField must exist before refreshAll and createHexInputRow below,
        // which fill and configure them.
        hueStrip = new b.a.w.q(b.a.w.i1.b_2.s());
        saturationStrip = new b.a.w.q(b.a.w.i1.b_2.s());
        brightnessStrip = new b.a.w.q(b.a.w.i1.b_2.s());
        colorPreview = new b.a.w.q(b.a.w.i1.b_2.q());
        // Created after setColorFromRgb, so the field starts with the loaded color's hex.
        hexField = screen.createNamedHeader("", hexString());
        hexField.K0().P0(ThemeStyles.greenBody(screen.fontScale));

        try {
            // Mood numbers are 1-based while emojis is 0-based; if the lookup fails, the previous
            // icon stays.
            selectedEmoji = emojis.get(index - 1);
        } catch (Exception e) {
        }

        b.a.w.i1.i con = new b.a.w.i1.i();
        b.a.w.y pouch = new b.a.w.y(con);
        pouch.Y7(false);
        pouch.X7(false);

        screen.styleBackground(pouch);

        b.a.w.q headerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n headerLabel = screen.createPanel(screen.localizeText("Select Color"));

        b.a.w.q controlsPanel = new b.a.w.q(b.a.w.i1.b_2.u());
        controlsPanel.Y7(true);

        controlsPanel.e6(colorPreview);
        controlsPanel.e6(hueStrip);
        controlsPanel.e6(saturationStrip);
        controlsPanel.e6(brightnessStrip);
        controlsPanel.e6(createHexInputRow());

        // Fills the three strip containers and the preview from the current HSV values.
        refreshAll();
        refreshPreview();

        headerPanel.g6("North", headerLabel);
        headerPanel.g6(4, controlsPanel);

        b.a.w.q backPanel = createBackToCreate();
        b.a.w.q gouache1 = createSaveButton();

        con.E(gouache1, "auto 0 0 auto");
        con.E(backPanel, "auto auto 0 0");

        b.a.w.k1.g con2 = headerPanel.K0();
        con2.n1(0, screen.adjustForBar(screen.bottomMargin));

        // Controls are pushed down by the header label's measured value, clamped at 0 so a
        // negative value never lifts them.
        int yMargin = headerLabel.x1();
        if (yMargin < 0) {
            yMargin = 0;
        }

        b.a.w.k1.g con3 = controlsPanel.K0();
        con3.n1(2, screen.adjustForBar(screen.bottomMargin) + yMargin);

        pouch.e6(headerPanel);
        pouch.e6(backPanel);
        pouch.e6(gouache1);

        pouch.fa(new b.a.w.m("Back_NewColor") {
            @Override
            public void p(b.a.w.f1.a_2 ev) {
                // Going back drops the color being picked: moodColors changes only in
                // saveSelectedColor, and showCreateScreen resets HSV.
                showCreateScreen();
            }
        });

        return pouch;
    }

    public void setContext(b.a.w.y dialog, ObjectDefinition colors, ThemeChooser screen, ReportPage base) {
        // Stores what the palette screens need; baseSwatch decides which one showPaletteScreen
        // builds.
        this.panel = dialog;
        this.palettes = colors;
        this.history = screen;
        this.baseSwatch = base;
    }

    public b.a.w.y buildCreateScreen() {
        b.a.w.i1.i con = new b.a.w.i1.i();
        b.a.w.y pouch = new b.a.w.y(con);
        pouch.Y7(false);
        pouch.X7(false);
        screen.styleBackground(pouch);

        b.a.w.q headerPanel = new b.a.w.q(new b.a.w.i1.a_2());
        b.a.w.n headerLabel = screen.createPanel(screen.localizeText("Create Palette"));
        if (paletteId != -1) {
            // With a stored palette loaded, the title becomes the edit header, which carries the
            // delete button.
            headerLabel = createEditHeader();
        }

        b.a.w.q swatchesPanel = new b.a.w.q(b.a.w.i1.b_2.u());
        swatchesPanel.Y7(true);
        swatchesPanel.e6(createMoodSwatches());

        headerPanel.g6("North", headerLabel);
        headerPanel.g6(4, swatchesPanel);

        b.a.w.q backPanel = createBackToPalettes();
        b.a.w.q gouache2 = createSavePaletteButton();

        con.E(gouache2, "auto 0 0 auto");
        con.E(backPanel, "auto auto 0 0");

        b.a.w.k1.g con4 = headerPanel.K0();
        con4.n1(0, screen.adjustForBar(screen.bottomMargin));

        int yMargin = headerLabel.x1();
        if (yMargin < 0) {
            yMargin = 0;
        }

        b.a.w.k1.g con5 = swatchesPanel.K0();
        con5.n1(2, screen.adjustForBar(screen.bottomMargin) + yMargin);

        pouch.e6(headerPanel);
        pouch.e6(backPanel);
        pouch.e6(gouache2);

        pouch.fa(new b.a.w.m("Back_NewPalette") {
            @Override
            public void p(b.a.w.f1.a_2 ev) {
                // Back from the create screen opens the palette screen without saving.
                showPaletteScreen(true);
            }
        });

        return pouch;
    }

    private b.a.w.b0 buildHueStrip() {
        ArrayList<Integer> colors = hueColors();
        return createStrip(colors);
    }

    b.a.w.q wrapInPanel(b.a.w.u0 slider) {
        b.a.w.q frame = createPreviewFrame();
        frame.e6(slider);
        return frame;
    }

    b.a.w.q createSaveButton() {
        b.a.w.f save = screen.createButton();
        save.O6(ListenerBinding.create(this));
        b.a.w.q circle = new CircleIconFactory(screen).createCircleIcon(save, '\ue5ca');
        return circle;
    }

    void saveSelectedColor() {
        // Writes the HSV color into the edited mood's slot, e.g. mood 3 sets index 2, then
        // rebuilds the create screen, which also resets HSV.
        moodColors.set(selectedIndex - 1, currentColor());
        showCreateScreen();
    }

    b.a.w.q createSavePaletteButton() {
        b.a.w.f save = screen.createButton();
        save.O6(SimpleActionCallback.create(this));
        b.a.w.q circle = new CircleIconFactory(screen).createCircleIcon(save, '\ue5ca');
        return circle;
    }

    void savePalette() {
        // Default color is checked first, so a palette with both problems shows only that warning;
        // either warning returns without saving.
        if (hasDefaultColor()) {
            showWarning(screen.localizeText("It looks like you've left some of the moods in this palette with the default gray color. You can still save this palette if you want to, but we'd suggest changing the color for those."));
            return;
        }
        if (hasDuplicateColors()) {
            showWarning(screen.localizeText("It looks like some of the moods in this palette are the exact same color. You can still save this palette if you want to, but we'd suggest changing the color for those."));
            return;
        }
        saveMoods();
        showPaletteScreen(false);
    }

    ArrayList<Integer> hueColors() {
        ArrayList<Integer> swatches = new ArrayList<>();
        // 361 colors at full saturation and brightness; hue 360 repeats the red of hue 0, so the
        // strip starts and ends with the same color.
        for (int h = 0; h <= 360; h++) {
            int c = hsvToRgb(h, 100, 100);
            swatches.add(c);
        }
        return swatches;
    }

    private String hexString() {
        int c = currentColor();
        // No zero padding: pure blue 0x0000FF gives "FF" and pure green gives "FF00".
        return Integer.toHexString(c).toUpperCase();
    }

    b.a.w.q createHexInputRow() {
        // Measured only, for the offset below; it is not added to the row.
        b.a.w.n sizingLabel = screen.createLabelStyled("MMMMMM", ThemeStyles.greenBody(screen.fontScale));
        hexField.k7(6);
        hexField.b6(IntPairListener.create(this));
        b.a.w.q row = new b.a.w.q(b.a.w.i1.b_2.q());
        b.a.w.n prefixLabel = screen.createLabelStyled("0x", ThemeStyles.blackCaption(screen.fontScale));
        row.e6(prefixLabel);
        row.e6(hexField);
        // Example: width 1000, prefix 40 and sizing label 300 give 500 + 10 - 300 = 210; a
        // negative result clamps to 0.
        int offset = screen.screenWidth / 2 + prefixLabel.B1() / 4 - sizingLabel.B1();
        int inset = offset < 0 ? 0 : offset;
        row.K0().n1(1, inset);
        return row;
    }

    void onHexChanged() {
        // Skips text changes made by the code, marked by ready = false.
        if (!ready) {
            return;
        }
        try {
            String text = hexField.B6();
            // Empty text parses as 0, giving black with hue and saturation 0. A value wider than
            // 24 bits such as 1FFFFFF is masked in setColorFromRgb; text parseInt rejects, such as
            // FFFFFFFF or non-hex, goes to the catch.
            setColorFromRgb(Integer.parseInt(text.length() == 0 ? "0" : text, 16));
        } catch (Exception e) {
            // Invalid input: restore the text of the current color
            hexField.r7();
            // ready is lowered so updateHexField writes the current color's hex back, then raised
            // again; the strips below are rebuilt with unchanged HSV values.
            ready = false;
            updateHexField();
            ready = true;
        }
        refreshAll();
        refreshPreview();
        b.a.w.i.h().I7();
    }

    b.a.w.q createEditHeader() {
        b.a.w.q headerPanel = new b.a.w.q(new b.a.w.i1.a_2(2));

        b.a.w.g0 editTitle = screen.createPanelLabel(screen.localizeText("Edit Palette"));

        b.a.w.f deletePaletteBtn = screen.createButton();
        deletePaletteBtn.K0().N0(screen.themes.accentColor);
        b.a.w.x.r0(deletePaletteBtn, '\ue872', screen.scaleByIpad(5));

        deletePaletteBtn.O6(OpenDialogListener.create(this));

        headerPanel.g6(4, editTitle);
        headerPanel.g6("East", deletePaletteBtn);

        b.a.w.k1.g con7 = headerPanel.K0();
        con7.o1(0, 0, screen.bottomMargin, screen.bottomMargin);

        return headerPanel;
    }

    void confirmDeletePalette() {
        b.a.w.f yes = screen.createButtonNamed(screen.localizeText("Yes"));
        String msg = screen.localizeText("Are you sure that you want to delete this palette?");
        // Counts ColorHistory rows using this palette; the count fills the 77 placeholder, e.g. 3
        // gives "You have 3 themes...", and with 0 only the question is shown.
        int usageCount = screen.settings.queryInt("SELECT COUNT(*) FROM ColorHistory WHERE ColorSwatchID = " + paletteId);
        String fullMsg = usageCount > 0
                ? msg + " "
                + TextUtils.replaceString(screen.localizeText("You have 77 themes currently using this palette. Those themes will automatically be set back to their default palettes."),
                "77", Integer.toString(usageCount)) : msg;
        // The count travels with the Yes action so deletePalette can skip reassignment when no
        // theme uses the palette.
        yes.O6(IndexAction.create(this, usageCount));
        screen.navigator.showWithDelay(screen.navigator.createTextRow(screen.localizeText("Delete Palette?"), fullMsg, yes), 5);
    }

    void deletePalette(int usageCount) {
        // The swatch rows go first; the query below joins ColorHistory to ObjectDefinitions, not
        // to ColorSwatchDetails, so it still finds the affected themes after this delete.
        screen.settings.execute("DELETE FROM ColorSwatchDetails WHERE ColorSwatchID = " + paletteId);
        if (usageCount > 0) {
            // Themes using this palette fall back to their default palettes
            Object[][] rows = screen.settings.queryArray("SELECT OD.ObjectID, OD.DefaultColorSwatchID FROM ColorHistory CH INNER JOIN ObjectDefinitions OD ON CH.ObjectID = OD.ObjectID WHERE CH.ColorSwatchID = "
                    + paletteId);
            for (int i = 0; i < rows.length; i++) {
                // Each row gives a theme's ObjectID and its default swatch ID, read through
                // toString so the parse does not depend on the column's Java type.
                int objectId = Integer.parseInt(rows[i][0].toString());
                int defaultSwatchId = Integer.parseInt(rows[i][1].toString());
                screen.settings.execute("UPDATE ColorHistory SET ColorSwatchID = " + defaultSwatchId + " WHERE ObjectID = " + objectId);
            }
        }
        showPaletteScreen(false);
    }

    b.a.w.u0 createHueSlider(b.a.w.b0 strip) {
        b.a.w.u0 slider = createSlider(strip);
        // Hue works in degrees, so these calls repeat the ones in createSlider with 0 and 360
        // before the current hue is passed.
        slider.d7(0);
        slider.c7(360);
        slider.e7(hue);
        slider.O6(SliderListener.create(this, slider));
        return slider;
    }

    void onHueChanged(b.a.w.u0 slider) {
        // Hue feeds both other strips, so both are rebuilt; the hue strip never changes.
        hue = slider.S6();
        ready = false;
        updateHexField();
        refreshSaturationAndBrightness();
        refreshPreview();
        b.a.w.i.h().I7();
        ready = true;
    }

    boolean allMoodsAtDefault() {
        // True only when every slot holds the default color; it decides whether the create screen
        // offers basing the palette on another.
        for (int c : moodColors) {
            if (c != screen.themes.defaultColor) {
                return false;
            }
        }
        return true;
    }

    b.a.w.q createMoodSwatches() {
        b.a.w.q primarySwatchPanel = new b.a.w.q(new b.a.w.i1.g(5));
        for (int i = 0; i < 5; i++) {
            final b.a.w.f swatchBtn = screen.createButton();
            // If reading the slot or icon fails, the button keeps light gray and whatever styling
            // came before the failure.
            int colorValue = screen.themes.lightGrayColor;
            try {
                colorValue = moodColors.get(i);
                b.a.w.k1.g con = swatchBtn.K0();
                con.N0(colorValue);
                char e = emojis.get(i);
                b.a.w.x.r0(swatchBtn, e, screen.scaleByIpad(9));
            } catch (Exception e) {
            }
            primarySwatchPanel.e6(swatchBtn);

            // Per-iteration final copies bind each button to its own 1-based mood number and the
            // color it was drawn with.
            final int targetIndex = i + 1;
            final int currentColor = colorValue;
            swatchBtn.O6(IndexedCallback.create(this, targetIndex, currentColor));
        }

        boolean allDefaultFlag = allMoodsAtDefault();
        b.a.w.q textContainer = new b.a.w.q(b.a.w.i1.b_2.s());

        String promptMsg = screen.localizeText("Click on an emoji to set the color for that mood");
        // A fresh all-default palette gets an extra sentence and, below it, the base-off button.
        if (allDefaultFlag) {
            promptMsg += ". " + screen.localizeText("You can base your new palette off an existing palette, if you have some colors in mind to use as a starting point.");
        }

        b.a.w.w desc = ThemeStyles.blackCaption(screen.fontScale);
        b.a.f.k descArea = screen.createTextArea(promptMsg, desc,
                screen.bottomMargin * 2, screen.bottomMargin);
        descArea.i8().i0(4);

        textContainer.e6(primarySwatchPanel);
        textContainer.e6(descArea);

        if (allDefaultFlag) {
            b.a.w.q paletteBtn = createBaseOffPaletteOption();
            textContainer.e6(paletteBtn);
        }

        b.a.w.k1.g localCon = textContainer.K0();
        localCon.o1(screen.bottomMargin * 6, 0, screen.bottomMargin, screen.bottomMargin);
        return textContainer;
    }

    void showEditScreen(int targetIndex, int currentColor) {
        // buildEditScreen sets selectedIndex and loads the color before the form is shown.
        screen.showForm(buildEditScreen(targetIndex, currentColor), "");
    }

    private b.a.w.b0 buildSaturationStrip() {
        // Passes hue here; brightness comes from the field inside saturationColors.
        ArrayList<Integer> colors = saturationColors(hue);
        return createStrip(colors);
    }

    private b.a.w.b0 buildBrightnessStrip() {
        ArrayList<Integer> colors = brightnessColors(hue);
        return createStrip(colors);
    }

    /**
     * Refreshes just the saturation and brightness strips.
     */
    void refreshSaturationAndBrightness() {
        refreshSaturationSlider();
        refreshBrightnessSlider();
    }

    void refreshSaturationSlider() {
        saturationStrip.y7();
        saturationStrip.e6(wrapInPanel(createSaturationSlider(buildSaturationStrip())));
    }

    void resetHsv() {
        // Hue 0, saturation 100, brightness 100 is pure red, 0xFF0000.
        hue = 0;
        saturation = 100;
        brightness = 100;
    }

    b.a.w.q createBackToCreate() {
        b.a.w.f back = screen.createButton();
        // Back from the edit screen; the create screen uses createBackToPalettes instead.
        back.O6(DismissClickListener.create(this));
        b.a.w.q circle = new CircleIconFactory(screen).createCircleIcon(back, '\ue317');
        return circle;
    }

    b.a.w.q createBackToPalettes() {
        b.a.w.f back = screen.createButton();
        back.O6(MoodPaletteEditorCallback.create(this));
        b.a.w.q circle = new CircleIconFactory(screen).createCircleIcon(back, '\ue317');
        return circle;
    }

    public static void insertPalette(SettingsDatabase settings, String guid, int c1, int c2, int c3, int c4, int c5) {
        // User palettes use IDs above 100000; the next ID is one past the largest, clamped so it
        // is at least 100001, e.g. max 100004 gives 100005.
        int paletteId = settings.queryInt("SELECT MAX(ColorSwatchID) FROM ColorSwatchDetails WHERE ColorSwatchID > 100000") + 1;
        if (paletteId < 100001) {
            paletteId = 100001;
        }
        // Order is one past the largest OrderNumber among user palettes, so a 0 result gives the
        // new palette order 1.
        int order = settings.queryInt("SELECT MAX(OrderNumber) FROM ColorSwatchDetails WHERE ColorSwatchID > 100000", 0) + 1;

        // One row per mood with ColorID 1 to 5 in slot order; ReverseID repeats the palette ID and
        // all five share the GUID.
        String ins = "INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID, CSGUID) VALUES "
                + "(" + paletteId + ", " + c1 + ", 1, " + paletteId + ", '" + guid + "'), "
                + "(" + paletteId + ", " + c2 + ", 2, " + paletteId + ", '" + guid + "'), "
                + "(" + paletteId + ", " + c3 + ", 3, " + paletteId + ", '" + guid + "'), "
                + "(" + paletteId + ", " + c4 + ", 4, " + paletteId + ", '" + guid + "'), "
                + "(" + paletteId + ", " + c5 + ", 5, " + paletteId + ", '" + guid + "')";
        settings.execute(ins);

        // Sets OrderNumber and ColorGroupID on all five new rows at once, after they exist.
        settings.execute("UPDATE ColorSwatchDetails SET OrderNumber = " + order + ", ColorGroupID = 0 WHERE ColorSwatchID = " + paletteId);
    }

    void updatePaletteColors() {
        try {
            // Slot n - 1 updates the row with ColorID n; if reading a slot fails, later updates
            // are skipped while earlier ones stay written.
            int color = moodColors.get(0);
            screen.settings.execute("UPDATE ColorSwatchDetails SET Color = " + color + " WHERE ColorSwatchID = " + paletteId + " AND ColorID = 1");
            color = moodColors.get(1);
            screen.settings.execute("UPDATE ColorSwatchDetails SET Color = " + color + " WHERE ColorSwatchID = " + paletteId + " AND ColorID = 2");
            color = moodColors.get(2);
            screen.settings.execute("UPDATE ColorSwatchDetails SET Color = " + color + " WHERE ColorSwatchID = " + paletteId + " AND ColorID = 3");
            color = moodColors.get(3);
            screen.settings.execute("UPDATE ColorSwatchDetails SET Color = " + color + " WHERE ColorSwatchID = " + paletteId + " AND ColorID = 4");
            color = moodColors.get(4);
            screen.settings.execute("UPDATE ColorSwatchDetails SET Color = " + color + " WHERE ColorSwatchID = " + paletteId + " AND ColorID = 5");
        } catch (Exception e) {
        }
    }

    /**
     * Converts RGB values (0-255) to HSV color space. H: hue (0-1) S:
     * saturation (0-1) V: value (0-1)
     */
    private static float[] rgbToHsv(int r, int g, int b) {
        float[] hsv = new float[3];
        // cmax and cmin are the largest and smallest of the three 0-255 channels.
        int cmax = (r > g) ? r : g;
        if (b > cmax) {
            cmax = b;
        }
        int cmin = (r < g) ? r : g;
        if (b < cmin) {
            cmin = b;
        }

        float h = 0, s = 0, v = (float) cmax / 255f;
        // Black (cmax 0) keeps s at 0 and grays give s = 0, so both leave hue at 0 and skip the
        // division by delta.
        if (cmax != 0) {
            s = (float) (cmax - cmin) / (float) cmax;
        }
        if (s != 0) {
            float delta = cmax - cmin;
            // rc, gc and bc give each channel's distance below the maximum as a fraction of delta;
            // the branch for the largest channel places h in sixths of the circle.
            float rc = (cmax - r) / delta;
            float gc = (cmax - g) / delta;
            float bc = (cmax - b) / delta;
            if (r == cmax) {
                h = bc - gc;
            } else if (g == cmax) {
                h = 2 + rc - bc;
            } else {
                h = 4 + gc - rc;
            }
            // Example: r 255, g 0, b 128 gives bc 0.498 and gc 1, so h = -0.502, divided by 6 is
            // -0.084, plus 1 is 0.916, about 329 degrees after truncation.
            h = h / 6;
            if (h < 0) {
                h++;
            }
        }
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;

        return hsv;
    }

    /**
     * Packs RGB float values (0.0-1.0) into a single RGB integer. Clamps values
     * to 0-255 range.
     */
    private static int packRgb(float r, float g, float b) {
        // Truncates, so 0.5 becomes 127, not 128.
        int ir = (int) (r * 255);
        int ig = (int) (g * 255);
        int ib = (int) (b * 255);

        // Clamping keeps each channel within 0 to 255, so the 0xFF masks below do not alter
        // clamped values.
        if (ir > 255) {
            ir = 255;
        }
        if (ig > 255) {
            ig = 255;
        }
        if (ib > 255) {
            ib = 255;
        }
        if (ir < 0) {
            ir = 0;
        }
        if (ig < 0) {
            ig = 0;
        }
        if (ib < 0) {
            ib = 0;
        }

        // Red fills bits 16-23, green 8-15 and blue 0-7 with the top byte 0: (127, 255, 255) gives
        // 0x7FFFFF.
        return ((ir & 0xFF) << 16) | ((ig & 0xFF) << 8) | (ib & 0xFF);
    }
}
