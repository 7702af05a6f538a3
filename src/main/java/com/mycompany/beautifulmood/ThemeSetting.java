/*
 * Holds a style's id, sort order and display label, with modified starting false.
 */
package com.mycompany.beautifulmood;

public class ThemeSetting
{
    boolean modified = false;

    int styleId;
    int orderNum;
    String label;

    public ThemeSetting(int _styleId, String _displayName, int _sortOrder)
    {
        this.styleId = _styleId;
        this.label = _displayName;
        this.orderNum = _sortOrder;
        // Only a name equal to "Default", in any case, is replaced by its localized text.
        if (_displayName.equalsIgnoreCase("Default")) {
            this.label = AppController.localize(_displayName);
        }
    }

}
