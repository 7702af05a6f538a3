/*
 * Holds one CalendarForm. Each event triggers that form's clearFilter, and the event's contents do
 * not change what happens.
 */
package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to its form's CalendarForm.clearFilter.
 */
final class PromptChoiceHandler implements b.a.w.f1.b_2 {

    private final CalendarForm owner;

    private PromptChoiceHandler(CalendarForm owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(CalendarForm owner) {
        return new PromptChoiceHandler(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.clearFilter();
    }
}
