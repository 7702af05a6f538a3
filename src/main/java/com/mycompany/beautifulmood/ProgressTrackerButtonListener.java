/*
 * Turns each b_2 event into a call to the static ProgressTracker.onButtonPressed, passing the
 * event along with the tracker and button bound at creation. Each listener stays tied to the one
 * button it was created with.
 */
package com.mycompany.beautifulmood;

final class ProgressTrackerButtonListener implements b.a.w.f1.b_2 {
    private final ProgressTracker tracker;
    private final b.a.w.f button;
    
    private ProgressTrackerButtonListener(ProgressTracker tracker, b.a.w.f button) {
        this.tracker = tracker;
        this.button = button;
    }
    
    public static b.a.w.f1.b_2 create(ProgressTracker tracker, b.a.w.f button) {
        return new ProgressTrackerButtonListener(tracker, button);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ProgressTracker.onButtonPressed(this.tracker, this.button, event);
    }
}
