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
        double scaledFrame = interpolate(f.maxX, f.minX, originX, f.width);
        screenX = clampAndOffset(scaledFrame, f.width, f.left);

        scaledFrame = interpolate(f.maxY, f.minY, scale, f.height);
        screenY = clampAndOffset(scaledFrame, f.height, f.top);
    }

    /**
     * Maps normalizedPosition linearly from min..max onto 0..maxCoordinate. For example, 5 within
     * 0..10 onto 400 gives 200.
     */
    private double interpolate(double max, double min, double normalizedPosition, double maxCoordinate) {
        return (normalizedPosition - min) / (max - min) * maxCoordinate;
    }
}
