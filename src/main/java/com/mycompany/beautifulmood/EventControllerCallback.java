/*
 * The event is handed on rather than dropped: the static confirmGoBack receives the captured
 * LineEditor first, then the event.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the controller and forwards each event to LineEditor.confirmGoBack.
 */
final class EventControllerCallback implements b.a.w.f1.b_2 {
    private final LineEditor owner;
    private EventControllerCallback(LineEditor owner) {
        this.owner = owner;
    }
    public static b.a.w.f1.b_2 create(LineEditor owner) {
        return new EventControllerCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 event) {
        LineEditor.confirmGoBack(owner, event);
    }
}
