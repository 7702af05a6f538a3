/*
 * Shared stateless listener whose p ignores every event. instance() returns the same single object
 * on every call.
 */
package com.mycompany.beautifulmood;

final class NoOpHandler implements b.a.w.f1.b_2 {

    private static final NoOpHandler INSTANCE = new NoOpHandler();

    private NoOpHandler() {
    }

    public static b.a.w.f1.b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        // createDismissRow's button does nothing when pressed.
    }
}
