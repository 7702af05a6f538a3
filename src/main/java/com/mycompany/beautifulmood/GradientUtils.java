/*
 * Does color arithmetic on 0xRRGGBB integers and turns color lists into panels of single-color
 * cells. gradientBetween splits two colors into channels, and interpolateColors computes the steps
 * between them. The createSmooth methods chain this over each consecutive pair of a color list and
 * pass the result to createColorCells or createColorStrip. perceivedBrightness feeds isBright,
 * which textColorFor uses to choose gray or white text. Every channel extraction ignores bits
 * above the low 24.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class GradientUtils {

    /**
     * Gives 0 for black and 255 for white; pure green 0x00FF00 gives sqrt(65025 * 0.587), about
     * 195.4.
     */
    public static double perceivedBrightness(int color) {
        int red   = (color & 0xFF0000) >> 16;
        int green = (color & 0xFF00) >> 8;
        int blue  = color & 0xFF;

        // Weighted root of the squared channel values
        return Math.sqrt(
                (double) (red * red) * 0.299 +
                (double) (green * green) * 0.587 +
                (double) (blue * blue) * 0.114
        );
    }

    public static ArrayList<Integer> gradientBetween(int startHex, int endHex, int steps) {
        int r1 = (startHex & 0xFF0000) >> 16;
        int g1 = (startHex & 0xFF00) >> 8;
        int b1 = startHex & 0xFF;

        int r2 = (endHex & 0xFF0000) >> 16;
        int g2 = (endHex & 0xFF00) >> 8;
        int b2 = endHex & 0xFF;

        return interpolateColors(r1, g1, b1, r2, g2, b2, steps);
    }

    public static ArrayList<Integer> interpolateColors(
            int r1, int g1, int b1,
            int r2, int g2, int b2,
            int steps
    ) {
        ArrayList<Integer> gradientColors = new ArrayList<>();
        double ratioStep = (double) steps;

        // The loop runs steps + 1 times, so both endpoints are included: red from 255 to 0 with
        // steps 2 yields 255, 127, 0. A steps of 0 divides by zero in int arithmetic and throws
        // ArithmeticException, and a negative steps returns an empty list.
        for (double i = 0; i <= steps; i++) {
            double remaining = ratioStep - i;

            // Each weighted term is truncated on its own and the int division truncates again, so
            // the results round down.
            int r = ((int) (r1 * remaining) + (int) (r2 * i)) / steps;
            int g = ((int) (g1 * remaining) + (int) (g2 * i)) / steps;
            int b = ((int) (b1 * remaining) + (int) (b2 * i)) / steps;
            int rgb = ((r << 16) & 0xFF0000) | ((g << 8) & 0xFF00) | (b & 0xFF);

            gradientColors.add(rgb);
        }

        return gradientColors;
    }

    public static b.a.w.q createSmoothGradient(ArrayList<Integer> colors, int colCount) {
        // The step count depends on ExtremeValues.maximum(), not on colCount.
        int transitions = ExtremeValues.maximum() / 4 + 2;
        ArrayList<Integer> gradientColors = new ArrayList<>();

        for (int i = 1; i < colors.size(); i++) {
            // A pair whose interpolation throws, for example because the step count is 0, is
            // skipped and the loop continues with the next pair.
            try {
                ArrayList<Integer> temp = gradientBetween(
                        colors.get(i - 1),
                        colors.get(i),
                        transitions
                );

                gradientColors.addAll(temp);
                // Drops the second-to-last color of the segment just added, so each pair
                // contributes steps colors instead of steps + 1.
                gradientColors.remove(gradientColors.size() - 2);
            } catch (Exception ex) {
            }
        }

        return createColorCells(gradientColors, 1, colCount);
    }

    public static b.a.w.q createSmoothGradientScaled(ArrayList<Integer> colors, int colCount, int size) {
        // A size of 40 gives 8 steps. Sizes 8 to 11 give 0 steps, which throws inside the try, and
        // sizes below 8 give a negative count and so an empty segment.
        int transitions = size / 4 - 2;
        ArrayList<Integer> gradientColors = new ArrayList<>();

        for (int i = 1; i < colors.size(); i++) {
            try {
                ArrayList<Integer> temp = gradientBetween(
                        colors.get(i - 1),
                        colors.get(i),
                        transitions
                );

                gradientColors.addAll(temp);
                gradientColors.remove(gradientColors.size() - 2);
            } catch (Exception ex) {
            }
        }

        return createColorCells(gradientColors, 1, colCount);
    }

    public static b.a.w.b0 renderGradientImage(ArrayList<Integer> selectedColors, AppController app) {
        b.a.w.n gradientPanel = GradientUtils.createSmoothGradient(selectedColors, 255);
        b.a.w.y progressForm = new b.a.w.y(new b.a.w.i1.i());
        progressForm.e6(gradientPanel);
        b.a.w.i.h().xa(b.a.w.e1.d_2.o(1));

        // The gradient panel is placed in progressForm, and the form goes through
        // showProgressInLayer and Aa before R5() is read from the panel.
        ProgressIndicator progressIndicator = new ProgressIndicator(app);
        progressIndicator.showProgressInLayer(progressForm);
        progressForm.Aa();

        return gradientPanel.R5();
    }

    public static b.a.w.q createColorCells(ArrayList<Integer> colors, int rowSpan, int colCount) {
        b.a.w.q result = new b.a.w.q(b.a.w.i1.b_2.s());
        for (int i = 0; i < colors.size(); i++) {
            // Each color gets its own cell, and an exception for one color skips only that cell.
            try {
                b.a.w.n cell = new b.a.w.q(new b.a.w.i1.a_2());
                // A rowSpan below 0 is clamped to 0 and used only as the first of the four o1
                // values.
                cell.K0().o1(rowSpan < 0 ? 0 : rowSpan,
                        0,
                        1,
                        1);
                cell.K0().z0(colors.get(i));
                cell.K0().F0(colCount);
                result.e6(cell);
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public static b.a.w.q createColorStrip(ArrayList<Integer> colors, int colSpan, int rowCount) {
        b.a.w.q result = new b.a.w.q(b.a.w.i1.b_2.p());
        for (int i = 0; i < colors.size(); i++) {
            try {
                b.a.w.n cell = new b.a.w.q(new b.a.w.i1.a_2());
                // Here colSpan, clamped at 0, is the third o1 value, and the result panel uses
                // b_2.p() where createColorCells uses b_2.s().
                cell.K0().o1(1,
                               1,
                               colSpan < 0 ? 0 : colSpan,
                               0);
                cell.K0().z0(colors.get(i));
                cell.K0().F0(rowCount);
                result.e6(cell);
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public static b.a.w.q createSmoothStrip(ArrayList<Integer> interpolateColors, int rowCount, int size) {
        int transitions = size / 4 - 2;
        ArrayList<Integer> gradientColors = new ArrayList<>();

        for (int i = 1; i < interpolateColors.size(); i++) {
            try {
                ArrayList<Integer> temp = GradientUtils.gradientBetween(
                        interpolateColors.get(i - 1),
                        interpolateColors.get(i),
                        transitions
                );

                gradientColors.addAll(temp);
                gradientColors.remove(gradientColors.size() - 2);
            } catch (Exception ex) {
            }
        }

        return GradientUtils.createColorStrip(gradientColors, 1, rowCount);
    }

    /**
     * Yellow 0xFFFF00 scores about 240 and gets 0x606060, while pure green scores about 195.4 and
     * gets white.
     */
    public static int textColorFor(int bgColor) {
        return isBright(bgColor)
                ? 0x606060
                : 0xFFFFFF;
    }

    public static boolean isBright(int color) {
        // The comparison is strict, so a score of exactly 200 counts as dark.
        return perceivedBrightness(color) > 200;
    }

    /**
     * Each channel scaled to 70% and truncated, so 0xFF8040 gives 0xB25A2C.
     */
    public static int darker(int color) {
        // Each scaled value is cast to int, so 0x80 (128) becomes 89 because 128 * 0.7 = 89.6.
        // Bits above the low 24 are discarded.
        int r = (int) (((color & 0xFF0000) >> 16) * 0.7);
        int g = (int) (((color & 0xFF00) >> 8) * 0.7);
        int b = (int) ((color & 0xFF) * 0.7);
        return (r << 16) | (g << 8) | b;
    }
}
