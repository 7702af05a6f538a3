/*
 * Two static readers over SettingsDatabase.getBoolean. This class keeps no copy of the values, so
 * each call reads the setting anew and a change shows on the next call.
 */
package com.mycompany.beautifulmood;

/**
 * Display preferences read from the settings. Each is off unless its setting is non-zero, so by
 * default the year is shown and dates use the long format.
 */
public class DisplayOptions {

    /** Hides the year under a month title from another year (setting "HideYear"). */
    public static boolean isYearHidden(SettingsDatabase settings) {
        return settings.getBoolean("HideYear");
    }

    /** Shows dates as "E MMM dd" instead of "EEE MMM dd, yyyy" (setting "ShortDateFormat"). */
    public static boolean useShortDateFormat(SettingsDatabase settings) {
        return settings.getBoolean("ShortDateFormat");
    }
}
