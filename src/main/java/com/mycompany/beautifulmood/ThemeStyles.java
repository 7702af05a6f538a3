/*
 * Builds text styles for the screens as static factories. Each size multiplies fontScale by a
 * fixed factor, 1.5 up to 4.5 for the colored styles (greenTiny aside) and 5.5 for firstFontStyle,
 * and green-named styles pass 1 where black-named pass 0 and altGreen-named pass 2. Two parallel
 * lists pair font names with font files by index for the custom-font styles.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ThemeStyles {
    /**
     * Must stay the same length and order as fontNames, because monthFontStyle and firstFontStyle
     * read both lists with one index.
     */
    public static ArrayList<String> fontFileNames() {
        ArrayList<String> ffn = new ArrayList<String>();

        ffn.add("Great-Wishes.ttf");
        ffn.add("Bebas-Regular.ttf");
        ffn.add("CaviarDreams.ttf");
        ffn.add("coolvetica.ttf");
        ffn.add("Roboto-Regular.ttf");

        return ffn;
    }

    public static ArrayList<String> fontNames() {
        ArrayList<String> fn = new ArrayList<String>();

        fn.add("GreatWishes");
        fn.add("Bebas-Regular");
        fn.add("CaviarDreams");
        fn.add("coolvetica");
        fn.add("Roboto-Regular");

        return fn;
    }

    /**
     * Example: fontScale 2.0 gives size 7.0 here; the float cast happens after the multiply.
     */
    public static b.a.w.w greenTitle(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*3.5), 1);
    }

    public static b.a.w.w blackTitle(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*3.5), 0);
    }

    public static b.a.w.w greenHeading(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*4.5), 1);
    }

    public static b.a.w.w greenCaption(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*2.5), 1);
    }

    public static b.a.w.w blackCaption(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*2.5), 0);
    }

    public static b.a.w.w altGreenCaption(double fontScale) {
        return b.a.w.w.C(0, 2, 0).G((float)(fontScale*2.5), 2);
    }

    public static b.a.w.w greenBody(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*3.0), 1);
    }

    public static b.a.w.w blackBody(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*3.0), 0);
    }

    /**
     * Ignores fontScale and always uses 0.1.
     */
    public static b.a.w.w greenTiny(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(0.1), 1);
    }

    public static b.a.w.w monthFontStyle(double fontScale, double multiplier) {
        ArrayList<String> ffn = fontFileNames();
        ArrayList<String> fn = fontNames();

        // MonthFontType is read from a new SettingsDatabase on every call, then clamped: a
        // negative value or one of 5 or more falls back to 0, so 7 yields GreatWishes while 3
        // yields coolvetica.
        int requestedFont = new SettingsDatabase().getInt("MonthFontType");
        requestedFont = requestedFont < 0? 0 : requestedFont;
        requestedFont = requestedFont >= fn.size()? 0 : requestedFont;

        String fontname = fn.get(requestedFont);
        String ffile = ffn.get(requestedFont);
        
        return b.a.w.w.F(fontname, ffile).G((float)(fontScale * multiplier), 0);
    }

    public static b.a.w.w greenSmall(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*1.5), 1);
    }

    public static b.a.w.w blackSmall(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*1.5), 0);
    }

    public static b.a.w.w greenMedium(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*1.8), 1);
    }

    public static b.a.w.w blackMedium(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*1.8), 0);
    }

    public static b.a.w.w altGreenMedium(double fontScale) {
        return b.a.w.w.C(0, 2, 0).G((float)(fontScale*1.8), 2);
    }

    public static b.a.w.w greenLabel(double fontScale) {
        return b.a.w.w.C(0, 1, 0).G((float)(fontScale*2.2), 1);
    }

    public static b.a.w.w blackLabel(double fontScale) {
        return b.a.w.w.C(0, 0, 0).G((float)(fontScale*2.2), 0);
    }

    /**
     * Always the first pair, GreatWishes, at 5.5 times fontScale, regardless of MonthFontType.
     */
    public static b.a.w.w firstFontStyle(double fontScale) {
        ArrayList<String> ffn = fontFileNames();
        ArrayList<String> fn = fontNames();

        String fontname = fn.get(0);
        String ffile = ffn.get(0);

        return b.a.w.w.F(fontname, ffile).G((float)(fontScale * 5.5), 0);
    }

    // Names some screens use for the styles above.
    public static b.a.w.w small(double fontScale) {
        // Maps to blackMedium at 1.8, not to blackSmall at 1.5.
        return blackMedium(fontScale);
    }

    public static b.a.w.w mediumText(double fontScale) {
        // mediumText is blackCaption at 2.5, larger than blackMedium.
        return blackCaption(fontScale);
    }

    public static b.a.w.w smallBoldText(double fontScale) {
        return greenMedium(fontScale);
    }

    public static b.a.w.w regularFont(double fontScale) {
        return greenCaption(fontScale);
    }

    public static b.a.w.w boldCaption(double fontScale) {
        return greenLabel(fontScale);
    }

    public static b.a.w.w hint(double fontScale) {
        // hint uses the altGreen variant at 1.8.
        return altGreenMedium(fontScale);
    }
}
