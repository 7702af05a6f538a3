/*
 * A b_2 adapter whose only state is the settings and AppController given to create, both final.
 * The static goBack call receives them unchanged, with the event appended last.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Passes each event, together with the captured settings and store, to
 * HabitPreviewFactory.goBack.
 */
final class DataCallback implements b_2 {
    private final b.a.w.y settings;
    private final AppController store;

    private DataCallback(b.a.w.y settings, AppController store) {
        this.settings = settings;
        this.store = store;
    }

    public static b_2 create(b.a.w.y settings, AppController store) {
        return new DataCallback(settings, store);
    }

    @Override
    public void p(a_2 event) {
        HabitPreviewFactory.goBack(this.settings, this.store, event);
    }
}
