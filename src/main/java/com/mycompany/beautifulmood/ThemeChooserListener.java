/*
 * Gives each theme choice its own listener. The ObjectDefinition captured by create is the one
 * opened on every event, and the event is ignored.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the definition fixed at creation to openThemePreview.
 */
final class ThemeChooserListener implements b.a.w.f1.b_2 {
    private final ThemeChooser chooser;
    private final ObjectDefinition definition;

    private ThemeChooserListener(ThemeChooser chooser, ObjectDefinition definition) {
        this.chooser = chooser;
        this.definition = definition;
    }

    /**
     * One instance is needed per definition, because the definition cannot be changed after
     * creation.
     */
    public static b.a.w.f1.b_2 create(ThemeChooser chooser, ObjectDefinition definition) {
        return new ThemeChooserListener(chooser, definition);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.chooser.openThemePreview(this.definition);
    }
}
