/*
 * Holds one polygon as parallel arrays, where xPoints[i] and yPoints[i] form corner i, plus its
 * bounds as the caller gives them; nothing here computes them.
 */
package com.mycompany.beautifulmood;

/**
 * The outline of one day's cell in a bujo theme image, as polygon corners, with its bounding box.
 */
public class OutlineShape {
    int[] xPoints;
    int[] yPoints;
    int minX;
    int minY;
    int maxX;
    int maxY;

    public OutlineShape(int[] xPoints, int[] yPoints, int minX, int minY, int maxX, int maxY) {
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
}
