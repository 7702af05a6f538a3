/*
 * Component that paints its points as a connected polyline. When lineColor equals highlightColor,
 * it paints only the closing segment from the last point back to the first. Each paint rebuilds
 * the path from the current points list, strokes it with lineWidth, and logs any exception instead
 * of letting it escape.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * create lines using point details from points
 */
public class PolylineView extends b.a.w.n
{
    int baselineY;

    int lineColor = 0xff0000;
    int lineWidth = 5;
    int highlightColor = 0xffa500;

    ArrayList<OffsetTransform> points;

    b.a.w.g1.c_2 pathBuilder = new b.a.w.g1.c_2();

    public PolylineView(ArrayList<OffsetTransform> pointsGiven , int base, int colorGiven)
    {
        points = pointsGiven;
        baselineY = base;
        lineColor = colorGiven;
    }

    @Override
    protected void v3(b.a.w.z g)
    {
        try {
            super.v3(g);
            // Recreated on each paint so the path holds only the current points.
            pathBuilder = new b.a.w.g1.c_2();

            g.f0(lineColor);
            // draw a single point
            if (points.size() == 1 && lineColor != highlightColor) {
                // A lone point is drawn by g.v with baselineY passed as both its third and fourth
                // arguments and a 0 to 360 sweep.
                g.v(points.get(0).offsetX, points.get(0).offsetY, baselineY, baselineY, 0, 360);
                g.W();
            }

            // draw lines regular
            if (points.size() > 1 && lineColor != highlightColor) {
                // add the points to the path
                pathBuilder.N(points.get(0).offsetX, points.get(0).offsetY);
                for (int i = 1; i < points.size(); i++) {

                    pathBuilder.L(points.get(i).offsetX, points.get(i).offsetY);
                }
            } //connect the last point to the first point
            else if (lineColor == highlightColor) {
                // The closing segment needs at least three points; with fewer the path stays
                // empty.
                if(points.size()>2) {
                    int LrgIndex = points.size() - 1;
                    pathBuilder.N(points.get(LrgIndex).offsetX, points.get(LrgIndex).offsetY);
                    pathBuilder.L(points.get(0).offsetX, points.get(0).offsetY);
                }
            }
            b.a.w.v0 s = new b.a.w.v0(lineWidth, 2, 1, 0.05f);
            g.s(pathBuilder, s);

            super.R4(false);
            g.W();
        } catch (Exception ee) {
            b.a.l.q.b(ee);

        }
    }
}
