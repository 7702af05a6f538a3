package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to ActivityDialog.onGroupButtonClicked, passing the entry field, chart entry and flag that were
 * fixed when the listener was created.
 */
final class ContextActionListener2 implements b_2 {

    private final ActivityDialog owner;

    private final b.a.w.y0                    entry;
    private final ChartEntry                  panel;
    private final boolean                        flag;

    private ContextActionListener2(ActivityDialog owner, b.a.w.y0 entry, ChartEntry panel, boolean flag) {
        this.owner = owner;
        this.entry = entry;
        this.panel = panel;
        this.flag = flag;
    }

    public static b_2 create(ActivityDialog owner, b.a.w.y0 entry, ChartEntry panel, boolean flag) {
        return new ContextActionListener2(owner, entry, panel, flag);
    }

    @Override
    public void p(a_2 ev) {
        ActivityDialog.onGroupButtonClicked(owner, entry, panel, flag, ev);
    }
}
