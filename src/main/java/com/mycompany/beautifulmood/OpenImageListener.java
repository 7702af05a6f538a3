/*
 * Adapts MoodWheelScreen's static handleConfirm to the b.a.w.f1.b_2 listener type, binding a
 * single screen at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each action event to MoodWheelScreen.handleConfirm for the held screen.
 */
final class OpenImageListener implements b.a.w.f1.b_2 {

    private final MoodWheelScreen screen;

    private OpenImageListener(MoodWheelScreen screen) {
        this.screen = screen;
    }

    /**
     * The constructor is private, so create is the only way to build one.
     */
    public static b.a.w.f1.b_2 create(MoodWheelScreen screen) {
        return new OpenImageListener(screen);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        MoodWheelScreen.handleConfirm(screen, event);
    }
}
