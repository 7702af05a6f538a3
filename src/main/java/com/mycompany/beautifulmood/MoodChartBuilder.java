/*
 * Builds a chart panel from ScreenMapper points laid out by a StepSequence. The panel has a grid
 * surface with horizontal lines, one or two series stroked segment by segment, and a day picker
 * overlay. updateSelection shows a marker and tooltip for the point nearest a chosen day. Primary
 * segments are colored by value band from moodEntries.colors, two value units per band.
 * buildChartLayers assigns chartPanel, so it must run before updateSelection or closeTooltip,
 * which both replace chartPanel's content.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class MoodChartBuilder {
    String moodLabel;
    String energyLabel;
    /**
     * Optional; when set, onDaySelected calls E8(false) on its reportPanel and moves its
     * refreshDeadline 200 ms past the selection time.
     */
    ReportPage refreshTask;
    /**
     * Its colors list gives one stroke per value band and the marker and close-button tints;
     * toIndex maps values to bands.
     */
    ColorSwatch moodEntries;
     /**
      * Created by buildChartLayers; holds either the hint label or the current tooltip.
      */
     b.a.w.q chartPanel;
    AppController chartContext;
    public MoodChartBuilder(AppController context, ColorSwatch entries) {
        energyLabel = "Energy Level";
        moodLabel = "Mood";
        chartContext = context;
        moodEntries = entries;
    }

    private void addXAxisLabels(StepSequence spec, b.a.w.q chart, b.a.w.i1.i layout) {

        // Thickness is screenHeight / 240, raised to even so tickHeight / 2 centres the line
        // exactly; an 1800 px screen gives 7, then 8.
        int tickHeight = chartContext.screenHeight / 240;
        
        if(tickHeight % 2 == 1) {
            tickHeight ++;
        }
        
        b.a.w.q bottomLine = PanelFactory.createFilledBackground(tickHeight, chartContext.themes.silverColor);
        chart.e6(bottomLine);
        layout.E(bottomLine, "auto auto 0 auto");

        for (int tick : spec.values) {

            // spec.lastValue gets no grid line; the silver bottom line at offset 0 is drawn
            // instead.
            if (tick == spec.lastValue) {
                 continue;
            }
            
            b.a.w.q line = PanelFactory.createFilledBackground(tickHeight, chartContext.themes.gridColor);
            chart.e6(line);
            // With tick 20, thickness 8, step 10 and cursorB 30 the offset is 20 - 4 + 5 + 30 =
            // 51.
            layout.E(line, "auto auto " + (tick - tickHeight / 2 + spec.step / 2 + spec.cursorB) + " auto");

        }
    }

    private void drawLines(StepSequence spec, b.a.w.q surface, ArrayList<ScreenMapper> points) {
        drawSeries(spec, surface, points, false);
    }

    private void drawSeries(StepSequence spec, b.a.w.q surface, ArrayList<ScreenMapper> points, boolean useSolid) {
        // Width is screenHeight / 200 but at least 2; a time span above 150 days in seconds
        // (12,960,000) forces 2, or 1 on screens at most 750 wide.
        int lineWidth = Math.max(2, chartContext.screenHeight / 200);
        if (spec.offsetX - spec.scaleX > 150 * 24 * 60 * 60) {
            lineWidth = 2;
            if (chartContext.screenWidth <= 750) {
                lineWidth = 1;
            }
        }
        ArrayList<PathStrokeDrawable> strokes = new ArrayList<PathStrokeDrawable>();
        // The solid case uses one gray stroke for the secondary series; otherwise there is one
        // stroke per color so segments can be routed to their band.
        if (useSolid) {
            strokes.add(new PathStrokeDrawable(lineWidth, chartContext.themes.grayColor));
        } else {
            for (int i = 0; i < moodEntries.colors.size(); i++) {
                strokes.add(new PathStrokeDrawable(lineWidth, moodEntries.colors.get(i).color));
            }
        }
        // Pairs consecutive points; fewer than two points add no segments, though the empty
        // strokes are still attached below.
        for (int i = 1; i < points.size(); i++) {
            drawSegment(spec, points.get(i - 1), points.get(i), strokes);
        }
        for (PathStrokeDrawable stroke : strokes) {
            surface.e6(stroke);
        }
    }

    private void drawSegment(StepSequence spec, ScreenMapper first, ScreenMapper second, ArrayList<PathStrokeDrawable> strokes) {
        // Unsplit segments go whole to one stroke; y is flipped as lastValue + 2 * cursorB - y, so
        // y 40 with lastValue 100 and cursorB 30 becomes 120.
        if (!shouldSplit(spec, first, second) || strokes.size() == 1) {
            PathStrokeDrawable stroke = selectSeries(first, second, strokes);
            stroke.addSegment(
                    first.screenX,
                    spec.lastValue + spec.cursorB * 2 - first.screenY,
                    second.screenX,
                    spec.lastValue + spec.cursorB * 2 - second.screenY
            );
            return;
        }
        // The segment crosses value bands, so each piece is drawn with its band's stroke.
        int index = 0;
        int lastValue = -1;
        int lastX = first.screenX;
        int lastY = first.screenY;
        int direction = getDirection(first, second);
        // The slope becomes an angle so each vertical step can be turned into a horizontal
        // distance through tan below.
        double angle = (double) (second.screenY - first.screenY) / (double) (second.screenX - first.screenX);
        angle = ArcTan.atan(angle);
        // Walks from first.screenY toward second.screenY by spec.step, or half a step when the
        // height minus cursorB is in spec.values, clamping the last move to the end; with step 10
        // at a value going up it moves 5.
        while (lastValue != second.screenY) {
            boolean atValue = spec.values.contains(lastY - spec.cursorB);
            // On the first pass the stroke index starts at the PageSplit page count for the start
            // height, one lower when that count is positive and there is no remainder.
            if (lastValue == -1) {
                PageSplit currentSplit = new PageSplit(spec, first.screenY - spec.cursorB, direction);
                index = currentSplit.pages;
                if (index > 0 && !currentSplit.hasRemainder) {
                    index--;
                }
            }
            lastValue = lastY + direction * (atValue ? spec.step / 2 : spec.step);
            if (lastValue > second.screenY && direction == 1) {
                lastValue = second.screenY;
            }
            if (lastValue < second.screenY && direction == -1) {
                lastValue = second.screenY;
            }
            // The vertical move divided by tan(angle) gives the x advance, taken as absolute so x
            // never decreases along the segment.
            int nextX = lastX + Math.abs((int) Math.round((double) (lastValue - lastY) / Math.tan(angle)));
            // Keeps the index inside the stroke list when the band count runs past the last color.
            if (index >= strokes.size()) {
                index--;
            }
            strokes.get(index).addSegment(
                    lastX,
                    spec.lastValue + spec.cursorB * 2 - lastY,
                    nextX,
                    spec.lastValue + spec.cursorB * 2 - lastValue
            );
            index += direction;
            lastY = lastValue;
            lastX = nextX;
        }
    }

    private void drawPointMarker(ScreenMapper point, b.a.w.q surface, b.a.w.i1.i layout) {
        // The marker is a button tinted with the band color of the point's scale, centred on its
        // screen position by subtracting half of x1() and B1().
        b.a.w.f marker = chartContext.createButton();
        marker.K0().N0(entryValueAt(point.scale, false));
        b.a.w.x.r0(marker, '\uE3FA', chartContext.scaleByIpad(2));
        surface.e6(marker);
        layout.E(marker, "auto auto " + (point.screenY - marker.x1() / 2) + " " + (point.screenX - marker.B1() / 2));
    }

    private void addOverlayLayer(b.a.w.q chart,
            StepSequence sequenceA,
            ArrayList<ScreenMapper> sourceA,
            ArrayList<ScreenMapper> sourceB,
            StepSequence sequenceB,
            b.a.w.q focusLayer,
            b.a.w.i1.i focusMapper) {
        b.a.w.u0 overlay = createOverlay(sequenceA, sourceA, focusLayer, focusMapper, sourceB, sequenceB);
        chart.T7(overlay);
        chart.e6(overlay);
    }

    private int getDirection(ScreenMapper start, ScreenMapper end) {
        // Returns 1 for an equal as well as a larger end screenY.
        return end.screenY < start.screenY ? -1 : 1;
    }

    public static StepSequence createGraphSpec(AppController context) {
        // Width leaves four bottom margins; height is screenHeight / 20 made even, so a 1000 by
        // 1820 screen with margin 20 gives 920, and 91 raised to 92.
        int axisWidth = context.screenWidth - context.bottomMargin * 4;
        int axisHeight = context.screenHeight / 20;
        if(axisHeight % 2 == 1) {
            axisHeight ++;
        }
        StepSequence spec = new StepSequence(axisWidth, axisHeight, 5, -1, 0, -1, 10);
        // cursorA and cursorB become the insets of both the grid and the picker overlay, and
        // cursorB also offsets every drawn y.
        spec.cursorA = context.bottomMargin / 2;
        spec.cursorB = context.bottomMargin;
        return spec;
    }

    private b.a.w.q createBaseGrid(StepSequence spec) {
        b.a.w.q grid = new b.a.w.q();
        grid.K0().o1(spec.lastValue, 0, spec.count, 0);
        grid.K0().F0(0);
        grid.K0().a1(spec.cursorB, spec.cursorB, spec.cursorA, spec.cursorA);
        return grid;
    }

    /**
     * Returns a new label on each call, since one is added again whenever a tooltip closes.
     */
    final b.a.f.k createHintLabel() {
        b.a.f.k hintLabel = chartContext.createTextStyled(
                chartContext.localizeText("Click on a point in the graph to view details. Slide your finger to change the date selected."),
                ThemeStyles.blackMedium(chartContext.fontScale)
        );
        hintLabel.i8().i0(4);
        return hintLabel;
    }

    private int entryValueAt(double y, boolean nearest) {
        // Falls back to defaultColor when the band index is outside colors; a value of 0 gives
        // index -1 and get throws.
        int color = chartContext.themes.defaultColor;
        int index = toIndex(y, nearest);
        try {
            color = moodEntries.colors.get(index).color;
        } catch (Exception ignored) {
        }
        return color;
    }

    private int toIndex(double y, boolean nearest) {
        // The value is truncated, odd values round up unless nearest is set, then halved minus
        // one; y 3.7 gives index 1, or 0 when nearest.
        int value = (int) y;
        if (!nearest && value % 2 == 1) {
            value++;
        }
        int index = (value / 2) - 1;
        return index;
    }

    private b.a.w.q createTooltip(ScreenMapper point, b.a.w.q overlay, ScreenMapper aux) {
        b.a.w.q tooltip = new b.a.w.q(new b.a.w.i1.a_2());
        String title = DateUtils.formatDate(point.originX);
        // The energy value always appears; the mood value is added only when a matching secondary
        // point exists.
        String body = energyLabel + ": " + NumberUtils.formatDouble(point.scale);
        if (aux != null) {
            body = body + ", " + moodLabel + ": " + NumberUtils.formatDouble(aux.scale);
        }
        b.a.f.k titleLabel = chartContext.createTextArea(title, ThemeStyles.greenCaption(chartContext.fontScale), 0, chartContext.halfUnit);
        b.a.f.k bodyLabel = chartContext.createTextArea(body, ThemeStyles.blackCaption(chartContext.fontScale), 0, chartContext.halfUnit);
        b.a.w.q labelRow = new b.a.w.q(b.a.w.i1.b_2.s());
        labelRow.e6(titleLabel);
        labelRow.e6(bodyLabel);
        b.a.w.f closeButton = chartContext.createButtonAt("", ThemeStyles.greenCaption(chartContext.fontScale), chartContext.bottomMargin);
        try {
            closeButton.K0().N0(entryValueAt(point.scale, false));
        } catch (Exception ignored) {
        }
        b.a.w.x.r0(closeButton, '\uE5C9', chartContext.scaleByIpad(3));
        //on close click the marker and details are removed and the hint label is shown again.
        tooltip.g6(4, labelRow);
        tooltip.g6("East", closeButton);
        closeButton.O6(TokenCallback.create( this, overlay));
        return tooltip;
    }

    private PathStrokeDrawable selectSeries(ScreenMapper first, ScreenMapper second, ArrayList<PathStrokeDrawable> strokes) {
        if (strokes.size() == 1) {
            return strokes.get(0);
        }
        // Takes the endpoint with the larger screenY, second on ties, and colors the whole segment
        // by its nearest band, or the first stroke when out of range.
        ScreenMapper target = second.screenY >= first.screenY ? second : first;
        return seriesAt(target.scale, strokes);
    }

    private PathStrokeDrawable seriesAt(double y, ArrayList<PathStrokeDrawable> strokes) {
        int index = toIndex(y, true);
        try {
            return strokes.get(index);
        } catch (Exception e) {
        }
        return strokes.get(0);
    }

    private b.a.w.u0 createOverlay(StepSequence primary,
            ArrayList<ScreenMapper> primaryPoints,
            b.a.w.q focusLayer,
            b.a.w.i1.i focusMapper,
            ArrayList<ScreenMapper> secondaryPoints,
            StepSequence secondary) {
        b.a.w.u0 picker = new b.a.w.u0();
        picker.X4(true);
        picker.K0().F0(0);
        picker.K0().j1(0);
        picker.K0().o1(0, 0, 0, 0);
        picker.K0().i1((byte) 0);
        picker.K0().a1(primary.cursorB, primary.cursorB, primary.cursorA, primary.cursorA);
        picker.Z6(true);
        picker.G5(false);
        picker.a7(1);
        picker.d7(0);
        // The picker range is the time span in seconds over 86,400, so a 30-day span gives 30.
        picker.c7((int) (primary.offsetX - primary.scaleX) / (24 * 60 * 60));
        picker.O6(CellSelectionListener.create( this,
                picker, primaryPoints, primary, focusLayer, focusMapper, secondaryPoints, secondary));
        return picker;
    }

    static void closeTooltip(MoodChartBuilder builder, b.a.w.q overlay, b.a.w.f1.a_2 event) {
        // Clears the marker overlay and tooltip, then restores a fresh hint label; chartPanel must
        // already exist.
        overlay.y7();
        builder.chartPanel.y7();
        builder.chartPanel.e6(builder.createHintLabel());
        b.a.w.i.h().I7();
    }

    static void onDaySelected(MoodChartBuilder builder, b.a.w.u0 picker, ArrayList<ScreenMapper> points,
            StepSequence spec, b.a.w.q overlay, b.a.w.i1.i layout,
            ArrayList<ScreenMapper> auxPoints, StepSequence auxSpec, int changeType, int changeIndex) {
        ReportPage page = builder.refreshTask;
        if (page != null) {
            // Errors from the report page are ignored so the selection still updates, with
            // picker.S6() used as the day index.
            try {
                page.reportPanel.E8(false);
                builder.refreshTask.refreshDeadline = new Date().getTime() + 200L;
            } catch (Exception ignored) {
            }
        }
        builder.updateSelection(picker.S6(), points, spec, overlay, layout, auxPoints, auxSpec);
    }

    private boolean shouldSplit(StepSequence spec, ScreenMapper start, ScreenMapper end) {
        int startY = start.screenY;
        int endY = end.screenY - spec.cursorB;
        int direction = getDirection(start, end);
        // The start height is reduced by cursorB here while endY was reduced above, so both
        // PageSplits measure from the same base.
        PageSplit startSplit = new PageSplit(spec, startY - spec.cursorB, direction);
        PageSplit endSplit = new PageSplit(spec, endY, direction);
        // More than one page apart returns false; exactly one apart splits only if either side has
        // a remainder; within one page it returns true.
        if (Math.abs(endSplit.pages - startSplit.pages) > 1) {
            return false;
        }
        if (Math.abs(endSplit.pages - startSplit.pages) == 1) {
            if (endSplit.hasRemainder || startSplit.hasRemainder) {
                return true;
            }
            return false;
        }
        return true;
    }

    //finds the point closest to the selected day and shows its marker and details.
    final void updateSelection(int dayIndex, ArrayList<ScreenMapper> points,
            StepSequence spec, b.a.w.q overlay, b.a.w.i1.i layout,
            ArrayList<ScreenMapper> auxPoints, StepSequence auxSpec) {
        // The target is scaleX plus whole days in seconds, e.g. dayIndex 3 gives scaleX + 259,200;
        // the strict comparison keeps the first closest originX.
        int target = (int) (spec.scaleX + dayIndex * 24 * 60 * 60);
        int bestDiff = Integer.MAX_VALUE;
        int bestIndex = 0;
        int index = 0;
        ScreenMapper pick = null;
        for (ScreenMapper p : points) {
            int diff = Math.abs(p.originX - target);
            if (diff < bestDiff) {
                bestDiff = diff;
                bestIndex = index;
                pick = p;
            }
            index++;
        }
        // An empty point list leaves the current tooltip as it was.
        if (pick == null) {
            return;
        }
        ScreenMapper aux = null;
        // The secondary point is taken at the same index; a shorter list leaves aux null and the
        // tooltip omits the mood value.
        if (auxPoints != null) {
            try {
                aux = auxPoints.get(bestIndex);
            } catch (Exception ignored) {
            }
        }
        // Both containers are emptied first so only one marker and one tooltip exist at a time.
        overlay.y7();
        chartPanel.y7();
        drawPointMarker(pick, overlay, layout);
        chartPanel.e6(createTooltip(pick, overlay, aux));
        b.a.w.i.h().I7();

    }

    public b.a.w.q buildChart(ArrayList<ScreenMapper> points, StepSequence spec) {
        return buildChartWithSecondary(points, spec, null);
    }

    public b.a.w.q buildChartWithSecondary(ArrayList<ScreenMapper> points, StepSequence spec, ArrayList<ScreenMapper> auxPoints) {
        // Secondary points reuse the primary spec; without them auxSpec is null.
        return buildChartLayers(points, spec, auxPoints, auxPoints != null ? spec : null);
    }

    public b.a.w.q buildChartLayers(ArrayList<ScreenMapper> points, StepSequence spec,
            ArrayList<ScreenMapper> auxPoints, StepSequence auxSpec) {
        b.a.w.q grid = createBaseGrid(spec);
        b.a.w.i1.i surfaceLayout = new b.a.w.i1.i();
        b.a.w.q surface = new b.a.w.q(surfaceLayout);
        b.a.w.i1.i overlayLayout = new b.a.w.i1.i();
        b.a.w.q overlayLayer = new b.a.w.q(overlayLayout);
        addOverlayLayer(surface, spec, points, auxPoints, auxSpec, overlayLayer, overlayLayout);
        b.a.w.i1.i gridLayout = new b.a.w.i1.i();
        b.a.w.q gridSurface = new b.a.w.q(gridLayout);
        gridSurface.e6(grid);
        addXAxisLabels(spec, gridSurface, gridLayout);
        // The gray secondary series is attached before the colored primary strokes.
        if (auxPoints != null) {
            drawSeries(auxSpec, gridSurface, auxPoints, true);
        }
        drawLines(spec, gridSurface, points);
        surface.f6(PanelDialogs.showDialog(chartContext, gridSurface));
        surface.e6(overlayLayer);
        b.a.w.q chartWrapper = new b.a.w.q(b.a.w.i1.b_2.q());
        chartWrapper.e6(surface);
        b.a.w.q wrapper = new b.a.w.q(b.a.w.i1.b_2.s());
        // chartPanel is reassigned on each build, so later selections and closes act on the newest
        // chart.
        chartPanel = new b.a.w.q(b.a.w.i1.b_2.s());
        chartPanel.e6(createHintLabel());
        chartPanel.K0().o1(0, chartContext.bottomMargin, chartContext.bottomMargin, chartContext.bottomMargin);
        wrapper.e6(chartWrapper);
        wrapper.e6(chartPanel);
        return wrapper;
    }
}
