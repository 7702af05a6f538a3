package com.mycompany.beautifulmood;

public class Tint
{
    double value;
    int color;

    /**
     * Only value and color are kept; index and level are ignored.
     */
    public Tint(int index, double value, int color, int level)
    {
        this.value = value;
        this.color = color;
    }

    /**
     * A placeholder for the month, weekday or day at index, always light gray.
     */
    public Tint(int index)
    {
        this.value = 0;
        this.color = 0xD3D3D3;
    }
}
