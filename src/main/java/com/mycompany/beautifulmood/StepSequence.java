/*
 * Holds a table of evenly spaced values plus scale and offset settings given at construction.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class StepSequence
{
    int cursorA = 0;
    int cursorB = 0;
    ArrayList<Integer> values;
    int count;
    int step;
    int lastValue;

    double scaleX;
    double scaleY;
    double offsetX;
    double offsetY;

    public StepSequence(int numOfHorizontal, int multStep, int cursorMax,
                  double zoomX, double zoomY,
                  double moveOffsetX, double moveOffsetY)
    {
        this.count = numOfHorizontal;
        this.scaleX = zoomX;
        this.scaleY = zoomY;
        this.offsetX = moveOffsetX;
        this.offsetY = moveOffsetY;
        step = multStep;
        values = new ArrayList<>();
        // The loop is inclusive, so cursorMax + 1 values are stored, e.g. step 5 and cursorMax 3
        // give 0, 5, 10, 15.
        for (int i=0;i<=cursorMax;i++) {
            this.values.add(multStep * i);
        }
        // A negative cursorMax leaves the list empty and this get throws.
        lastValue = values.get(values.size() - 1); //retrive last value from values list
    }
}
