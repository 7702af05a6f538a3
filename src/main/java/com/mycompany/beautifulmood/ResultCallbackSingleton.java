package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Holds no state, so one shared instance opens the privacy policy page on every event.
 */
final class ResultCallbackSingleton implements b_2 {
    private static final ResultCallbackSingleton instance = new ResultCallbackSingleton();

    private ResultCallbackSingleton() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void p(a_2 event) {
        b.a.w.t.e0().B("https://www.journal.example/privacy-policy");
    }
}
