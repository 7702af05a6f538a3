/*
 * Reads one row of image settings for an object from the settings database and picks light or dark
 * image paths by app.darkMode. It then builds two image blocks and adds them to the caller's
 * container with the layout's inset strings. buildObjectRow queries and parses the row, then calls
 * createImageBlock, directly or through createDefaultImageBlock. Each block holds a tinted label
 * and the scaled theme image, and is left empty when the path is blank or any step fails.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Builds an object row with images based on theme settings.
 */
public class ObjectRowBuilder {


    /**
     * Builds an object row container with images.
     */
    public static void buildObjectRow(b.a.w.q container, b.a.w.i1.i layout,
            int objectID, ArrayList<ColorEntry> croppedImageDimensions,
            AppController app) {

        // COALESCE keeps columns 0 to 9 from coming back null, so their toString and parseInt
        // calls see either a value, an empty string or "-1".
        Object[][] habits = app.settings.query(
            "SELECT COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') , "
            + "COALESCE(TopImageURL, ''), COALESCE(BottomImageURL, ''), "
            + "COALESCE(TopFileSize, '-1'), COALESCE(BottomFileSize, '-1') , "
            + "COALESCE(TopImageURLdark, ''), COALESCE(BottomImageURLdark, ''), "
            + "COALESCE(TopFileSizeDark, '-1'), COALESCE(BottomFileSizeDark, '-1'), RemoteID FROM ObjectDefinitions WHERE ObjectID = " + objectID);

        // No matching object means nothing is added to the container.
        if (habits.length == 0) {
            return;
        }

        String howTopImage = habits[0][0].toString();
        String howBottomImage = habits[0][1].toString();
        String bujoTopImage = habits[0][2].toString();
        String bujoBottomImage = habits[0][3].toString();
        // These parses sit outside any try, so a non-numeric size text throws
        // NumberFormatException out of this method.
        int howTopSize = Integer.parseInt(habits[0][4].toString());
        int howBottomSize = Integer.parseInt(habits[0][5].toString());
        String bujoTopImageDark = habits[0][6].toString();
        String bujoBottomImageDark = habits[0][7].toString();
        int bujoTopSize = Integer.parseInt(habits[0][8].toString());
        int bujoBottomSize = Integer.parseInt(habits[0][9].toString());
        int localID = Integer.parseInt(habits[0][10].toString());

        // In light mode the dark paths are overwritten with the light ones, so the path later
        // passed as darkImagePath holds a dark URL only in dark mode.
        if (app.darkMode) { //a darkTheme is set
            howTopImage = ObjectDefinition.toDarkFileName(howTopImage);
            howBottomImage = ObjectDefinition.toDarkFileName(howBottomImage);
        } else {
            bujoTopImageDark = bujoTopImage;
            bujoBottomImageDark = bujoBottomImage;
        }

        // Each height falls back to app.themes.defaultFlag when the list is null or too short. Top
        // reads index 3 and bottom index 1, so a two-item list gives the default top and the
        // item-1 bottom.
        int topHeight = app.themes.defaultFlag;
        try {
            topHeight = croppedImageDimensions.get(3).color;
        } catch (Exception e) {
        }
        int bottomHeight = app.themes.defaultFlag;
        try {
            bottomHeight = croppedImageDimensions.get(1).color;
        } catch (Exception e) {
        }

        // Create image components

        b.a.w.n howTop = createImageBlock(howTopImage, topHeight,
               app.adjustForBar(0) , bujoTopImageDark, app, 2, localID);
        // Only the top block gets a margin from app.adjustForBar(0); the bottom one goes through
        // the zero-margin helper.
        b.a.w.n howBottom = createDefaultImageBlock(howBottomImage, bottomHeight, bujoBottomImageDark, app, 3, localID);

        int maxH = howTop.x1();
        if (howBottom.x1() > maxH) {
            maxH = howBottom.x1();
        }

        container.e6(howTop);
        container.e6(howBottom);
        layout.E(howTop, "0 auto auto 0");
        layout.E(howBottom, "auto auto 0 0");

        // Released after all fields are read and both blocks are built and placed.
        ResultSets.releaseRows(habits);
    }

    /**
     * Creates an image block with proper scaling and margins.
     */
    private static b.a.w.q createImageBlock(String imagePath, int fileSize,
            int margin, String darkImagePath, AppController app, int width, int height) {

        b.a.w.q container = new b.a.w.q(new b.a.w.i1.i());
        // Negative margins clamp to 0, e.g. -4 becomes 0 while 6 stays 6.
        int margins = (margin < 0) ? 0 : margin;
        container.K0().n1(0, margins);

        // An empty path or a bare "_dark.png" leaves the block empty apart from its margin.
        if ((!imagePath.equals(""))&& (!imagePath.equalsIgnoreCase("_dark.png"))) {
            // Any failure here, in the fetch, load or scaling, is swallowed and the container is
            // returned with whatever was added before it.
            try {

                // download the image when it is not available yet
                if ((!ThemeChooser.hasThemeImage(imagePath, width, height, app)) &&
                        !(imagePath.equals("null")) &&
                        !(darkImagePath.equals(""))  &&
                        !(darkImagePath.equals("null"))) {
                    String userAgent = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0";
                    b.a.l.g.L0(userAgent);
                    b.a.l.y.m(darkImagePath,imagePath, true);

                }

                b.a.w.b0 bg = BujoMonthScreen.loadThemeImage(width, height, imagePath, app);
                // The scaled size is G() times app.textScale, cut to int, e.g. 100 at 1.5 gives
                // 150.
                b.a.w.b0 BullseyeImage = bg.Z((int)(bg.G()*app.textScale));

                b.a.w.n bullseyeLabel = new b.a.w.q(new b.a.w.i1.a_2());
                // The fileSize argument, filled by buildObjectRow with a height taken from the
                // list, becomes this label's z0 setting.
                bullseyeLabel.K0().z0(fileSize);
                bullseyeLabel.K0().F0(75);//make it semi-transparent
                bullseyeLabel.K0().a1(2, 2, 2, 2);
                container.e6(bullseyeLabel);
                container.f6(BullseyeImage);  //left to right order




            } catch (Exception e) {
            }
        }
        return container;
    }

    /**
     * Creates a default image block with zero margin.
     */
    private static b.a.w.q createDefaultImageBlock(String imagePath,
            int fileSize, String darkImagePath, AppController app, int width, int height) {

        // Passes margin 0, which the clamp in createImageBlock leaves as is.
        return createImageBlock(imagePath, fileSize, 0, darkImagePath, app, width, height);
    }
}
