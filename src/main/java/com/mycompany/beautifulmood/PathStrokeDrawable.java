/*
 * Gathers segments into one path that v3 draws with the colour and stroke width fixed at
 * construction; the path is never reset, so every added segment keeps being drawn on later paints.
 */
package com.mycompany.beautifulmood;

public class PathStrokeDrawable extends b.a.w.n

{
    b.a.w.g1.c_2 path = new b.a.w.g1.c_2();

    int color = 0;

    int stroke = 10;

    public PathStrokeDrawable(int strokeWidth, int c)

    {
        stroke = strokeWidth;

        color = c;
    }

    public void addSegment(float x1, float y1, float x2, float y2)

    {
        path.N(x1, y1);

        path.L(x2, y2);

        w4();
    }

    @Override
    protected void v3(b.a.w.z g)

    {
        super.v3(g);

        b.a.w.v0 b = new b.a.w.v0(stroke, 2, 1, 0.05f);

        g.f0(color);

        g.s(path, b);

        super.R4(false);
    }
}
