/*
 * Holds one object definition and builds the SQL that produces rows for it. The constructor reads
 * row i of a result table by column position, matching the 29 columns selected by
 * buildObjectsQuery; it parses the first eight columns directly and the rest in guarded groups,
 * then in dark mode swaps in the dark URLs and file names. The query takes a translated name for
 * the stored LanguageID and can limit itself to objects with no ColorHistory row.
 */
package com.mycompany.beautifulmood;

public class ObjectDefinition {

    int objectId;
    String name;
    String mainImage;
    String iconImage;
    int defaultSwatchId;
    String mainUrl;
    int bgColor;
    int remoteId;
    String topUrl;
    String bottomUrl;
    String topHowUrl;
    String bottomHowUrl;
    boolean isNew = false;
    boolean isFree = false;
    String iconUrl;
    boolean isSuggested = false;

    String darkMainUrl = "";
    String darkIconUrl = "";
    String darkTopUrl = "";
    String darkBottomUrl = "";
    int darkMainSize = -1;
    int darkIconSize = -1;
    int darkTopSize = -1;
    int darkBottomSize = -1;

    String extraText = "";
    String createdBy = "";

    // The palette chosen for the theme on the palette screen.
    java.util.ArrayList<ColorEntry> colors;

    public ObjectDefinition(Object[][] dbResults, int i, boolean isDark) {
        // Columns 0 to 7 are read without guards, so a short row or a non-numeric ID, swatch,
        // colour or remote ID throws out of the constructor.
        objectId = Integer.parseInt(dbResults[i][0].toString());
        name = SettingsDatabase.unescapeJava(dbResults[i][1].toString());
        mainImage = dbResults[i][2].toString();
        iconImage = dbResults[i][3].toString();
        defaultSwatchId = Integer.parseInt(dbResults[i][4].toString());
        mainUrl = dbResults[i][5].toString();
        bgColor = Integer.parseInt(dbResults[i][6].toString());
        remoteId = Integer.parseInt(dbResults[i][7].toString());

        // Rows of eight or fewer columns keep every later field at its default, and dark mode is
        // then never applied because darkMainUrl stays empty.
        if (dbResults[i].length > 8) {

            // Each group has its own try, so a failure part-way keeps the fields set before it and
            // the later groups are still tried; for example, a 16-column row sets columns 8 to 15
            // and leaves the dark fields empty.
            try {
                topUrl = dbResults[i][8].toString();
                bottomUrl = dbResults[i][9].toString();

                topHowUrl = dbResults[i][10].toString();
                bottomHowUrl = dbResults[i][11].toString();
                isNew = NumberUtils.isNonZero(Integer.parseInt(dbResults[i][12].toString()));
                isFree = NumberUtils.isNonZero(Integer.parseInt(dbResults[i][13].toString()));
                iconUrl = dbResults[i][14].toString();
                isSuggested = NumberUtils.isNonZero(Integer.parseInt(dbResults[i][15].toString()));
            } catch (Exception ex) {

            }

            try {
                int fileSize = Integer.parseInt(dbResults[i][16].toString());
                fileSize = Integer.parseInt(dbResults[i][17].toString());
                fileSize = Integer.parseInt(dbResults[i][18].toString());
                fileSize = Integer.parseInt(dbResults[i][19].toString());
            } catch (Exception ex) {

            }

            try {

                darkMainUrl = dbResults[i][20].toString();
                darkIconUrl = dbResults[i][21].toString();
                darkTopUrl = dbResults[i][22].toString();
                darkBottomUrl = dbResults[i][23].toString();

            } catch (Exception ex) {

            }

            try {

                // A failure here leaves -1 in this size and in every size after it.
                darkMainSize = Integer.parseInt(dbResults[i][24].toString());
                darkIconSize = Integer.parseInt(dbResults[i][25].toString());
                darkTopSize = Integer.parseInt(dbResults[i][26].toString());
                darkBottomSize = Integer.parseInt(dbResults[i][27].toString());

            } catch (Exception ex) {

            }

            try {
                createdBy = dbResults[i][28].toString();
            } catch (Exception ex) {

            }

            // switch to the dark variants where they are available
            if (isDark && !darkMainUrl.equals("")) {

                if (!darkMainUrl.equals("")) {
                    mainUrl = darkMainUrl;
                    // Only the local file names are renamed, through toDarkFileName; for example,
                    // mainImage moon.png becomes moon_dark.png.
                    mainImage = toDarkFileName(mainImage);
                }

                if (!darkIconUrl.equals("")) {
                    iconUrl = darkIconUrl;
                    iconImage = toDarkFileName(iconImage);
                }

                if (!darkTopUrl.equals("")) {
                    topUrl = darkTopUrl;
                    // For top and bottom, the field renamed is the How image location.
                    topHowUrl = toDarkFileName(topHowUrl);
                }

                if (!darkBottomUrl.equals("")) {
                    bottomUrl = darkBottomUrl;
                    bottomHowUrl = toDarkFileName(bottomHowUrl);

                }

                // Only an exact 0xFFFFFF background is replaced with 0x383838; any other colour is
                // kept.
                if (bgColor == 0xFFFFFF) {
                    bgColor = 0x383838;
                }

            }

        }

    }

    /**
     * Drops the last four characters and appends _dark.png: moon.png gives moon_dark.png, a name
     * under four characters gives _dark.png, and a null input throws inside the try and is
     * returned unchanged.
     */
    public static String toDarkFileName(String fileName) {

        try {
            String first = fileName.length() >= 4 ? fileName.substring(0, fileName.length() - 4) : "";

            return first + "_dark.png";

        } catch (Exception ex) {

        }

        return fileName;
    }

    public static String buildAllObjectsQuery() {

        return buildObjectsQuery(false);
    }

    public static String buildObjectsQuery(boolean isFree) {

        // The language is read from SettingsDatabase on every call and is concatenated into the
        // join as an int.
        int languageId = new SettingsDatabase().getInt("LanguageID");

        // The column order here is the index order the constructor reads, 0 to 28; COALESCE turns
        // missing text into empty strings and missing sizes into -1, which matches the
        // constructor's defaults.
        StringBuilder builder = new StringBuilder("SELECT DISTINCT OD.ObjectID, COALESCE(BT.BujoName, ObjectName) as ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID, COALESCE(MainBujoURL, ''), "
                + "BgColor, RemoteID , COALESCE(TopImageURL, ''), COALESCE(BottomImageURL, ''), COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') ,"
                + " IsNew, IsFree, COALESCE(IconURL, ''), COALESCE(IsSuggested, 0) , COALESCE(MainFileSize, '-1'), COALESCE(IconFileSize, '-1'), COALESCE(TopFileSize, '-1'), COALESCE(BottomFileSize, '-1') ,"
                + " COALESCE(MainBujoURLdark, ''), COALESCE(IconURLdark, ''), COALESCE(TopImageURLdark, ''), COALESCE(BottomImageURLdark, '') ,"
                + " COALESCE(MainFileSizeDark, '-1'), COALESCE(IconFileSizeDark, '-1'), COALESCE(TopFileSizeDark, '-1'), COALESCE(BottomFileSizeDark, '-1') ,"
                + " COALESCE(CreatedBy, '') "
                + "FROM ObjectDefinitions OD "
                + "LEFT JOIN BujoTranslations BT ON BT.RemoteBujoID = OD.RemoteID AND BT.LanguageID = " + languageId + " ");

        if (isFree) {
            // The left join together with CH.ObjectID IS NULL keeps only objects that have no
            // ColorHistory row, and RemoteID 30 and 31 are excluded; the trailing AND is completed
            // by the IsDisabled filter appended below.
            builder.append(" LEFT JOIN ColorHistory CH ON CH.ObjectID = OD.ObjectID WHERE OD.RemoteID NOT IN (30, 31) AND CH.ObjectID IS NULL AND ");
        } else {
            builder.append(" WHERE ");
        }

        builder.append(" IsDisabled = 0" + " ORDER BY ObjectName ASC");

        return builder.toString();

    }

}
