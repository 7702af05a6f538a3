/*
 * One shared instance from getInstance casts each event to b.a.l.s and passes it to
 * AppController2.handleNetworkError.
 */
package com.mycompany.beautifulmood;

final class NoOpCallback implements b.a.w.f1.b_2 {
    private static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    public static b.a.w.f1.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // An event of another type makes this cast throw ClassCastException.
        AppController2.handleNetworkError((b.a.l.s) event);
    }
}
