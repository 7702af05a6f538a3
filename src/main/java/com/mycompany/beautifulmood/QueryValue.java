/*
 * Holds a value string, a set flag, a mode and display text, with three booleans that mirror the
 * mode. The two full constructors assign value before calling setFlag, derive the booleans with
 * updateMode, and for mode 2 load the newest non-null ActivityValue for the activity type into
 * displayText. They can then copy displayText into value when value is the text "null". The String
 * constructor sets only value.
 */
package com.mycompany.beautifulmood;

public class QueryValue
{
    String value = "null";
    boolean isSet = false;
    int mode = 0;
    String displayText = "";

    boolean isFixed = true;
    boolean isLatest = false;
    boolean isCustom = false;

    /**
     * Only the empty string maps to the text "null"; whitespace-only text is returned unchanged.
     */
    public String getValue()
    {
        if (value.equalsIgnoreCase("")) {
            return "null";
        }

        return value;
    }

    /**
     * Must run after value is set: a value that hasValue accepts forces isSet to true, otherwise
     * the given flag is used. Example: "5" with false gives true, while " null " keeps the flag.
     */
    private void setFlag(boolean flag)
    {
        if (hasValue()) {
            isSet = true;
        } else {
            isSet = flag;
        }
    }

    /**
     * Only mode 1 exposes displayText; every other mode reports the text "null".
     */
    public String getDisplayText()
    {
        if (mode == 1) {
            return displayText;
        }

        return "null";
    }

    /**
     * Needs mode set first. With no matching row, displayText keeps the value it was passed.
     */
    private void loadLatestValue(int activityTypeId)
    {
        if (mode != 2) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        builder.append("SELECT ActivityValue FROM TrackingDetails TD ");
        builder.append("INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
        builder.append("WHERE T.ActivityTypeID = ").append(activityTypeId).append(" AND ActivityValue IS NOT NULL ");
        builder.append("ORDER BY TrackingDate DESC LIMIT 1 ");

        String sql = builder.toString();
        SettingsDatabase db = new SettingsDatabase();
        Object[][] data = db.queryArray(sql);

        if (data.length > 0) {
            displayText = NumberUtils.stripTrailingDecimalZero(data[0][0].toString());
        }

        ResultSets.releaseRows(data);
    }

    private void fallbackToDisplay()
    {
        // Applies only when value equals "null", ignoring case, and updateMode has set isLatest or
        // isCustom (mode 1 or 2); mode 0 leaves "null" in place.
        if (!value.equalsIgnoreCase("null")) {
            return;
        }

        if (isCustom || isLatest) {
            value = displayText;
        }
    }

    public boolean hasValue()
    {
        // Trims before comparing, so blank text and "null" with surrounding spaces both count as
        // no value; this "null" check is case-sensitive.
        if (value.trim().equals("") || value.trim().equals("null")) {
            return false;
        }

        return true;
    }

    public void updateMode()
    {
        // All three are cleared first, so exactly one is true for modes 0–2 and none is true for
        // any other mode.
        isFixed = false;
        isLatest = false;
        isCustom = false;

        if (mode == 0) {
            isFixed = true;
        } else if (mode == 1) {
            isLatest = true;
        } else if (mode == 2) {
            isCustom = true;
        }
    }

    public QueryValue(int activityTypeId, QueryValue source, boolean applyFallback)
    {
        value = source.value;
        // isSet is recomputed from the copied value rather than copied straight from source.
        setFlag(source.isSet);
        mode = source.mode;
        displayText = source.displayText;
        updateMode();
        loadLatestValue(activityTypeId);

        if (applyFallback) {
            fallbackToDisplay();
        }

    }

    public QueryValue(String value)
    {
        this.value = value;
    }

    public QueryValue(int activityTypeId, String value, boolean setFlag, int mode, String displayText, boolean applyFallback)
    {
        this.value = value;
        setFlag(setFlag);
        this.mode = mode;
        this.displayText = displayText;
        updateMode();
        loadLatestValue(activityTypeId);

        if (applyFallback) {
            fallbackToDisplay();
        }

    }
}
