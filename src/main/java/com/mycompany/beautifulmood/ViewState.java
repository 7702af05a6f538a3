/*
 * Mutable holder of a source, an enabled flag that defaults to true and an index that starts at
 * -1.
 */
package com.mycompany.beautifulmood;

public class ViewState {
    b.a.f.k source;
    boolean enabled = true;
    int index = -1;

    public ViewState() {
    }

    public ViewState(boolean enable) {
        this.enabled = enable;
    }
}
