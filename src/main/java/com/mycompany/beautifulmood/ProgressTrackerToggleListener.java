/*
 * Turns each b_2 event into a call to the static ProgressTracker.onToggleChanged. It passes the
 * tracker, toggle switch and container fixed at creation, followed by the event.
 */
package com.mycompany.beautifulmood;

final class ProgressTrackerToggleListener implements b.a.w.f1.b_2 {
    private final ProgressTracker tracker;
    private final ToggleSwitch toggle;
    private final b.a.w.q container;
    
    private ProgressTrackerToggleListener(ProgressTracker tracker, ToggleSwitch toggle, b.a.w.q container) {
        this.tracker = tracker;
        this.toggle = toggle;
        this.container = container;
    }
    
    /**
     * The constructor is private, so this is the only factory, and every call yields a new,
     * separate listener.
     */
    public static b.a.w.f1.b_2 create(ProgressTracker tracker, ToggleSwitch toggle, b.a.w.q container) {
        return new ProgressTrackerToggleListener(tracker, toggle, container);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ProgressTracker.onToggleChanged(this.tracker, this.toggle, this.container, event);
    }
}
