/*
 * Ties one ProgressTracker to one date view. Each event is passed, with both captured objects, to
 * the static ProgressTracker.access$2300, so every call uses the same tracker and view.
 */
package com.mycompany.beautifulmood;

final class StartDateHandler implements b.a.w.f1.b_2 {

    private final ProgressTracker tracker;
    private final b.a.w.m1.k dateView;

    private StartDateHandler(ProgressTracker tracker, b.a.w.m1.k dateView) {
        this.tracker = tracker;
        this.dateView = dateView;
    }

    public static b.a.w.f1.b_2 create(ProgressTracker tracker, b.a.w.m1.k dateView) {
        return new StartDateHandler(tracker, dateView);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ProgressTracker.access$2300(tracker, dateView, evt);
    }
}
