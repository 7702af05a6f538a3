/*
 * Created only through the static create factory, it keeps one CalendarForm reference; p ignores
 * its event argument, so every event has the same effect.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to its owner's CalendarForm.showMenu.
 */
final class ActionHandlerAdapter implements b.a.w.f1.b_2 {
    private final CalendarForm owner;
    private ActionHandlerAdapter(CalendarForm owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(CalendarForm owner) {
        return new ActionHandlerAdapter(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showMenu();
    }
}
