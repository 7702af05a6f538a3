package com.mycompany.beautifulmood;

/**
 * icons or symbols for moods
 */
public class IconSlot
{
    // to record icons next to the bujo
    // the column and row needed to draw
    int column,row;
    char icon;

    /**
     * Column, row and glyph are stored as given, without checks.
     */
    public IconSlot( int habitID, int col, int row, char icon )
    {
        this.column = col;
        this.row = row;
        this.icon=icon;

    };

}
