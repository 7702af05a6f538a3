package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import java.util.ArrayList;

/**
 * Captures the chooser, two filters, the list and three range values. Each event goes to
 * ThemeChooser.turnPage, forward (the next arrow), with them in constructor order. The list is held by reference, so changes
 * made to it after creation are seen by later events.
 */
final class MultiQueryCallback implements b_2 {
    private final ThemeChooser owner;
    private final b.a.w.f first;
    private final b.a.w.f second;
    private final ArrayList list;
    private final b.a.w.q rangeStart;
    private final b.a.w.q rangeEnd;
    private final b.a.w.q filter;

    private MultiQueryCallback(ThemeChooser owner, b.a.w.f first, b.a.w.f second, ArrayList list, b.a.w.q rangeStart, b.a.w.q rangeEnd, b.a.w.q filter) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.list = list;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.filter = filter;
    }

    public static b_2 create(ThemeChooser owner, b.a.w.f first, b.a.w.f second, ArrayList list, b.a.w.q rangeStart, b.a.w.q rangeEnd, b.a.w.q filter) {
        return new MultiQueryCallback(owner, first, second, list, rangeStart, rangeEnd, filter);
    }

    @Override
    public void p(a_2 event) {
        this.owner.turnPage(true, this.first, this.second, this.list, this.rangeStart, this.rangeEnd, this.filter);
    }
}
