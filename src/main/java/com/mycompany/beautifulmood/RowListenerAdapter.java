package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures the rows list, an index into it, the frame and two panels, and passes them with each
 * event to ActivityDialog.onEditActivitiesClicked. The list is held by reference.
 */
final class RowListenerAdapter implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final ArrayList rows;
    private final int index;
    private final b.a.w.f frame;
    private final b.a.w.q labelA;
    private final b.a.w.q labelB;
    private RowListenerAdapter(ActivityDialog owner, ArrayList rows, int index, b.a.w.f frame, b.a.w.q labelA, b.a.w.q labelB) {
        this.owner = owner;
        this.rows = rows;
        this.index = index;
        this.frame = frame;
        this.labelA = labelA;
        this.labelB = labelB;
    }
    public static b.a.w.f1.b_2 create(ActivityDialog owner, ArrayList rows, int index, b.a.w.f frame, b.a.w.q labelA, b.a.w.q labelB) {
        return new RowListenerAdapter(owner, rows, index, frame, labelA, labelB);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ActivityDialog.onEditActivitiesClicked(owner, rows, index, frame, labelA, labelB, evt);
    }
}
