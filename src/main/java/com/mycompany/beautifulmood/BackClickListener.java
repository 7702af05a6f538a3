/*
 * Holds the AppController given to create, the only way to build one, and on each click calls its
 * navigator's closeCurrent; the event itself is ignored.
 */
package com.mycompany.beautifulmood;

/**
 * Click listener that closes the app's current dialog.
 */
final class BackClickListener implements b.a.w.f1.b_2 {
    private final AppController app;

    private BackClickListener(AppController app) {
        this.app = app;
    }

    public static b.a.w.f1.b_2 create(AppController app) {
        return new BackClickListener(app);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        app.navigator.closeCurrent();
    }
}
