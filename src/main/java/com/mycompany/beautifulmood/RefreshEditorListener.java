package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards a click to owner.addHeader along with the item captured at creation.
 */
final class RefreshEditorListener implements b_2 {

    private final CalendarForm owner;

    private final b.a.w.n                     item;

    private RefreshEditorListener(CalendarForm owner, b.a.w.n item) {
        this.owner = owner;
        this.item = item;
    }

    public static b_2 create(CalendarForm owner, b.a.w.n item) {
        return new RefreshEditorListener(owner, item);
    }

    @Override
    public void p(a_2 ev) {
        owner.addHeader(item);
    }
}
