package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event with its form to CalendarForm.access$1100.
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
        CalendarForm.access$1100( owner, evt);
    }
}
