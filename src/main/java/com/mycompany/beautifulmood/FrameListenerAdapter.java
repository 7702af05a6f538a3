package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures the frame, three panels and the rows list at creation and hands them to
 * ReportPage.showRelatedMoodFilter. The list is held by reference, so later changes to it are seen.
 */
final class FrameListenerAdapter implements b.a.w.f1.b_2 {
    private final ReportPage owner;
    private final b.a.w.f frame;
    private final b.a.w.q labelA;
    private final b.a.w.q labelB;
    private final b.a.w.q labelC;
    private final ArrayList rows;
    private FrameListenerAdapter(ReportPage owner, b.a.w.f frame, b.a.w.q labelA, b.a.w.q labelB, b.a.w.q labelC, ArrayList rows) {
        this.owner = owner;
        this.frame = frame;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.rows = rows;
    }
    public static b.a.w.f1.b_2 create(ReportPage owner, b.a.w.f frame, b.a.w.q labelA, b.a.w.q labelB, b.a.w.q labelC, ArrayList rows) {
        return new FrameListenerAdapter(owner, frame, labelA, labelB, labelC, rows);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showRelatedMoodFilter(frame, labelA, labelB, labelC, rows);
    }
}
