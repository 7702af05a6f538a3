package com.mycompany.beautifulmood;

/**
 * Same shape as HabitStatusCallback: it captures a ProgressTracker and four ColorToggle objects.
 * On each call of p, it passes them in create's order, followed by the event, to
 * ProgressTracker.access$800.
 */
final class ProgressTrackerCallback implements b.a.w.f1.b_2 {
    private final ProgressTracker owner;
    private final ColorToggle first, second, third, fourth;
    private ProgressTrackerCallback(ProgressTracker owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    public static b.a.w.f1.b_2 create(ProgressTracker owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        return new ProgressTrackerCallback(owner, first, second, third, fourth);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ProgressTracker.access$800(owner, first, second, third, fourth, event);
    }
}
