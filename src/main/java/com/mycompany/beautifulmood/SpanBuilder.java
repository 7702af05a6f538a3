/*
 * Builds an icon button and a marker label from the controller and joins them in one split panel,
 * returned to the caller. The button always gets the colour and icon; what the marker gets depends
 * on whether index matches selectedIndex and whether text is empty.
 */
package com.mycompany.beautifulmood;

public class SpanBuilder

{
    AppController context;

    public SpanBuilder(AppController controller)

    {
        context = controller;
    }

    public b.a.w.q buildSpan(char icon, int size, int color, String text, b.a.w.q parent, int index, b.a.w.f button, int selectedIndex, double scale, int opacity, boolean flag)

    {
        button.K0().N0(color);

        b.a.w.x.r0(button, icon, size);

        b.a.w.g0 marker = context.createBlankLabel();

        // Unselected entries pass opacity to the button and 0 to the marker; a selected entry with
        // empty text leaves the marker as created, with no colour or icon.
        if (index != selectedIndex) {

            button.K0().j1(opacity);

            marker.K0().j1(0);
        } else if (!text.equals("")) {

            marker.K0().N0(color);

            int markerOpacity;

            markerOpacity = GradientUtils.isBright(color) ? 100 : 75;

            marker.K0().j1(markerOpacity);

            b.a.w.x.r0(marker, (char) 0xe3fa, size - 1);
        }

        return context.createSplitPanel(marker, button);
    }

    public b.a.w.q buildSpanDefault(char icon, int size, int color, String text, b.a.w.q parent, int index, b.a.w.f button, int selectedIndex, double scale, boolean flag)

    {
        // Same as buildSpan with opacity fixed at 100.
        return buildSpan(icon, size, color, text, parent, index, button, selectedIndex, scale, 100, flag);
    }
}
