/*
 * Adapts ThemeChooser.applyTheme to the b.a.w.f1.b_2 listener interface, and create is the only
 * way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Binds one ObjectDefinition per handler, so each event reaches applyTheme with the theme that
 * handler was created for.
 */
final class ThemeChooserCallback2 implements b.a.w.f1.b_2 {
    private final ThemeChooser owner;
    private final ObjectDefinition theme;

    private ThemeChooserCallback2(ThemeChooser owner, ObjectDefinition theme) {
        this.owner = owner;
        this.theme = theme;
    }

    public static b.a.w.f1.b_2 create(ThemeChooser owner, ObjectDefinition theme) {
        return new ThemeChooserCallback2(owner, theme);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // The event is ignored, and only the bound theme reaches applyTheme.
        owner.applyTheme(theme);
    }
}
