/*
 * Adapts the b_2 event interface to DualPanelHost: each event goes to handleBrush along with the
 * brush fixed when create built the instance, brush first and event second.
 */
package com.mycompany.beautifulmood;

final class BrushCallback implements b.a.w.f1.b_2 {
    private final DualPanelHost owner;
    private final b.a.w.m1.k brush;

    private BrushCallback(DualPanelHost owner, b.a.w.m1.k brush) {
        this.owner = owner;
        this.brush = brush;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost owner, b.a.w.m1.k brush) {
        return new BrushCallback(owner, brush);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.handleBrush(brush, evt);
    }
}
