package com.mycompany.beautifulmood;

/**
 * Each listener fixes one font index, preview panel and sample text; an event forwards all three
 * to SettingsScreen.applyMonthFont.
 */
final class ColorListener implements b.a.w.f1.b_2 {

    private final SettingsScreen screen;
    private final int value;
    private final b.a.w.q panel;
    private final String key;

    private ColorListener(SettingsScreen screen, int value, b.a.w.q panel, String key) {
        this.screen = screen;
        this.value = value;
        this.panel = panel;
        this.key = key;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen screen, int value, b.a.w.q panel, String key) {
        return new ColorListener(screen, value, panel, key);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        screen.applyMonthFont(value, panel, key);
    }
}
