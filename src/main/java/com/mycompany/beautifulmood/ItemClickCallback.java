package com.mycompany.beautifulmood;

/**
 * Captures screen, progress, value, panel, definition, index, dialog and button at creation. On
 * each callback it hands them to the screen's onThemeDownloaded in that order. The fields are
 * final, so every call sees the same references.
 */
final class ItemClickCallback implements b.a.x.n {

    private final BujoMonthScreen screen;
    private final ProgressIndicator progress;
    private final float value;
    private final b.a.w.q panel;
    private final ObjectDefinition definition;
    private final int index;
    private final b.a.w.y dialog;
    private final b.a.w.f button;

    private ItemClickCallback(BujoMonthScreen bujoMonthScreen, ProgressIndicator progressIndicator, float f, b.a.w.q panel, ObjectDefinition objectDefinition, int i, b.a.w.y dialog, b.a.w.f button) {
        this.screen = bujoMonthScreen;
        this.progress = progressIndicator;
        this.value = f;
        this.panel = panel;
        this.definition = objectDefinition;
        this.index = i;
        this.dialog = dialog;
        this.button = button;
    }

    public static b.a.x.n create(BujoMonthScreen bujoMonthScreen, ProgressIndicator progressIndicator, float f, b.a.w.q panel, ObjectDefinition objectDefinition, int i, b.a.w.y dialog, b.a.w.f button) {
        return new ItemClickCallback(bujoMonthScreen, progressIndicator, f, panel, objectDefinition, i, dialog, button);
    }

    @Override
    public void b(Object obj) {
        this.screen.onThemeDownloaded(this.progress, this.value, this.panel, this.definition, this.index, this.dialog, this.button);
    }
}
