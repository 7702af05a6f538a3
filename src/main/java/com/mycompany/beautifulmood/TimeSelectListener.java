/*
 * Click listener that keeps one DualPanelHost and four ColorToggle references fixed at creation.
 * On each event it passes them, together with the event, to DualPanelHost.access$1000.
 */
package com.mycompany.beautifulmood;

final class TimeSelectListener implements b.a.w.f1.b_2 {

    private final DualPanelHost host;
    private final ColorToggle firstToggle;
    private final ColorToggle secondToggle;
    private final ColorToggle thirdToggle;
    private final ColorToggle fourthToggle;

    private TimeSelectListener(DualPanelHost dualPanelHost, ColorToggle colorToggle, ColorToggle colorToggle2, ColorToggle colorToggle3, ColorToggle colorToggle4) {
        this.host = dualPanelHost;
        this.firstToggle = colorToggle;
        this.secondToggle = colorToggle2;
        this.thirdToggle = colorToggle3;
        this.fourthToggle = colorToggle4;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost dualPanelHost, ColorToggle colorToggle, ColorToggle colorToggle2, ColorToggle colorToggle3, ColorToggle colorToggle4) {
        return new TimeSelectListener(dualPanelHost, colorToggle, colorToggle2, colorToggle3, colorToggle4);
    }

    @Override
    public void p(b.a.w.f1.a_2 callbackEvent) {
        // The toggles are forwarded in the order they were given to create, so swapping arguments
        // at the call site changes which toggle the host receives first.
        DualPanelHost.access$1000(this.host, this.firstToggle, this.secondToggle, this.thirdToggle, this.fourthToggle, callbackEvent);
    }
}
