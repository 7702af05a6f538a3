package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import java.util.ArrayList;

/**
 * Forwards a click to TimePickerBuilder.selectMinute, passing the mood list, toggle and index that were
 * fixed when the listener was created.
 */
final class BoundActionListener implements b_2 {

    private final TimePickerBuilder owner;

    private final ColorToggle             panel;
    private final int                        index;
    private final ArrayList              moods;

    private BoundActionListener(TimePickerBuilder owner, ArrayList moods, ColorToggle panel,int index) {
        this.owner = owner;
        this.moods = moods;
        this.panel = panel;
        this.index = index;
    }

    public static b_2 create(TimePickerBuilder owner, ArrayList moods, ColorToggle panel,int index) {
        return new BoundActionListener(owner, moods, panel,index);
    }

    @Override
    public void p(a_2 ev) {
        TimePickerBuilder.selectMinute(owner, moods, panel, index, ev);
    }
}
