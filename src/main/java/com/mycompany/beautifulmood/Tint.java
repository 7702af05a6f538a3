package com.mycompany.beautifulmood;

public class Tint
{
    double value;
    int color;

    /**
     * Only value and colorB are kept; colorA and colorC are ignored.
     */
    public Tint(int colorA, double value, int colorB, int colorC)
    {
        this.value = value;
        this.color = colorB;
    }

    public Tint(int color)
    {
        this.value = 0;
        this.color = 0xD3D3D3;
    }
}
