package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Computes the chart's value bounds. Both ends are stored as whole numbers.
 */
public class ValueRange {

    /**
     * Starting values that the first annotated value always replaces.
     */
    double maxValue = -1 * Integer.MAX_VALUE + 1;
    double minValue = Integer.MAX_VALUE;
    double range = 0;

    /**
     * Description : This is used to determine the min and max values of the nodes within the list. This is for the graph
     */
    public ValueRange(ArrayList<ChartEntry> list) {

        boolean annotationsExist = false;

        double value;

        for (int i = 0; i < list.size(); i++) {
            for (ChartEntry entry : list) {
                // If the annotation doesnt contain a value, then go the next node
                if (!entry.annotation.hasValue()) {
                    continue;
                }
                // Throws NumberFormatException on a non-numeric value, which aborts construction.
                value = Double.parseDouble(entry.annotation.value);

                if (value > maxValue) {
                    // The maximum keeps its fraction until it is rounded up below; the minimum is truncated, so 7.9 becomes 7.
                    maxValue = value;
                }

                if (value < minValue) {
                    minValue = (int) value;
                }
                annotationsExist = true;
            }
        }

        if (annotationsExist) {
            // A minimum between 0 and 10 snaps to 0. A minimum above 10 is lowered by 1 percent
            // and truncated, so 12 becomes 11. A negative minimum is kept.
            if (minValue <= 10 && minValue >= 0) {
                minValue = 0;
            } else if (minValue > 0) {
                // lower the minimum slightly
                minValue = (int) (minValue * .99);
            }
        } else {
            // With no annotated values, the bounds and the range are all 0.
            minValue = 0;
            maxValue = 0;
        }

        maxValue = NumberUtils.ceilToInt(maxValue);
        
        // For example, values of 12.5 and 200 give a min of 11, a max of 200 and a range of 189.
        this.range = Math.abs(this.maxValue - this.minValue);

    }

}
