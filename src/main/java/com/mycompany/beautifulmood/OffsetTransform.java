/*
 * Keeps one point in place across zoom changes: the seven-argument constructor turns a screen
 * point into content coordinates held in scaleX and scaleY, and updateOffsets maps that point back
 * to the screen for a new zoom and pan; both first divide zoom by 2048/width.
 */
package com.mycompany.beautifulmood;

public class OffsetTransform

{
    int offsetX;

    int offsetY;

    double scaleX;

    double scaleY;

    public OffsetTransform()

    {
    }

    public void updateOffsets(double zoom, int panX, int panY, int width)

    {
        double d = 2048;

        d /= width;

        zoom /= d;

        int clampedX = clampOffset(panX, d, zoom, 2048);

        int clampedY = clampOffset(panY, d, zoom, 2264);

        offsetX = (int) (clampedX + scaleX * zoom);

        offsetY = (int) (clampedY + zoom * scaleY);
    }

    public OffsetTransform(int x, int y, double zoom, int panX, int panY, int top, int width)

    {
        offsetX = x;

        offsetY = y - top;

        double ratio = 2048;

        ratio /= width;

        zoom /= ratio;

        int clampedX = clampOffset(panX, ratio, zoom, 2048);

        int clampedY = clampOffset(panY, ratio, zoom, 2264);

        scaleX = (offsetX / zoom) - (clampedX / zoom);

        scaleY = (offsetY / zoom) - (clampedY / zoom);
    }

    /**
     * Holds offset within [minimum, 0]; e.g. width 1024 gives ratio 2 and turns zoom 4 into 2, so
     * minimum = 1024 - 4096 = -3072.
     */
    private int clampOffset(int offset, double ratio, double zoom, double size)

    {
        if (offset > 0) {

            offset = 0;
        }

        int minimum = (int) ((1 / ratio * size) - (zoom * size));

        if (offset < minimum) {

            offset = minimum;
        }

        return offset;
    }
}
