package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the board builder, the from and to values, the color swatch and the range. Each event
 * goes to BoardPanelBuilder.toggleOrder with them, with from before to and holder before range.
 */
final class ScheduleCallback2 implements b_2 {
    private final BoardPanelBuilder owner;
    private final b.a.w.q from;
    private final b.a.w.q to;
    private final ColorSwatch holder;
    private final b.a.w.q range;

    private ScheduleCallback2(BoardPanelBuilder owner, b.a.w.q from, b.a.w.q to, ColorSwatch holder, b.a.w.q range) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.holder = holder;
        this.range = range;
    }

    public static b_2 create(BoardPanelBuilder owner, b.a.w.q from, b.a.w.q to, ColorSwatch holder, b.a.w.q range) {
        return new ScheduleCallback2(owner, from, to, holder, range);
    }

    @Override
    public void p(a_2 event) {
        BoardPanelBuilder.toggleOrder(this.owner, this.from, this.to, this.holder, this.range, event);
    }
}
