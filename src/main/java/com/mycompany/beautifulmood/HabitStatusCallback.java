/*
 * Captures a ProgressTracker and four ColorToggle objects at creation. On each call of p, it
 * passes them in the order given to create, followed by the event, to ProgressTracker.access$700.
 * The toggles are held by reference, not copied.
 */
package com.mycompany.beautifulmood;

final class HabitStatusCallback implements b.a.w.f1.b_2 {
    private final ProgressTracker owner;
    private final ColorToggle first, second, third, fourth;
    private HabitStatusCallback(ProgressTracker owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    public static b.a.w.f1.b_2 create(ProgressTracker owner, ColorToggle first, ColorToggle second, ColorToggle third, ColorToggle fourth) {
        return new HabitStatusCallback(owner, first, second, third, fourth);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        ProgressTracker.access$700(owner, first, second, third, fourth, event);
    }
}
