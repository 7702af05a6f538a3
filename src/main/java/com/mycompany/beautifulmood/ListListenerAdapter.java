package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Forwards events to TimePickerBuilder.selectHour24 with the list, toggle and index fixed at creation. The
 * list is held by reference, not copied.
 */
final class ListListenerAdapter implements b.a.w.f1.b_2 {
    private final TimePickerBuilder owner;
    private final ArrayList list;
    private final ColorToggle source;
    private final int index;
    private ListListenerAdapter(TimePickerBuilder owner, ArrayList list, ColorToggle source, int index) {
        this.owner = owner;
        this.list = list;
        this.source = source;
        this.index = index;
    }
    public static b.a.w.f1.b_2 create(TimePickerBuilder owner, ArrayList list, ColorToggle source, int index) {
        return new ListListenerAdapter(owner, list, source, index);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        TimePickerBuilder.selectHour24(owner, list, source, index, evt);
    }
}
