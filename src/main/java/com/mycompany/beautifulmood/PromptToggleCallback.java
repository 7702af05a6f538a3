/*
 * On each event, calls editHabit on the bound MoodListPanel with the Habit captured at creation.
 * The event is ignored, so every firing edits that same habit.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

final class PromptToggleCallback implements b_2 {
    private final MoodListPanel owner;
    private final Habit habit;

    private PromptToggleCallback(MoodListPanel owner, Habit habit) {
        this.owner = owner;
        this.habit = habit;
    }

    public static b_2 create(MoodListPanel owner, Habit habit) {
        return new PromptToggleCallback(owner, habit);
    }

    @Override
    public void p(a_2 event) {
        this.owner.editHabit(this.habit);
    }
}
