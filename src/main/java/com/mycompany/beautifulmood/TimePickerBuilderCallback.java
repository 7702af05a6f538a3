/*
 * Captures a TimePickerBuilder, a list, a ColorToggle and a count. On each call of p, it passes
 * them with the event to the static TimePickerBuilder.selectHour12. The list is held by reference,
 * so later changes to it are seen there.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class TimePickerBuilderCallback implements b.a.w.f1.b_2 {
    private final TimePickerBuilder owner;
    private final ArrayList list;
    private final ColorToggle toggle;
    private final int count;
    private TimePickerBuilderCallback(TimePickerBuilder owner, ArrayList list, ColorToggle toggle, int count) {
        this.owner = owner;
        this.list = list;
        this.toggle = toggle;
        this.count = count;
    }
    public static b.a.w.f1.b_2 create(TimePickerBuilder owner, ArrayList list, ColorToggle toggle, int count) {
        return new TimePickerBuilderCallback(owner, list, toggle, count);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        TimePickerBuilder.selectHour12(owner, list, toggle, count, event);
    }
}
