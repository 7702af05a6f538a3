package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Adapter that passes each event on to MoodWheelScreen.handleWheelClose, with the stroke object
 * and points list captured at creation.
 */
final class StrokeCallback implements b.a.w.f1.b_2 {
    private final MoodWheelScreen owner;
    private final b.a.w.q stroke;
    private final ArrayList points;

    private StrokeCallback(MoodWheelScreen owner, b.a.w.q stroke, ArrayList points) {
        this.owner = owner;
        this.stroke = stroke;
        this.points = points;
    }

    public static b.a.w.f1.b_2 create(MoodWheelScreen owner, b.a.w.q stroke, ArrayList points) {
        return new StrokeCallback(owner, stroke, points);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        MoodWheelScreen.handleWheelClose(owner, stroke, points, evt);
    }
}
