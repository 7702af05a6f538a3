package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Has no owner instance. Only the captured name (the creator's profile URL) is opened on each event.
 */
final class ThemeChooserEventForwarder implements b_2 {
    private final String name;

    private ThemeChooserEventForwarder(String name) {
        this.name = name;
    }

    public static b_2 create(String name) {
        return new ThemeChooserEventForwarder(name);
    }

    @Override
    public void p(a_2 event) {
        b.a.w.t.e0().B(name);
    }
}
