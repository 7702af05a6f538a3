package com.mycompany.beautifulmood;

/**
 * One bar of a mood count: the mood level, its swatch colour, how many entries have it and its icon.
 */
public class IconSlot
{
    int colorId,color,count;
    char icon;

    /**
     * Level, colour, count and glyph are stored as given, without checks.
     */
    public IconSlot( int colorId, int color, int count, char icon )
    {
        this.colorId = colorId;
        this.color = color;
        this.count = count;
        this.icon=icon;

    };

}
