package com.mycompany.beautifulmood;

/**
 * Stateless, so one shared instance serves every caller and get() never creates a new listener.
 */
final class SettingsScreenSharedListener implements b.a.w.f1.b_2 {
    private static final SettingsScreenSharedListener INSTANCE = new SettingsScreenSharedListener();

    private SettingsScreenSharedListener() {
    }

    public static b.a.w.f1.b_2 get() {
        return INSTANCE;
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The daily prompt toggle takes no further action here.
    }
}
