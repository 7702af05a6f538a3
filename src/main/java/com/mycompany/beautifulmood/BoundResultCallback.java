package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Binds the screen, the time picker builder and the filter at creation, then passes each event
 * with them to MoodEntryScreen.applyNotificationTime.
 */
final class BoundResultCallback implements b_2 {
    private final MoodEntryScreen owner;
    private final TimePickerBuilder item;
    private final b.a.w.f filter;

    private BoundResultCallback(MoodEntryScreen owner, TimePickerBuilder item, b.a.w.f filter) {
        this.owner = owner;
        this.item = item;
        this.filter = filter;
    }

    public static b_2 create(MoodEntryScreen owner, TimePickerBuilder item, b.a.w.f filter) {
        return new BoundResultCallback(owner, item, filter);
    }

    @Override
    public void p(a_2 event) {
        this.owner.applyNotificationTime(this.item, this.filter);
    }
}
