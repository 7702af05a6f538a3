package com.mycompany.beautifulmood;

public class ScreenMapper {

    int screenY;

    int screenX;

    int originX;

    double scale;

    public ScreenMapper(int viewWidth, double p)

    {
        originX = viewWidth;

        scale = p;
    }

    /**
     * Rounds to a whole number, caps it at max with no lower bound, then adds the offset. For
     * example, 812.6 with max 800 and offset 20 gives 820.
     */
    private int clampAndOffset(double value, double max, int offset) {
        double roundedValue = NumberUtils.roundToDecimals(value, 0);
        double clampedValue = roundedValue > max ? max : roundedValue;
        return (int) clampedValue + offset;
    }

    public void update(StepSequence f)
    {
        // The x axis uses originX as its input position; the y axis uses scale.
        // The frame's x range is scaleX..offsetX (seconds) and its y range scaleY..offsetY, drawn
        // over count by lastValue pixels from the cursorA/cursorB margins.
        double scaledFrame = interpolate(f.offsetX, f.scaleX, originX, f.count);
        screenX = clampAndOffset(scaledFrame, f.count, f.cursorA);

        scaledFrame = interpolate(f.offsetY, f.scaleY, scale, f.lastValue);
        screenY = clampAndOffset(scaledFrame, f.lastValue, f.cursorB);
    }

    /**
     * Maps normalizedPosition linearly from min..max onto 0..maxCoordinate. For example, 5 within
     * 0..10 onto 400 gives 200.
     */
    private double interpolate(double max, double min, double normalizedPosition, double maxCoordinate) {
        return (normalizedPosition - min) / (max - min) * maxCoordinate;
    }
}
