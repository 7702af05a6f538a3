/*
 * Groups a ToggleSwitch with two widget references, view and layout, so the three can be passed
 * around together; the constructor sets all three fields.
 */
package com.mycompany.beautifulmood;

public class PanelHolder {

    ToggleSwitch popup;
    b.a.w.q view;
    b.a.w.g0 layout;

    public PanelHolder(ToggleSwitch t, b.a.w.q v, b.a.w.g0 l) {
        popup = t;
        view = v;
        layout = l;
    }
}
