package com.mycompany.beautifulmood;

/**
 * showHeader (the chooser's addBackButton) is fixed at creation, so every click passes the same
 * value to ThemeChooser.closeChooser.
 */
final class ToggleListener2 implements b.a.w.f1.b_2 {
    private final ThemeChooser chooser;
    private final boolean showHeader;

    private ToggleListener2(ThemeChooser chooser, boolean showHeader) {
        this.chooser = chooser;
        this.showHeader = showHeader;
    }

    public static b.a.w.f1.b_2 create(ThemeChooser chooser, boolean showHeader) {
        return new ToggleListener2(chooser, showHeader);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        chooser.closeChooser(showHeader);
    }
}
